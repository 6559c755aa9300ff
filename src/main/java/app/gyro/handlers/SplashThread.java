package app.gyro.handlers;

import android.content.Intent;

import com.obverix.cardboardcompatibilitychecker.activity.Intro;
import com.obverix.cardboardcompatibilitychecker.activity.Splash;
import com.google.android.gms.internal.ads.ts;

/**
 * Mode 0 waits 2 s and then opens Intro. Mode 1 passes the key string to ts.c.
 */
public final class SplashThread extends Thread
{
	private final int mode;
	private final Object target;

	public SplashThread(Splash splash)
	{
		mode = 0;
		target = splash;
	}

	public SplashThread(String key)
	{
		mode = 1;
		target = key;
	}
	
	@Override
	public void run()
	{
		switch (mode)
		{
			case 0:
				// The finally block starts Intro even if the sleep is interrupted.
				try
				{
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
			case 1:
				(new ts(null)).c((String)target);
		}
	}
}
