package app.video.viewmodel.tasks;

import com.quarinix.video.viewModel.VideoChatViewModel;

/**
 * Holds the video chat view model for DispatchStateTask.
 */
public final class ViewModelHolder {

    public final VideoChatViewModel viewModel;

    public ViewModelHolder(VideoChatViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
