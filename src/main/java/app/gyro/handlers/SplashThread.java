/*
 * Runs off the main thread so the splash screen stays up while it waits, then launches Intro from
 * the stored Splash.
 */
package app.gyro.handlers;

import android.content.Intent;

import com.obverix.cardboardcompatibilitychecker.activity.Intro;
import com.obverix.cardboardcompatibilitychecker.activity.Splash;

/**
 * Mode 0 waits 2 s and then opens Intro.
 */
public final class SplashThread extends Thread
{
	/**
	 * Only the Splash constructor exists and it sets 0, so run() has no other branch to take.
	 */
	private final int mode;
	private final Object target;

	public SplashThread(Splash splash)
	{
		mode = 0;
		target = splash;
	}

	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
				try
				{
					// The launch sits in finally, so Intro still opens if the sleep is
					// interrupted; the interruption is only printed.
					sleep(2000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				finally
				{
					((Splash) target).startActivity(new Intent(((Splash)target), Intro.class));
				}
			break;
		}
	}
}
