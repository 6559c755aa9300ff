/*
 * Runs the main screen: it builds a layout of blurred panels with gradient-filled titles, routes
 * taps to shared listener objects picked by integer codes, and starts or stops GyroService while
 * recording the state under "is_running". All persistent state lives in the SharedPreferences file
 * opened in onCreate, so isPurchased, both dialog builders and onResume rely on onCreate having
 * run first. On each resume the screen refreshes its ON/OFF and sensitivity labels from those
 * preferences and loads an interstitial ad unless the purchase flag is set or "noofads" equals 5.
 * The fields are public, and the click, sensitivity, ad and back-press handlers are all
 * constructed with this activity as an argument.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gyro.handlers.AdWaitEndRunnable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import app.gyro.handlers.BackPressedCallback;
import app.gyro.handlers.InterstitialAdListener;

import app.billing.BillingManager;

import blur.BlurAlgorithmFactory;

import blurconfig.BlurSettings;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.service.GyroService;
import app.gyro.handlers.TextWidth;
import com.google.firebase.analytics.FirebaseAnalytics;

import eightbitlab.com.blurview.BlurView;

import app.gyro.handlers.DialogDismissListener;
import app.gyro.handlers.MainClickListener;
import app.gyro.handlers.SensitivityClickListener;

/**
 * Every lifecycle override below is declared final, so a subclass cannot replace onCreate,
 * onResume, onPause or onDestroy.
 */
public class SG extends AppCompatActivity {

    /**
     * Built once per activity instance with code 5 and a true flag, then registered in onCreate
     * with this activity as lifecycle owner, so it stops receiving back presses when the activity
     * is destroyed.
     */
    public final BackPressedCallback backPressedCallback = new BackPressedCallback(5, this, true);

    public AdWaitEndRunnable adWaitEnd;

    //Ads
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardedAd;

    /**
     * Assigned an empty Dialog in onCreate; both dialog builders below declare their own local
     * variable with the same name, so they never read or replace this field.
     */
    public Dialog dialog;

    /**
     * Stored as a field because the main panel's touch listener toggles it long after onCreate
     * returns, and the two-finger gesture only opens the pro dialog while this view is GONE.
     */
    public BlurView tipBlur;

    public boolean isDialogShown = false;

    public static final int NONE = 0;

    //SharedPrefs

    public SharedPreferences prefs;
    /**
     * Reassigned from prefs.edit() before every write batch and committed with apply, which
     * updates the in-memory values at once so the next prefs read in this class already sees them.
     */
    public SharedPreferences.Editor editor;

    //Handler

    public Handler handler;

    //Count
    public int pressCount = 0;

    /**
     * Stays null until onResume, which fetches it from BillingManager.getInstance and calls
     * startConnection on every resume, not just the first.
     */
    public BillingManager billingManager = null;

    //UI

    public TextView powerText;

    /**
     * Refreshed in onResume from the "sens" preference, which falls back to "ultra" when the key
     * is absent.
     */
    public TextView currentSensText;

    /**
     * Switched in onResume between the power_on and power drawables according to "is_running".
     */
    public ImageView powerImage;

    /**
     * getDefaultSensor returns null on devices without a gyroscope, so any reader of this field
     * has to handle null.
     */
    public Sensor gyroSensor;
    /**
     * Also null when the device reports no accelerometer.
     */
    public Sensor accelerometerSensor;

    /**
     * Reads "is_purchased" with a false default, so a fresh install counts as not purchased; prefs
     * is null before onCreate, so calling this earlier throws NullPointerException.
     */
    public final boolean isPurchased() {
        return prefs.getBoolean("is_purchased", false);
    }

