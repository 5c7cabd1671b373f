/*
 * Runnable that publishes a new VideoChatState.Reset instance to the state data of the view model
 * held by holder.
 */
package app.video.viewmodel.tasks;

import app.video.state.VideoChatState;

public final class DispatchStateTask implements Runnable {

    public final ViewModelHolder holder;

    public DispatchStateTask(ViewModelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.viewModel.getStateData().setValue(new VideoChatState.Reset());
    }
}
