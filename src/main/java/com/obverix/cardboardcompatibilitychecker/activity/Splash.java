/*
 * Shows the launch screen: it sets three fonts and a gradient tagline, seeds default preference
 * values on the first run, then starts a SplashThread. The activity finishes itself as soon as it
 * is paused.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obverix.cardboardcompatibilitychecker.R;
import app.gyro.handlers.TextWidth;

import app.gyro.handlers.SplashThread;

public class Splash extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        TextView dev_name = findViewById(R.id.dev_name);
        TextView app_name = findViewById(R.id.app_name);
        TextView tagline = findViewById(R.id.tagline);

        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");

        dev_name.setTypeface(josb);
        app_name.setTypeface(josr);
        tagline.setTypeface(josb);

        getWindow().getDecorView().setSystemUiVisibility(8);
        final float w = TextWidth.measure(tagline, tagline.getPaint());
        final float h = tagline.getTextSize();
        Shader textShader = new LinearGradient(0, 0, w, h,
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);
        tagline.getPaint().setShader(textShader);
        Thread thread = new SplashThread(this);

        // first_time defaults to true when the key is absent, so the block below runs on a fresh
        // install and is then skipped while the stored false remains.
        SharedPreferences prefs = getSharedPreferences("com.as.gt_PREFS", MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean("first_time", true);

        // first launch: write the default preference values
        if (firstTime) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("detect_pressed", false);
            editor.putBoolean("intro", false);
            editor.putBoolean("first_time", false);
            editor.putBoolean("intro_shown", false);
            editor.putBoolean("watched_videos", false);
            editor.putBoolean("buy_pro", false);
            editor.putInt("request", 0);
            editor.putInt("noofads", 0);
            editor.putBoolean("tip_seen", false);
            editor.putBoolean("is_running", false);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so anything reading this preferences file after this point already sees
            // the defaults.
            editor.apply();
        }

        // Started only after the defaults are in place, even though the thread was constructed
        // earlier.
        thread.start();

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Finishing on every pause keeps the splash screen out of the back stack once it loses the
        // foreground.
        this.finish();
    }
}