    /**
     * Creates a fresh dialog on every call, styles four option rows, shows the check icon for the
     * stored choice and gives each row a SensitivityClickListener with codes 1 to 4 in low,
     * medium, high, ultra order.
     */
    public final void showSensitivityDialog() {

        Dialog dialog = new Dialog(SG.this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.options_dialog);
        Window window = dialog.getWindow();
        // Full width, content height; the transparent background and zero dim leave the activity
        // fully visible behind the dialog, which is what the row blurs are bound to.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0f);

        TextView lowOption = dialog.findViewById(R.id.low_title);
        TextView mediumOption = dialog.findViewById(R.id.medium_title);
        TextView highOption = dialog.findViewById(R.id.high_title);
        TextView ultraOption = dialog.findViewById(R.id.ultra_title);

        TextView lowOption_subtitle = dialog.findViewById(R.id.low_subtitle);
        TextView mediumOption_subtitle = dialog.findViewById(R.id.medium_subtitle);
        TextView highOption_subtitle = dialog.findViewById(R.id.high_subtitle);
        TextView ultraOption_subtitle = dialog.findViewById(R.id.ultra_subtitle);

        TextView sensoptions = dialog.findViewById(R.id.sens_title);

        RelativeLayout low = dialog.findViewById(R.id.low);
        RelativeLayout medium = dialog.findViewById(R.id.medium);
        RelativeLayout high = dialog.findViewById(R.id.high);
        RelativeLayout ultra = dialog.findViewById(R.id.ultra);

        ImageView sel_low = dialog.findViewById(R.id.sel_low);
        ImageView sel_med = dialog.findViewById(R.id.sel_med);
        ImageView sel_high = dialog.findViewById(R.id.sel_high);
        ImageView sel_ultra = dialog.findViewById(R.id.sel_ultra);

        // Typefaces are reloaded from assets on each call; createFromAsset throws a
        // RuntimeException if an asset file is missing.
        Typeface josll = Typeface.createFromAsset(getAssets(),
                "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(),
                "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(),
                "fonts/josb.ttf");

        lowOption.setTypeface(josr);
        mediumOption.setTypeface(josr);
        highOption.setTypeface(josr);
        ultraOption.setTypeface(josr);

        lowOption_subtitle.setTypeface(josll);
        mediumOption_subtitle.setTypeface(josll);
        highOption_subtitle.setTypeface(josll);
        ultraOption_subtitle.setTypeface(josll);


        sensoptions.setTypeface(josb);
        // The blur source is the activity's content view rather than the dialog's own views, and
        // the window background drawable is passed into each BlurSettings together with radius 20.
        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);

        Drawable windowBackground = decorView.getBackground();
        BlurView blur = dialog.findViewById(R.id.low_blur);
        BlurSettings blurSettings = blur.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings.frameClearDrawable = windowBackground;
        blurSettings.blurRadius = 20f;
        // Using the BACKGROUND outline and clipToOutline trims the blurred area to the shape of
        // the view's background drawable, so rounded backgrounds give rounded blurred corners.
        blur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur.setClipToOutline(true);

        BlurView blur2 = dialog.findViewById(R.id.medium_blur);
        BlurSettings blurSettings2 = blur2.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings2.frameClearDrawable = windowBackground;
        blurSettings2.blurRadius = 20f;
        blur2.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur2.setClipToOutline(true);

        BlurView blur3 = dialog.findViewById(R.id.high_blur);
        BlurSettings blurSettings3 = blur3.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings3.frameClearDrawable = windowBackground;
        blurSettings3.blurRadius = 20f;
        blur3.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur3.setClipToOutline(true);

        BlurView blur4 = dialog.findViewById(R.id.ultra_blur);
        BlurSettings blurSettings4 = blur4.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings4.frameClearDrawable = windowBackground;
        blurSettings4.blurRadius = 20f;
        blur4.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur4.setClipToOutline(true);

        // The gradient runs from (0,0) to (w, textSize), with w from TextWidth.measure, so it
        // spans the text diagonally; e.g. w=200 and textSize=48 blend the two colors across a 200
        // by 48 box, and CLAMP repeats the end colors outside it.
        float width = TextWidth.measure(lowOption, lowOption.getPaint());
        Shader textShader = new LinearGradient(0, 0, width, lowOption.getTextSize(),
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#fff000")},
                null, Shader.TileMode.CLAMP);
        lowOption.getPaint().setShader(textShader);

        float width2 = TextWidth.measure(mediumOption, mediumOption.getPaint());
        Shader textShader2 = new LinearGradient(0, 0, width2, mediumOption.getTextSize(),
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#fff000")},
                null, Shader.TileMode.CLAMP);
        mediumOption.getPaint().setShader(textShader2);

