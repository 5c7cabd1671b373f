/*
 * Runnable that calls joinChannel on the owner's view model with its currentChannel, passing an
 * empty string when that field is null.
 */
package app.video.viewmodel.tasks;

import com.quarinix.video.viewModel.VideoChatViewModel;

public final class ResendFieldTask implements Runnable {

    public final ViewModelOwner holder;

    public ResendFieldTask(ViewModelOwner holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        VideoChatViewModel viewModel = holder.viewModel;
        viewModel.joinChannel(viewModel.currentChannel != null ? viewModel.currentChannel : "");
    }

}
