/*
 * Shows a full-screen GravityParticleView driven by the device's sensors and keeps the screen on
 * at full brightness while it is visible. onCreate builds the shared pieces in order: preferences,
 * a main-thread handler, the interstitial ad, the sensor manager, the display and the wake lock,
 * then the view, and finally the back-press callback. The interstitial loads only when the
 * "global-ads"/"ins" preference check passes. onResume and onPause pair up: each resume acquires
 * the wake lock and registers the view as a sensor listener, and each pause undoes both.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Display;
import android.view.WindowManager;

import app.gyro.handlers.AdWaitEndRunnable;
import androidx.appcompat.app.AppCompatActivity;
import app.gyro.handlers.BackPressedCallback;

import com.applovin.mediation.ads.MaxInterstitialAd;

import app.gyro.handlers.GravityParticleView;

public class AccelPlay extends AppCompatActivity {

    public SharedPreferences prefs;
    public boolean on = false;
    public GravityParticleView sensorView;
    public SensorManager sensorManager;
    public Display display;
    public MaxInterstitialAd interstitialAd;
    public Handler handler;
    public AdWaitEndRunnable dismissCallback;
    public PowerManager.WakeLock wakeLock;
    public Dialog dialog;
    /**
     * Added to the dispatcher at the end of onCreate, so back presses on this screen go through
     * BackPressedCallback with code 1.
     */
    public final BackPressedCallback backPressCallback = new BackPressedCallback(1, this, true);

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering on pause stops sensor events reaching the view while the screen is in the
        // background; the manager is reached through the view's activity field, not this class's
        // sensorManager field directly.
        sensorView.activity.sensorManager.unregisterListener(sensorView);
        wakeLock.release();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 10 * 60 * 1000L is 600000 ms, so the lock lets go by itself after ten minutes even if
        // onPause is never reached.
        wakeLock.acquire(10 * 60 * 1000L);
        // SENSOR_DELAY_GAME asks for a rate suited to interactive motion, faster than the normal
        // UI rate.
        sensorView.activity.sensorManager.registerListener(sensorView, sensorView.sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("com.as.gt_PREFS", MODE_PRIVATE);
        dialog = new Dialog(this);
        handler = new Handler(Looper.getMainLooper());
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        if (StaticFunctions.isAdEnabled(prefs, "global-ads", "ins")) {
            interstitialAd.loadAd();
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and the class name
        // serves as the lock's tag.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getName());
        // This activity is passed as both arguments; onPause and onResume later reach the sensor
        // manager and the sensor through the view's fields.
        sensorView = new GravityParticleView(this, this);
        sensorView.setBackgroundColor(Color.parseColor("#000000"));
        setContentView(sensorView);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

}