        float width3 = TextWidth.measure(highOption, highOption.getPaint());
        Shader textShader3 = new LinearGradient(0, 0, width3, highOption.getTextSize(),
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#fff000")},
                null, Shader.TileMode.CLAMP);
        highOption.getPaint().setShader(textShader3);

        float width4 = TextWidth.measure(ultraOption, ultraOption.getPaint());
        Shader textShader4 = new LinearGradient(0, 0, width4, ultraOption.getTextSize(),
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#fff000")},
                null, Shader.TileMode.CLAMP);
        ultraOption.getPaint().setShader(textShader4);

        // Set the values
        if (prefs.getString("sens", "ultra").equals("low")) {
            sel_low.setVisibility(View.VISIBLE);
            sel_med.setVisibility(View.GONE);
            sel_high.setVisibility(View.GONE);
            sel_ultra.setVisibility(View.GONE);
        } else if (prefs.getString("sens", "ultra").equals("medium")) {
            sel_low.setVisibility(View.GONE);
            sel_med.setVisibility(View.VISIBLE);
            sel_high.setVisibility(View.GONE);
            sel_ultra.setVisibility(View.GONE);
        } else if (prefs.getString("sens", "ultra").equals("high")) {
            sel_low.setVisibility(View.GONE);
            sel_med.setVisibility(View.GONE);
            sel_high.setVisibility(View.VISIBLE);
            sel_ultra.setVisibility(View.GONE);
        } else if (prefs.getString("sens", "ultra").equals("ultra")) {
            sel_low.setVisibility(View.GONE);
            sel_med.setVisibility(View.GONE);
            sel_high.setVisibility(View.GONE);
            sel_ultra.setVisibility(View.VISIBLE);
        }

        low.setOnClickListener(new SensitivityClickListener(SG.this, dialog, 1));

        medium.setOnClickListener(new SensitivityClickListener(SG.this, dialog, 2));

        high.setOnClickListener(new SensitivityClickListener(SG.this, dialog, 3));

        ultra.setOnClickListener(new SensitivityClickListener(SG.this, dialog, 4));

