/*
 * Countdown that dismisses the incoming call through the service when it finishes, or earlier once
 * a tick reports 1500 ms or less left. The duration argument is not used.
 */
package app.videocall;

import android.os.CountDownTimer;

import com.quarinix.incomingDateRequest.IncomingVideoCallService;

public final class IncomingCallTimer extends CountDownTimer {
    public final IncomingVideoCallService service;

    public IncomingCallTimer(IncomingVideoCallService incomingVideoCallService, Long duration, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = incomingVideoCallService;
    }

    @Override
    public void onFinish() {
        IncomingVideoCallService.dismissCall(this.service);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: with a 1000 ms interval, a tick with 1200 ms left dismisses the call, so
        // dismissCall can be reached from this check and also from onFinish.
        if (millisUntilFinished <= 1500) {
            IncomingVideoCallService.dismissCall(this.service);
        }
    }
}
