package app.video.viewmodel.tasks;

import com.quarinix.video.viewModel.VideoChatViewModel;

/**
 * Holds the video chat view model for ResendFieldTask.
 */
public final class ViewModelOwner {

    public final VideoChatViewModel viewModel;

    public ViewModelOwner(VideoChatViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
