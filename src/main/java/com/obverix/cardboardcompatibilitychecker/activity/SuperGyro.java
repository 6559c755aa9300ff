package com.obverix.cardboardcompatibilitychecker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.service.GyroService;
import com.google.firebase.analytics.FirebaseAnalytics;

import supergyro.ui.click.listener.AnimationClickListener;
import supergyro.ui.click.listener.ChangeSensClickListener;
import supergyro.ui.click.listener.DokiClickListener;
import supergyro.ui.click.listener.HelpClickListener;
import supergyro.ui.click.listener.NavClickListener;
import supergyro.ui.click.listener.ProClickListener;
import supergyro.ui.click.listener.ShareClickListener;
import supergyro.ui.click.listener.StartStopClickListener;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public class SuperGyro extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public SharedPreferences prefs;
    public Animation blinkAnimation;
    public LottieAnimationView animationView;
    /**
     * Kept in step with the "running" preference: 1 while the service is started, 0 after it is
     * stopped.
     */
    public boolean serviceRunning = false;
    public SharedPreferences.Editor prefsEditor;
    public TextView startStopText;
    public Sensor gyroSensor;
    public Sensor accelSensor;
    public BillingProcessor purchaseManager;
    public MaxInterstitialAd interstitialAd;
    public TextView gmOnText;
    public TextView minimizeText;
    public ImageView proButton;
    public ImageView shareButton;
    /**
     * Count of consecutive failed ad loads since the last success; it drives the retry delay and
     * is reset to 0 in onAdLoaded.
     */
    public int adLoadAttempts;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supergyro);

        purchaseManager = BillingProcessor.newBillingProcessor(this, getString(R.string.license), this);
        purchaseManager.initialize();

        FirebaseAnalytics.getInstance(this);

        prefs = this.getSharedPreferences(
                "com.as.gt_PREFS", Context.MODE_PRIVATE);
        // A missing key reads as true, so these defaults are written only once, on the first
        // launch.
        if (prefs.getBoolean("first_run", true)) {
            //Nothing in prefs *yet*, shared preferences for the first run
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("first_run", false);
            prefsEditor.putString("sens", "ultra");
            // Starts as 0 (stopped), so onResume does not restore a running state on a fresh
            // install.
            prefsEditor.putInt("running", 0);
            prefsEditor.apply();
        }

        //Text view fonts
        Typeface textFont = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface gmFont = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        //Text view variables
        final TextView title = findViewById(R.id.title);
        final TextView subtitle = findViewById(R.id.subtitle);
        final TextView howto = findViewById(R.id.help);
        startStopText = findViewById(R.id.start_stop);
        final ImageView navIcon = findViewById(R.id.nav);
        final TextView doubleTapGradient = findViewById(R.id.doki_text);
        final RelativeLayout doki = findViewById(R.id.doki);
        final TextView changeSens = findViewById(R.id.change_sens);
        gmOnText = findViewById(R.id.gm_on);
        minimizeText = findViewById(R.id.minimize);
        proButton = findViewById(R.id.pro);
        shareButton = findViewById(R.id.share);

        //Set the text views font
        gmOnText.setTypeface(gmFont);
        minimizeText.setTypeface(textFont);
        title.setTypeface(titleFont);

        TextPaint paint = title.getPaint();
        float width;
        width = paint.measureText(title.getText().toString());
        // The gradient runs from the top-left corner to the text width and the text size, so it
        // goes diagonally across the title. It is measured from the text at this moment. CLAMP
        // repeats the end colours past the measured width.
        Shader textShader = new LinearGradient(0, 0, width, title.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000"),
                }, null, Shader.TileMode.CLAMP);
        title.getPaint().setShader(textShader);

        startStopText.setTypeface(gmFont);
        doubleTapGradient.setTypeface(gmFont);
        title.setTypeface(titleFont);
        subtitle.setTypeface(gmFont);
        changeSens.setTypeface(gmFont);
        howto.setTypeface(titleFont);

        //Text view gradient
        paint = startStopText.getPaint();
        width = paint.measureText(startStopText.getText().toString());
        textShader = new LinearGradient(0, 0, width, startStopText.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000"),
                }, null, Shader.TileMode.CLAMP);
        startStopText.getPaint().setShader(textShader);
        paint = doubleTapGradient.getPaint();
        width = paint.measureText(doubleTapGradient.getText().toString());
        textShader = new LinearGradient(0, 0, width, doubleTapGradient.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000"),
                }, null, Shader.TileMode.CLAMP);
        doubleTapGradient.getPaint().setShader(textShader);

        //Doki button
        doki.setOnClickListener(new DokiClickListener(this));

        //Load the blink animation
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);

        animationView = findViewById((R.id.animation_view));
        // This looks up start_stop again. textFont replaces the gmFont set above, because the last
        // setTypeface call wins.
        startStopText = findViewById(R.id.start_stop);
        startStopText.setTypeface(textFont);
        title.setTypeface(titleFont);

        //Start/stop text
        startStopText.setOnClickListener(new StartStopClickListener(this));

        //Animation view
        animationView.setOnClickListener(new AnimationClickListener(this));

        //Change sensitivity
        changeSens.setOnClickListener(new ChangeSensClickListener(this));

        //Share button
        shareButton.setOnClickListener(new ShareClickListener(this));

        //Navigation button
        navIcon.setOnClickListener(new NavClickListener(this));

        //Help button
        howto.setOnClickListener(new HelpClickListener(this));
    }

    public void startGyroService() {
        Intent i = new Intent(this, GyroService.class);
        //Start the service, as a foreground service from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background start must be a foreground start, and the service then
            // has to call startForeground promptly.
            startForegroundService(i);
        } else {
            startService(i);
        }
        //Service is now ON
        serviceRunning = true;
    }

    public void stopGyroService() {
        //Stop the service
        stopService(new Intent(this, GyroService.class));
        //Service is now OFF
        serviceRunning = false;
        //Set initial animation
        animationView.setProgress(0.4f);
    }

    public void toggleService() {
        // The sensors are read in onResume, and getDefaultSensor
        // gives null when the device has no such sensor.
        if (gyroSensor != null && accelSensor != null) {
            if (!serviceRunning) {
                startGyroService();

                //Set texts and animations
                startStopText.setText(getString(R.string.tap_to_stop));
                animationView.playAnimation();
                startStopText.startAnimation(blinkAnimation);

                //Edit shared preferences whether in running state
                prefsEditor = prefs.edit();
                // Persisted so that onResume can restore the running
                // look after the activity is recreated.
                prefsEditor.putInt("running", 1);
                prefsEditor.apply();

                //Set on and minimize text to be visible
                gmOnText.setVisibility(View.VISIBLE);
                minimizeText.setVisibility(View.VISIBLE);

            } else {
                stopGyroService();

                //Set texts and animations
                startStopText.setText(getString(R.string.tap_to_start));
                animationView.cancelAnimation();
                // Clears the blink started when the service was
                // switched on.
                startStopText.setAnimation(null);

                //Edit shared preferences whether in stopped state
                prefsEditor = prefs.edit();
                prefsEditor.putInt("running", 0);
                prefsEditor.apply();

                //Set on and minimize text to gone
                gmOnText.setVisibility(View.GONE);
                minimizeText.setVisibility(View.GONE);
            }
        } else {
            startStopText.setText(getString(R.string.gyro_accel_na));
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Shows the same toast for any productId; details are not read.
        Toast.makeText(this, getString(R.string.thank_you), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Let the billing processor handle the result first; fall back to the default handling otherwise.
        if (!purchaseManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (purchaseManager != null) {
            purchaseManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        //Pause the animation while not showing
        animationView.pauseAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set up the interstitial ad only when no premium product is owned.
        // Each of the five ids is checked with isPurchased. Any one present skips the
        // ad setup. The same five ids must stay in the load block below.
        if (!purchaseManager.isPurchased("premium_purchase")) {
            if (!purchaseManager.isPurchased("premium_purchase_one")) {
                if (!purchaseManager.isPurchased("premium_purchase_two")) {
                    if (!purchaseManager.isPurchased("premium_purchase_three")) {
                        if (!purchaseManager.isPurchased("premium_100")) {

                            // Create the interstitial ad
                            interstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this);
                            interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdDisplayFailed(final MaxAd ad, MaxError error) {
                                    // Preload the next interstitial ad
                                    interstitialAd.loadAd();
                                }

                                @Override
                                public void onAdHidden(final MaxAd ad) {
                                    // The start/stop toggle runs only after the ad is closed.
                                    toggleService();
                                }

                                @Override
                                public void onAdClicked(final MaxAd ad) {}

                                @Override
                                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                                    // Interstitial ad failed to load.
                                    // Retry with exponentially higher delays up to a maximum delay (in this case 64 seconds).
                                    adLoadAttempts++;
                                    // The exponent is capped at 6. Attempt 1 waits 2 s, attempt 3
                                    // waits 8 s, and attempt 6 or later waits 2^6 = 64 s.
                                    long retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, adLoadAttempts)));
                                    // Posted to the main looper so the retry runs on the UI
                                    // thread, whatever thread delivered the failure.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            interstitialAd.loadAd();
                                        }
                                    }, retryDelay);
                                }

                                @Override
                                public void onAdDisplayed(final MaxAd ad) {}

                                @Override
                                public void onAdLoaded(final MaxAd ad) {
                                    // Reset retry attempt
                                    adLoadAttempts = 0;
                                }

                                @Override
                                public void onAdRevenuePaid(final MaxAd ad) {}
                            });
                        }
                    }
                }
            }
        }

        // Load the interstitial ad only when no premium product is owned.
        // interstitialAd is created only in the block above under the same five checks. Keep both
        // chains identical, or loadAd may be called on a null field.
        if (!purchaseManager.isPurchased("premium_purchase")) {
            if (!purchaseManager.isPurchased("premium_purchase_one")) {
                if (!purchaseManager.isPurchased("premium_purchase_two")) {
                    if (!purchaseManager.isPurchased("premium_purchase_three")) {
                        if (!purchaseManager.isPurchased("premium_100")) {
                            interstitialAd.loadAd();
                        }
                    }
                }
            }
        }

        //Request gyro sensor and accel sensor
        SensorManager mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Re-queried on every resume. A null here makes the start/stop toggle show gyro_accel_na
        // instead of starting the service.
        gyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        //Set initial animation
        animationView.setProgress(0.4f);

        //Restore the running state
        if (prefs.getInt("running", 1000) == 1) {
            //Start anim
            animationView.playAnimation();
            startStopText.startAnimation(blinkAnimation);
            startStopText.setText(getString(R.string.tap_to_stop));

            //Service is now ON
            serviceRunning = true;
        }

        //Pro mode icon
        proButton.setOnClickListener(new ProClickListener(this));
    }
}
