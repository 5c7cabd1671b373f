/*
 * Runnable that leaves the RTC channel when the application has an engine. It then calls
 * onLeftChannel in every case, so the view model is told even without an engine.
 */
package app.video.viewmodel.tasks;

import com.quarinix.video.viewModel.VideoChatViewModel;

import io.agora.rtc.RtcEngine;

public final class LeaveChannelTask implements Runnable {

    public final VideoChatViewModel viewModel;

    public LeaveChannelTask(VideoChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        RtcEngine engine = viewModel.getApp().getRtcEngine();
        if (engine != null) {
            engine.leaveChannel();
        }

        viewModel.onLeftChannel();
    }
}
