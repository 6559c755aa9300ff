/*
 * Lists six sensor-based orientation methods, each with an explanation, in a RecyclerView, makes a
 * card clickable through ButtonClickListener, and warns when the device lacks a needed sensor.
 * Back presses go through the same interstitial ad flow as the magnet screen. That flow uses the
 * prefs, dialog, handler and ad that onCreate creates. The callback is registered before these
 * fields are set, but a back press can only arrive after onCreate returns.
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
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import app.gyro.handlers.AdWaitEndRunnable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.R;

import app.gyro.handlers.ButtonClickListener;
import app.gyro.handlers.DialogDismissListener;

import adapters.FeatureListAdapter;

import models.FeatureItem;

import java.util.ArrayList;
import java.util.List;

public class RotationVisual extends AppCompatActivity {

    public boolean active = false;
    public MaxInterstitialAd interstitialAd;
    public Dialog dialog;
    public Handler handler;
    public AdWaitEndRunnable delayedAction;
    public SharedPreferences prefs;
    /**
     * With ads on and one ready, the ad shows and the activity finishes, with a reload following
     * after two seconds. Otherwise a "Finishing" wait dialog appears and a reload is requested
     * five seconds later. The activity then finishes only if the dialog is still showing, so a
     * user who dismisses it stays on this screen.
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
                            RotationVisual.this.finish();
                        } else {
                            StaticFunctions.showWaitDialog(dialog,
                                    "Finishing");
                            handler.postDelayed(() -> {
                                interstitialAd.loadAd();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                    RotationVisual.this.finish();
                                }
                            }, 5000);
                        }
                    } else {
                        RotationVisual.this.finish();
                    }
                }
            };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotation_visual);

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        prefs = getSharedPreferences("com.as.gt_PREFS", MODE_PRIVATE);

        dialog = new Dialog(this);
        handler = new Handler(Looper.getMainLooper());
        // Loading starts in onCreate only when interstitials are enabled, which gives the ad time
        // to become ready before the first back press. If it is still not ready then, the callback
        // falls back to the five-second wait.
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        if (StaticFunctions.isAdEnabled(prefs, "global-ads", "ins")) {
            interstitialAd.loadAd();
        }

        TextView appTitle = findViewById(R.id.app_title);
        TextView subtitle = findViewById(R.id.subtitle);
        TextView title = findViewById(R.id.title);
        TextView gyroTitle = findViewById(R.id.gyro_title);
        TextView otherTitle = findViewById(R.id.other_title);
        TextView gyroSub = findViewById(R.id.gyro_sub);

        CardView cardView = findViewById(R.id.card_view);

        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        appTitle.setTypeface(josb);
        subtitle.setTypeface(josr);
        title.setTypeface(josr);
        gyroSub.setTypeface(josl);
        gyroTitle.setTypeface(josr);
        otherTitle.setTypeface(josr);

        // The gradient spans the app title's measured width and text size. It is applied through
        // that view's Paint, so only the title text is colored.
        Paint paint = appTitle.getPaint();
        float width = paint.measureText(appTitle.getText().toString());

        Shader textShader = new LinearGradient(0, 0, width,
                appTitle.getTextSize(), new int[]{Color.parseColor("#ED008C"),
                Color.parseColor("#FFF000")}, null, Shader.TileMode.CLAMP);
        paint.setShader(textShader);

        List<FeatureItem> featureList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter receives the list before it is filled. All six items are added before
        // setAdapter, in the order of the string pairs below.
        FeatureListAdapter mAdapter = new FeatureListAdapter(this, 1, featureList);

        FeatureItem featureItem = new FeatureItem(getString(R.string.orient_1),
                getString(R.string.orient_1_exp));
        featureList.add(featureItem);
        featureItem = new FeatureItem(getString(R.string.orient_2),
                getString(R.string.orient_2_exp));
        featureList.add(featureItem);
        featureItem = new FeatureItem(getString(R.string.rot_vec),
                getString(R.string.rot_vec_exp));
        featureList.add(featureItem);
        featureItem = new FeatureItem(getString(R.string.calib_gyro),
                getString(R.string.calib_gyro_exp));
        featureList.add(featureItem);
        featureItem = new FeatureItem(getString(R.string.grav_comp),
                getString(R.string.grav_comp_exp));
        featureList.add(featureItem);
        featureItem = new FeatureItem(getString(R.string.accel_comp),
                getString(R.string.accel_comp_exp));
        featureList.add(featureItem);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Passes code 1 to ButtonClickListener, the same value that FeatureListAdapter is given.
        cardView.setOnClickListener(new ButtonClickListener(this, 1));

        // Checks the gyroscope, accelerometer and magnetometer with getDefaultSensor, which
        // returns null when the device has no sensor of that type.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        boolean sensor1 = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
        boolean sensor2 = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        boolean sensor3 = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;

        // The dialog appears if any one of the three sensors is missing, for example on a phone
        // with an accelerometer and magnetometer but no gyroscope. When all three are present,
        // nothing is shown.
        if (!(sensor1 && sensor2 && sensor3)) {
            final Dialog testDialog = new Dialog(this);
            testDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            testDialog.setContentView(R.layout.test_dialog);
            // The transparent window background leaves only the layout's own drawing visible, at
            // full width and wrapped height. A dim amount of 1 darkens everything behind the
            // dialog fully.
            testDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            testDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            testDialog.getWindow().setDimAmount(1f);

            TextView title2 = testDialog.findViewById(R.id.test_dtitle);
            TextView dismiss = testDialog.findViewById(R.id.test_ddismiss);

            Typeface josl2 = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
            Typeface josr2 = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");

            title2.setTypeface(josl2);
            dismiss.setTypeface(josr2);

            title2.setText(getString(R.string.sensors_missing));

            // DialogDismissListener receives this dialog and code 1, and handles clicks on the
            // dismiss label.
            dismiss.setOnClickListener(new DialogDismissListener(testDialog, 1));

            testDialog.show();
        }
    }
}
