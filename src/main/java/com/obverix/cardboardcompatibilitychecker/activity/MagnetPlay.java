/*
 * Shows the strength of the device's magnetic field as text and as a progress bar, and may show an
 * interstitial ad when the user leaves. onCreate sets up the layout, fonts, gradient title, number
 * format, ad, dialog, handler and sensor manager. onResume registers this activity for
 * magnetometer events and onPause removes it, so readings arrive only while the screen is in
 * front. Each event goes to onSensorChanged, which combines the three axes into one value. Back
 * presses go to backPressedCallback, which uses the handler, dialog and ad made in onCreate.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import app.gyro.handlers.AdWaitEndRunnable;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.R;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MagnetPlay extends AppCompatActivity implements SensorEventListener{
    public TextView magnetValue;
    public SensorManager sensorManager;
    public AnimateHorizontalProgressBar progressBar;
    /**
     * Static and set only in onCreate. onSensorChanged uses it without a null check, which works
     * because the listener is registered in onResume, and onResume runs after onCreate.
     */
    public static DecimalFormat emfFormat = null;
    public boolean active = false;
    public MaxInterstitialAd interstitialAd;
    public Dialog dialog;
    public Handler handler;
    public AdWaitEndRunnable delayedAction;
    public SharedPreferences prefs;
    /**
     * Enabled callback, registered in onCreate. When ads are on and one is ready, the ad is shown
     * and the activity finishes at once, with a reload posted two seconds later. When no ad is
     * ready, a wait dialog shows; five seconds later a reload is requested. The activity then
     * finishes only if that dialog is still showing, so dismissing it first keeps the screen open.
     */
    final public OnBackPressedCallback backPressedCallback =
            new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (StaticFunctions.isAdEnabled(prefs,
                    "global-ads",
                    "ins")){
                if (interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    handler.postDelayed(() -> interstitialAd.loadAd(), 2000);
                    MagnetPlay.this.finish();
                } else {
                    StaticFunctions.showWaitDialog(dialog,
                            "Finishing");
                    handler.postDelayed(() -> {
                        interstitialAd.loadAd();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            MagnetPlay.this.finish();
                        }
                    }, 5000);
                }
            } else {
                MagnetPlay.this.finish();
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.magnetplay);

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        prefs = getSharedPreferences("com.as.gt_PREFS", MODE_PRIVATE);

        dialog = new Dialog(MagnetPlay.this);
        handler = new Handler(Looper.getMainLooper());
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        if (StaticFunctions.isAdEnabled(prefs, "global-ads", "ins")) {
            interstitialAd.loadAd();
        }
        magnetValue = findViewById(R.id.magnet_value);
        progressBar = findViewById(R.id.animate_progress_bar);

        TextView sens = findViewById(R.id.sens);
        TextView magnetTitle = findViewById(R.id.magnet_title);
        TextView magnetDesc = findViewById(R.id.magnet_desc);

        Paint paint = sens.getPaint();
        float width = paint.measureText(sens.getText().toString());

        // The gradient runs from the origin to the title's measured text width and text size, so
        // the two colors span the title's text; CLAMP holds the end colors beyond that.
        Shader textShader = new LinearGradient(0, 0, width,
                sens.getTextSize(),
                new int[]{Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);
        paint.setShader(textShader);

        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        sens.setTypeface(josb);
        magnetValue.setTypeface(josr);
        magnetDesc.setTypeface(josl);
        magnetTitle.setTypeface(josr);

        // Progress is whole microtesla on a scale of 0 to 1000, which matches the int cast in
        // onSensorChanged.
        progressBar.setMax(1000);
        progressBar.setProgress(0);

        // US symbols with a '.' separator make the reading print the same in every locale. The
        // pattern '#.000' prints exactly three decimals and drops a zero integer part, so 0.5
        // becomes ".500".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        emfFormat = new DecimalFormat("#.000", symbols);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float xVal = event.values[0];
            float yVal = event.values[1];
            float zVal = event.values[2];
            // Euclidean norm of the three axes. For example, x=30, y=40, z=0 gives 50.0, shown as
            // "EMF : 50.000 µT" with progress 50; the cast truncates, so 50.9 also sets 50.
            double emf = Math.sqrt(xVal * xVal + yVal * yVal + zVal * zVal);
            String emfF = "EMF : " + emfFormat.format(emf) + " " + "\u00B5T";

            magnetValue.setText(emfF);
            progressBar.setProgress((int) emf);
        }
    }

    /**
     * Accuracy changes are ignored; each reading is shown as it arrives.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops magnetometer updates while the screen is not in front; onResume registers the
        // listener again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sensor magnetSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
