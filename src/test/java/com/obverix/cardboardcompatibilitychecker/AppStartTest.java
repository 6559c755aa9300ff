/*
 * Launches Splash the way the launcher does and waits for it to start the next screen, then checks
 * that this screen is Intro. It also checks the preferences the first launch writes and that a
 * second launch keeps them. The show helper dumps each screen's visible texts and a picture, so a
 * run can be inspected by eye.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obverix.cardboardcompatibilitychecker.activity.Intro;
import com.obverix.cardboardcompatibilitychecker.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Splash launched as the launcher does, handing over to Intro (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Polls the shadow for a started activity every 100 ms for at most 60 rounds, about 6 s, which
     * leaves room for the splash's wait. If nothing starts in time it returns null.
     */
    static Intent launchSplash(String screenName) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Splash.class);
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // A null name skips the printout and the picture, as the second launch does.
        if (screenName != null) show(screenName, splash);
        // SplashThread sleeps 2 s on its own thread, then starts Intro
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /** Prints the screen's visible texts and writes its picture to target/<name>.png. */
    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi's factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden texts
        // never reach the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void launchWritesDefaultsAndOpensIntro() throws Exception {
        Intent next = launchSplash("splash");
        assertEquals(Intro.class.getName(), next.getComponent().getClassName());
        show("intro", Robolectric.buildActivity(Intro.class, next).setup().get());

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);
        // Each default is the opposite of the expected value, so an assertion only passes when
        // Splash really wrote the key.
        assertFalse(prefs.getBoolean("first_time", true));
        assertFalse(prefs.getBoolean("intro_shown", true));
        assertEquals(0, prefs.getInt("noofads", -1));

        // a second launch keeps what was stored since
        prefs.edit().putBoolean("intro_shown", true).putInt("noofads", 3).commit();
        // The new values were written with commit(), which finishes before this second launch. Any
        // overwrite by Splash would therefore show in the next two checks.
        assertEquals(Intro.class.getName(), launchSplash(null).getComponent().getClassName());
        assertEquals(true, prefs.getBoolean("intro_shown", false));
        assertEquals(3, prefs.getInt("noofads", 0));
    }
}
