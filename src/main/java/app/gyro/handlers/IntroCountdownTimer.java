/*
 * Counts down 20 seconds in 1 second steps and writes the whole seconds left into the Intro
 * screen's countdown text; nothing happens when it finishes.
 */
package app.gyro.handlers;

import android.os.CountDownTimer;

import com.obverix.cardboardcompatibilitychecker.activity.Intro;

public final class IntroCountdownTimer extends CountDownTimer {
	public final Intro intro;

	public IntroCountdownTimer(Intro intro) {
		super(20000, 1000);
		this.intro = intro;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 19500 ms left is shown as 19.
		long millis = millisUntilFinished / 1000;
		intro.countdownText.setText(String.valueOf(millis));
	}

	@Override
	public void onFinish() {
	}
}
