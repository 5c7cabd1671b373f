/*
 * Runs a 30-second countdown for the verification screen, publishing the whole seconds left on
 * each tick and a timeout event at the end. startTimer is ignored while timerRunning is set.
 * stopTimer cancels and drops the timer and clears the flag, so a later start builds a new one.
 * onCleared stops the timer so it cannot outlive the view model.
 */
package app.verification.viewmodel;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;

import app.location2.LocationViewModel;

import app.lifecycle.MutableData;

import kotlin.jvm.internal.Intrinsics;

public final class VerificationCodeViewModel extends LocationViewModel {

	public VerificationCodeViewModel(Application app) {
		super(checkApplication(app));
	}

	private static Application checkApplication(Application application) {
		if (application == null) {
			Intrinsics.checkNotNullParameter(application, "application");
			throw null;
		}
		return application;
	}

	public final MutableData<Long> secondsRemaining = new MutableData<>();
	public final MutableData<Boolean> timeoutEvent = new MutableData<>();
	/**
	 * True from startTimer until stopTimer; it guards against starting a second timer.
	 */
	public boolean timerRunning;
	public CountDownTimer timer;

	public final LiveData<Long> getSecondsRemaining() {
		return secondsRemaining;
	}

	public final LiveData<Boolean> getTimeoutEvent() {
		return timeoutEvent;
	}

	public final void startTimer() {
		if (timerRunning) {
			return;
		}

		// 30,000 ms total with ticks every 1,000 ms.
		long timeout = 30000L;
		final long interval = 1000L;

		timer = new CountDownTimer(timeout, interval) {

			@Override
			public void onFinish() {
				timeoutEvent.setValue(true);
				// Clears timerRunning so startTimer can run again after a timeout.
				stopTimer();
			}

			@Override
			public void onTick(long stepLength) {
				// Integer division floors the value. For example, 29,400 ms left gives 29.
				long remaining = stepLength / interval;
				// A tick with under 1,000 ms left gives 0, which fires timeoutEvent instead of
				// posting 0.
				if(remaining <= 0) {
					timeoutEvent.setValue(true);
				} else {
					secondsRemaining.setValue(remaining);
				}
			}
		};
		if (timer != null) {
			timer.start();
		}
		// Set after start, so a repeat call returns early instead of stacking a second timer.
		timerRunning = true;
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		timerRunning = false;
	}

	public final void cancelTimer() {
		stopTimer();
	}

	@Override
	public void onCleared() {
		stopTimer();
	}
}