        // Shown only after every row, blur and listener is configured, because the listeners hold
        // a reference to this dialog.
        dialog.show();

    }


    /**
     * Builds a new untitled dialog from pro_dialog on every call, binds three blurred panels, and
     * routes taps on buy_pro to MainClickListener code 7 and on the sens_blur panel to code 8.
     */
    public final void showProDialog() {

        Dialog dialog = new Dialog(SG.this);
        // requestWindowFeature has to come before setContentView; Android throws an
        // AndroidRuntimeException if a feature is requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pro_dialog);
        // Unlike the sensitivity dialog, the window keeps the theme's default background and dim
        // amount.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView sens_title = dialog.findViewById(R.id.sens_title);
        TextView sens_subtext = dialog.findViewById(R.id.sens_subtext);
        TextView noads_title = dialog.findViewById(R.id.noads_title);
        TextView noads_subtext = dialog.findViewById(R.id.noads_subtext);
        TextView button = dialog.findViewById(R.id.button);

        Typeface josll = Typeface.createFromAsset(getAssets(),
                "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(),
                "fonts/josr.ttf");

        sens_title.setTypeface(josr);
        noads_title.setTypeface(josr);
        button.setTypeface(josr);

        sens_subtext.setTypeface(josll);
        noads_subtext.setTypeface(josll);

        RelativeLayout buy_pro = dialog.findViewById(R.id.buy_pro);

        buy_pro.setOnClickListener(new MainClickListener(SG.this, 7));

        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);

        Drawable windowBackground = decorView.getBackground();
        BlurView blur = dialog.findViewById(R.id.sens_blur);
        BlurSettings blurSettings = blur.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings.frameClearDrawable = windowBackground;
        blurSettings.blurRadius = 20f;
        blur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur.setClipToOutline(true);

        BlurView blur2 = dialog.findViewById(R.id.ad_blur);
        BlurSettings blurSettings2 = blur2.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings2.frameClearDrawable = windowBackground;
        blurSettings2.blurRadius = 20f;
        blur2.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur2.setClipToOutline(true);

        BlurView blur3 = dialog.findViewById(R.id.buy_blur);
        BlurSettings blurSettings3 = blur3.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings3.frameClearDrawable = windowBackground;
        blurSettings3.blurRadius = 20f;
        blur3.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur3.setClipToOutline(true);

        blur.setOnClickListener(new MainClickListener(SG.this, 8));

        dialog.show();

    }


    /**
     * Order matters here: setContentView precedes every findViewById, prefs is assigned before the
     * first-run check and the tip check, and isPurchased is only called at the end once prefs
     * exists.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sg);

        //Dispatcher for back button

        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        //First initialisation

        dialog = new Dialog(this);

        //Check compatible sensors

        gyroSensor = ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).
                getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        accelerometerSensor = ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).
                getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        //Firebase Analytics

        FirebaseAnalytics.getInstance(this);

        //SharedPrefs initialisation and run tracking

        prefs = getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);

        //UI

        ImageView settings = findViewById(R.id.settings);

        // Runs only while "first_run" is absent or true; it stores false straight away, so the
        // defaults (sensitivity "medium", "running" 0) and the notification dialog happen once per
        // install or after app data is cleared.
        if (prefs.getBoolean("first_run", true)) {
            editor = prefs.edit();
            editor.putBoolean("first_run", false);
            editor.putString("sens", "medium");
            editor.putInt("running", 0);
            editor.apply();

            //Android >= TIRAMISU shows the notification dialog

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Only reached on Android 13 and later, the releases with a runtime notification
                // permission; setCancelable(false) blocks back presses and outside taps, so the
                // dialog closes only through its own buttons.
                Dialog notifdialog = new Dialog(SG.this);
                notifdialog.setCancelable(false);
                notifdialog.setContentView(R.layout.notif_dialog);
                Window window = notifdialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView textView = notifdialog.findViewById(R.id.dealing);
                TextView textView2 = notifdialog.findViewById(R.id.allow);
                TextView showhide = notifdialog.findViewById(R.id.deny);

                Typeface josll = Typeface.createFromAsset(getAssets(),
                        "fonts/josl.ttf");
                Typeface josr = Typeface.createFromAsset(getAssets(),
                        "fonts/josr.ttf");

                textView.setTypeface(josll);
                textView2.setTypeface(josr);
                showhide.setTypeface(josr);

                // Same diagonal text gradient as the titles, sized from textView2's measured width
                // and text size.
                float width2 = TextWidth.measure(textView2, textView2.getPaint());
                Shader textShader2 = new LinearGradient(0, 0, width2, textView2.getTextSize(),
                        new int[]{Color.parseColor("#147AF6"), Color.parseColor("#18EBB8")},
                        null, Shader.TileMode.CLAMP);
                textView2.getPaint().setShader(textShader2);

                // The allow text goes to SensitivityClickListener with code 5 and the deny text to
                // DialogDismissListener with code 2; both receive notifdialog itself.
                textView2.setOnClickListener(new SensitivityClickListener(SG.this, notifdialog, 5));

                showhide.setOnClickListener(new DialogDismissListener(notifdialog, 2));

                notifdialog.show();
            }

        }

        // On releases below Android 13 the settings icon is hidden; its click listener is still
        // attached further down, but a GONE view receives no taps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            settings.setVisibility(View.GONE);
        }

        // The fonts are loaded again here because the ones in the first-run branch are local to
        // that block.
        Typeface josll = Typeface.createFromAsset(getAssets(),
                "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(),
                "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(),
                "fonts/josb.ttf");

        TextView title = findViewById(R.id.title);
        TextView subtitle = findViewById(R.id.subtitle);
        TextView pro = findViewById(R.id.pro_text);
        TextView settingstext = findViewById(R.id.settings_text);
        // powerText, currentSensText and powerImage go into fields because onResume, which always
        // runs after onCreate, updates them.
        powerText = findViewById(R.id.power_text);
        TextView checkbox = findViewById(R.id.more_options);
        TextView allowbutton = findViewById(R.id.allow_button);
        TextView lockapp = findViewById(R.id.lock_app);
        TextView unlocktext = findViewById(R.id.unlock_text);
        ImageView arrow = findViewById(R.id.nav);
        currentSensText = findViewById(R.id.current_sens);
        powerImage = findViewById(R.id.power_image);
        LinearLayout lltext = findViewById(R.id.pro_ll);

        title.setTypeface(josb);
        subtitle.setTypeface(josr);
        powerText.setTypeface(josr);
        checkbox.setTypeface(josr);
        currentSensText.setTypeface(josr);
        lockapp.setTypeface(josll);
        pro.setTypeface(josr);
        unlocktext.setTypeface(josr);
        settingstext.setTypeface(josr);

        //Transparent UI

        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);

        Drawable windowBackground = decorView.getBackground();
        // Seven panels share the same setup: bound to the content view with radius 20 and the
        // window background, then clipped to their background outline.
        BlurView blur = findViewById(R.id.blurView);
        BlurSettings blurSettings = blur.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings.frameClearDrawable = windowBackground;
        blurSettings.blurRadius = 20f;
        blur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur.setClipToOutline(true);

        BlurView blur2 = findViewById(R.id.change_sens_blur);
        BlurSettings blurSettings2 = blur2.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings2.frameClearDrawable = windowBackground;
        blurSettings2.blurRadius = 20f;
        blur2.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur2.setClipToOutline(true);

        BlurView blur3 = findViewById(R.id.settings_blur);
        BlurSettings blurSettings3 = blur3.a(rootView, new BlurAlgorithmFactory(SG.this));
        blurSettings3.frameClearDrawable = windowBackground;
        blurSettings3.blurRadius = 20f;
        blur3.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blur3.setClipToOutline(true);

        BlurView flatblur = findViewById(R.id.nav_blur);
        BlurSettings flatblurSettings = flatblur.a(rootView, new BlurAlgorithmFactory(SG.this));
        flatblurSettings.frameClearDrawable = windowBackground;
        flatblurSettings.blurRadius = 20f;
        flatblur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        flatblur.setClipToOutline(true);

        tipBlur = findViewById(R.id.pro_tip);
        BlurSettings tipBlurSettings = tipBlur.a(rootView, new BlurAlgorithmFactory(SG.this));
        tipBlurSettings.frameClearDrawable = windowBackground;
        tipBlurSettings.blurRadius = 20f;
        tipBlur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        tipBlur.setClipToOutline(true);

        BlurView flatblur3 = findViewById(R.id.pro_blur);
        BlurSettings flatblur3Settings = flatblur3.a(rootView, new BlurAlgorithmFactory(SG.this));
        flatblur3Settings.frameClearDrawable = windowBackground;
        flatblur3Settings.blurRadius = 20f;
        flatblur3.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        flatblur3.setClipToOutline(true);

        BlurView flatUnlockWidgetBlur = findViewById(R.id.unlock_widget);
        BlurSettings flatUnlockWidgetBlurSettings = flatUnlockWidgetBlur.a(rootView, new BlurAlgorithmFactory(SG.this));
        flatUnlockWidgetBlurSettings.frameClearDrawable = windowBackground;
        flatUnlockWidgetBlurSettings.blurRadius = 20f;
        flatUnlockWidgetBlur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        flatUnlockWidgetBlur.setClipToOutline(true);

        // With a default of true the tip stays hidden unless "tip_seen" has been stored as false;
        // no method in this class writes that key.
        if (!prefs.getBoolean("tip_seen", true)) {
            tipBlur.setVisibility(View.VISIBLE);
        } else {
            tipBlur.setVisibility(View.GONE);
        }

        allowbutton.setOnClickListener(new MainClickListener(SG.this, 0));

        flatUnlockWidgetBlur.setOnClickListener(new MainClickListener(SG.this, 1));

        float width = TextWidth.measure(title, title.getPaint());
        Shader textShader = new LinearGradient(0, 0, width, title.getTextSize(),
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);

        title.getPaint().setShader(textShader);

        float width4 = TextWidth.measure(checkbox, checkbox.getPaint());
        Shader textShader4 = new LinearGradient(0, 0, width4, checkbox.getTextSize(),
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);

        checkbox.getPaint().setShader(textShader4);

        // Every touch event on the main panel passes through here, including down, move and up
        // events; it first re-evaluates the tip, then counts only events that carry exactly two
        // pointers.
        blur.setOnTouchListener((v, event) -> {

            // A visible tip is always hidden; a hidden one reappears only while "tip_seen" is
            // false, so with that flag false the tip flips on each successive event.
            if (tipBlur.getVisibility() == View.GONE && !prefs.getBoolean("tip_seen", true)) {
                tipBlur.setVisibility(View.VISIBLE);
            } else {
                tipBlur.setVisibility(View.GONE);
            }

            int pointerCount = event.getPointerCount();

            // A two-finger tap delivers at least a pointer-down and a pointer-up with two
            // pointers, and two-finger moves add more, so pressCount passes 2 during the first
            // such gesture.
            if (pointerCount == 2) {
                // Handle two-finger gesture
                pressCount++;

                // pressCount is never reset in this class, so the test for exactly 2 can succeed
                // only on that one event, and only if the tip is GONE at that moment.
                if (pressCount == 2 && tipBlur.getVisibility() == View.GONE) {
                    // Perform action for two-finger press if tip is not visible
                    showProDialog();
                }

            }

            return false; // Return false to allow other touch events to be processed
        });

        // The click still fires after the touch listener above because that listener returns
        // false.
        blur.setOnClickListener(new MainClickListener(SG.this, 2));

        checkbox.setOnClickListener(new MainClickListener(SG.this, 3));

        lltext.setOnClickListener(new MainClickListener(SG.this, 4));

        settings.setOnClickListener(new MainClickListener(SG.this, 5));

        arrow.setOnClickListener(new MainClickListener(SG.this, 6));

        // The pro panel is hidden and the unlock text switches when the purchase flag is set or
        // "noofads" equals exactly 5; a count of 4 or 6 keeps the panel visible.
        if (isPurchased() || prefs.getInt("noofads", 0) == 5) {
            flatblur3.setVisibility(View.GONE);

            unlocktext.setText(R.string.use_widget);
        } else {
            flatblur3.setVisibility(View.VISIBLE);

            unlocktext.setText(R.string.unlock_widget);
        }

    }

    /**
     * Runs on every return to the screen: reconnects billing, builds a new interstitial ad object
     * with a listener using code 6, and refreshes the labels from preferences written in
     * startGyroService and stopGyroService.
     */
    @Override
    public final void onResume() {
        super.onResume();

        //Billing Client

        billingManager = BillingManager.getInstance(this);

        billingManager.startConnection();

        //Ads

        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", SG.this);
        interstitialAd.setListener(new InterstitialAdListener(this, 6));

        // Loading is skipped under the same purchase or "noofads" == 5 rule that hides the pro
        // panel in onCreate.
        if (!isPurchased() && prefs.getInt("noofads", 0) != 5) {
            interstitialAd.loadAd();
        }

        //Power state
        if (prefs.getBoolean("is_running", false)) {

            // Default false, so the screen shows OFF until start has written "is_running".
            powerText.setText("ON");
            powerImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.power_on));

        } else {

            // Also reached when "is_running" has never been written, such as on the first launch.
            powerText.setText("OFF");
            powerImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.power));
        }

        //UI

        currentSensText.setText(prefs.getString("sens", "ultra"));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Starts GyroService through ContextCompat.startForegroundService on Android 8 and later,
     * where background service starts are restricted, and with startService on older releases.
     */
    public final void startGyroService() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(this, GyroService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must call startForeground shortly after it starts, or
                // the system stops it and reports an error.
                ContextCompat.startForegroundService(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
        } else {
            startService(new Intent(this, GyroService.class));
        }

        // The flag is written only after the start call returns, so a start that throws leaves
        // "is_running" unchanged and the next onResume still shows OFF.
        editor = prefs.edit();
        editor.putBoolean("is_running", true);
        editor.apply();
    }

    /**
     * Stops the service and stores "is_running" false so the next onResume shows OFF; stopService
     * on a service that is not running just returns false, so a repeated call only rewrites the
     * flag.
     */
    public final void stopGyroService() {

        // Stop the service
        stopService(new Intent(SG.this, GyroService.class));

        editor = prefs.edit();
        editor.putBoolean("is_running", false);
        editor.apply();
    }
}
