/*
 * Runs the main screen. It styles the text, wires the sensor, device, share and nav controls to
 * click handlers, and frosts its panels with blur views that sample the window content. The
 * ad-free state is the "is_purchased" flag, or an int "noofads" of exactly 5. When it holds, the
 * home-screen widget component is enabled and the pro panel is hidden; otherwise the widget is
 * disabled and the panel is shown. onCreate may show a one-time intro dialog and showProDialog
 * opens the upgrade dialog. onResume connects billing, shows one-shot toasts and sets the detect
 * panel's visibility. All of this state lives in the "com.as.gt_PREFS" preferences file.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.gyro.handlers.AdWaitEndRunnable;
import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingManager;
import blur.BlurAlgorithmFactory;
import blurconfig.BlurSettings;
import app.gyro.handlers.ActivityClickListener;
import app.gyro.handlers.DialogClickListener;
import app.gyro.handlers.DialogDismissListener;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.widget.GyroWidget;
import app.gyro.handlers.TextWidth;

import eightbitlab.com.blurview.BlurView;

public class Activity extends AppCompatActivity {
    /**
     * Fallback for "noofads" reads, so a missing count reads as 0 and never matches the ad-free
     * value 5.
     */
    public static final int DEFAULT_INT = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public TextView gyroStatus, magnetStatus, accelStatus, detectTitle;
    public RelativeLayout gyroCard, accelCard, magnetCard,
            deviceCard, sgCard;
    public ImageView shareButton, navButton;
    public BlurView detectBlur;
    public boolean busy = false;
    public LinearLayout proLayout;
    public BillingManager billingManager = null;
    public MaxInterstitialAd interstitialAd;
    public Handler handler;
    public AdWaitEndRunnable adWaitEnd;
    public View dividerLine;
    public Dialog dialog;

    /**
     * Builds a fresh dialog on every call: untitled, cancelable, full width and as tall as its
     * content. It is a local dialog, separate from the dialog field. Its buy row takes click code
     * 9 and its first blurred panel takes code 10.
     */
    public final void showProDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pro_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView sensText = dialog.findViewById(R.id.sens_title);
        TextView sensSub = dialog.findViewById(R.id.sens_subtext);
        TextView noadsText = dialog.findViewById(R.id.noads_title);
        TextView noadsSub = dialog.findViewById(R.id.noads_subtext);
        TextView buyTxt = dialog.findViewById(R.id.button);

        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");

        sensText.setTypeface(josr);
        noadsText.setTypeface(josr);
        buyTxt.setTypeface(josr);

        sensSub.setTypeface(josl);
        noadsSub.setTypeface(josl);

        RelativeLayout buy = dialog.findViewById(R.id.buy_pro);
        buy.setOnClickListener(new ActivityClickListener(this, 9));

        // Initialise blur function
        View decorview = getWindow().getDecorView();
        // The blurs sample the activity's content view rather than the dialog, and the window
        // background clears each frame, so the dialog's panels show the screen behind them
        // blurred.
        ViewGroup rootview = decorview.findViewById(android.R.id.content);
        Drawable windowBg = decorview.getBackground();

        BlurView gyroCardBlurView = dialog.findViewById(R.id.sens_blur);
        // Each BlurView call returns a BlurSettings whose clear drawable and radius are then set;
        // the same steps repeat for the sens, ad and buy panels.
        BlurSettings gyroBlur = gyroCardBlurView.a(rootview,
                new BlurAlgorithmFactory(this));
        gyroBlur.frameClearDrawable = windowBg;
        gyroBlur.blurRadius = 20f;

        // Using the background as the outline and clipping to it keeps the blurred pixels inside
        // the panel's background shape.
        gyroCardBlurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        gyroCardBlurView.setClipToOutline(true);

        BlurView accelBlView = dialog.findViewById(R.id.ad_blur);
        BlurSettings accelBlur = accelBlView.a(rootview,
                new BlurAlgorithmFactory(this));
        accelBlur.frameClearDrawable = windowBg;
        accelBlur.blurRadius = 20f;

        accelBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        accelBlView.setClipToOutline(true);

        BlurView magnetBlView = dialog.findViewById(R.id.buy_blur);
        BlurSettings magnetBlur = magnetBlView.a(rootview,
                new BlurAlgorithmFactory(this));
        magnetBlur.frameClearDrawable = windowBg;
        magnetBlur.blurRadius = 20f;

        magnetBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        magnetBlView.setClipToOutline(true);

        gyroCardBlurView.setOnClickListener(new ActivityClickListener(this, 10));

        dialog.show();
    }

    /**
     * Reads the stored purchase flag; it is false when the flag has never been written.
     */
    public final boolean isPurchased() {
        return prefs.getBoolean("is_purchased", false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        prefs = getSharedPreferences("com.as.gt_PREFS", MODE_PRIVATE);
        dialog = new Dialog(this);

        // Enable or disable widget according to ad-free status
        if (isPurchased() || prefs.getInt("noofads", DEFAULT_INT) == 5) {
            // DONT_KILL_APP stops the package manager from killing the app's process when the
            // widget's enabled state flips. This runs on every create, so a change in ad-free
            // status takes effect the next time this screen is built.
            ComponentName componentName = new ComponentName(this, GyroWidget.class);
            getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            ComponentName componentName = new ComponentName(this, GyroWidget.class);
            getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }

        // Setup fonts
        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        // Text views
        TextView mainTitle = findViewById(R.id.title);
        TextView mainSubtitle = findViewById(R.id.subtitle);
        TextView gyroCardTitle = findViewById(R.id.gyro_title);
        TextView magnetCardTitle = findViewById(R.id.magnet_title);
        TextView accelCardTitle = findViewById(R.id.accel_title);
        TextView deviceTitle = findViewById(R.id.device_title);
        TextView deviceSubtitle = findViewById(R.id.device_status);
        TextView sgTitle = findViewById(R.id.sg_title);
        TextView deviceName = findViewById(R.id.device_name);
        detectTitle = findViewById(R.id.detect_title);
        detectBlur = findViewById(R.id.detect_rl);
        TextView sgSubtitle = findViewById(R.id.sg_status);
        TextView proTxt = findViewById(R.id.pro_text);
        gyroStatus = findViewById(R.id.gyro_status);
        magnetStatus = findViewById(R.id.magnet_status);
        accelStatus = findViewById(R.id.accel_status);
        gyroCard = findViewById(R.id.gyro_card);
        accelCard = findViewById(R.id.accel_card);
        magnetCard = findViewById(R.id.magnet_card);
        deviceCard = findViewById(R.id.device_card);
        TextView detectTxt = findViewById(R.id.detect);
        sgCard = findViewById(R.id.sg_card);
        shareButton = findViewById(R.id.share);
        proLayout = findViewById(R.id.pro_ll);
        navButton = findViewById(R.id.nav);
        dividerLine = findViewById(R.id.line);

        accelCardTitle.setTypeface(josr);
        magnetCardTitle.setTypeface(josr);
        sgTitle.setTypeface(josr);
        sgSubtitle.setTypeface(josl);
        deviceTitle.setTypeface(josr);
        deviceSubtitle.setTypeface(josl);
        deviceName.setTypeface(josl);
        gyroCardTitle.setTypeface(josr);
        gyroStatus.setTypeface(josl);
        accelStatus.setTypeface(josl);
        magnetStatus.setTypeface(josl);
        mainTitle.setTypeface(josb);
        detectTitle.setTypeface(josl);
        detectTxt.setTypeface(josr);
        mainSubtitle.setTypeface(josr);
        proTxt.setTypeface(josr);

        // Reads detect_pressed with a default of false. onResume later rereads it with a default
        // of true and the opposite test, and because onResume runs after onCreate, its choice is
        // what the user sees.
        boolean pressed = prefs.getBoolean("detect_pressed", false);
        if (pressed) {
            detectBlur.setVisibility(View.VISIBLE);
            detectTitle.setVisibility(View.VISIBLE);
        } else {
            detectTitle.setVisibility(View.GONE);
            detectBlur.setVisibility(View.GONE);
        }

        // Shows the manufacturer and model joined by a space.
        deviceName.setText(Build.MANUFACTURER + " " + Build.MODEL);
        // The gradient runs from (0,0) to (measured text width, text size), and CLAMP holds the
        // end colours past either end. For a title 300 px wide at a 40 px size, it runs diagonally
        // from (0,0) to (300,40). The same setup repeats for the detect, sg and device titles.
        float width = TextWidth.measure(mainTitle, mainTitle.getPaint());
        Shader textShader = new LinearGradient(0, 0, width, mainTitle.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000")
                }, null, Shader.TileMode.CLAMP);
        // Putting the shader on the view's own paint makes the glyphs draw with the gradient
        // instead of the text colour.
        mainTitle.getPaint().setShader(textShader);

        float width2 = TextWidth.measure(detectTxt, detectTxt.getPaint());
        Shader textShader2 = new LinearGradient(0, 0, width2, detectTxt.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000")
                }, null, Shader.TileMode.CLAMP);
        detectTxt.getPaint().setShader(textShader2);

        float width3 = TextWidth.measure(sgTitle, sgTitle.getPaint());
        Shader textShader3 = new LinearGradient(0, 0, width3, sgTitle.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000")
                }, null, Shader.TileMode.CLAMP);
        sgTitle.getPaint().setShader(textShader3);

        float width4 = TextWidth.measure(deviceTitle, deviceTitle.getPaint());
        Shader textShader4 = new LinearGradient(0, 0, width4, deviceTitle.getTextSize(),
                new int[]{
                        Color.parseColor("#ED008C"),
                        Color.parseColor("#FFF000")
                }, null, Shader.TileMode.CLAMP);
        deviceTitle.getPaint().setShader(textShader4);

        BlurView proView = findViewById(R.id.pro_blur);

        // Initialise blur function
        View decorView = getWindow().getDecorView();
        // Nine panels below share one blur setup: they sample this content view, clear each frame
        // with the window background, use radius 20 and clip to their background outline.
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        BlurView gyroCardBlurView = findViewById(R.id.blurView);
        BlurSettings gyroBlur = gyroCardBlurView.a(rootView,
                new BlurAlgorithmFactory(this));
        gyroBlur.frameClearDrawable = windowBackground;
        gyroBlur.blurRadius = 20f;

        gyroCardBlurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        gyroCardBlurView.setClipToOutline(true);

        BlurSettings proBlur = proView.a(rootView,
                new BlurAlgorithmFactory(this));
        proBlur.frameClearDrawable = windowBackground;
        proBlur.blurRadius = 20f;

        proView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        proView.setClipToOutline(true);

        BlurView shareBlView = findViewById(R.id.share_blur);
        BlurSettings shareBlur = shareBlView.a(rootView,
                new BlurAlgorithmFactory(this));
        shareBlur.frameClearDrawable = windowBackground;
        shareBlur.blurRadius = 20f;

        shareBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        shareBlView.setClipToOutline(true);

        BlurView navBlView = findViewById(R.id.nav_blur);
        BlurSettings navBlur = navBlView.a(rootView,
                new BlurAlgorithmFactory(this));
        navBlur.frameClearDrawable = windowBackground;
        navBlur.blurRadius = 20f;

        navBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        navBlView.setClipToOutline(true);

        BlurSettings detectBl = detectBlur.a(rootView,
                new BlurAlgorithmFactory(this));
        detectBl.frameClearDrawable = windowBackground;
        detectBl.blurRadius = 20f;

        detectBlur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        detectBlur.setClipToOutline(true);

        BlurView gyroBlView = findViewById(R.id.gyroBlurView);
        BlurSettings gyroBlBar = gyroBlView.a(rootView,
                new BlurAlgorithmFactory(this));
        gyroBlBar.frameClearDrawable = windowBackground;
        gyroBlBar.blurRadius = 20f;

        gyroBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        gyroBlView.setClipToOutline(true);

        BlurView accelBlView = findViewById(R.id.accelBlurView);
        BlurSettings accelBlur = accelBlView.a(rootView,
                new BlurAlgorithmFactory(this));
        accelBlur.frameClearDrawable = windowBackground;
        accelBlur.blurRadius = 20f;

        accelBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        accelBlView.setClipToOutline(true);

        BlurView magnetBlView = findViewById(R.id.magnetBlurView);
        BlurSettings magnetBlur = magnetBlView.a(rootView,
                new BlurAlgorithmFactory(this));
        magnetBlur.frameClearDrawable = windowBackground;
        magnetBlur.blurRadius = 20f;

        magnetBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        magnetBlView.setClipToOutline(true);

        BlurView deviceBlView = findViewById(R.id.deviceBlurView);
        BlurSettings deviceBlur = deviceBlView.a(rootView,
                new BlurAlgorithmFactory(this));
        deviceBlur.frameClearDrawable = windowBackground;
        deviceBlur.blurRadius = 20f;

        deviceBlView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        deviceBlView.setClipToOutline(true);

        // The detect panel takes click code 1; the cards and buttons further down take codes 2 to
        // 8, and the pro layout gets code 0 in onResume.
        detectBlur.setOnClickListener(new ActivityClickListener(this, 1));

        // This is the same ad-free test as the widget switch above, so the pro panel is hidden
        // exactly when the widget is enabled.
        if (isPurchased() || prefs.getInt("noofads", DEFAULT_INT) == 5) {
            proView.setVisibility(View.GONE);
        } else {
            proView.setVisibility(View.VISIBLE);
        }

        gyroCard.setOnClickListener(new ActivityClickListener(this, 2));
        accelCard.setOnClickListener(new ActivityClickListener(this, 3));
        magnetCard.setOnClickListener(new ActivityClickListener(this, 4));
        shareButton.setOnClickListener(new ActivityClickListener(this, 5));
        deviceCard.setOnClickListener(new ActivityClickListener(this, 6));
        sgCard.setOnClickListener(new ActivityClickListener(this, 7));
        navButton.setOnClickListener(new ActivityClickListener(this, 8));

        // A missing "intro_shown" key defaults to true, so the intro appears only when the key is
        // stored as false, and only for users who are not ad-free.
        if (!prefs.getBoolean("intro_shown", true) && !isPurchased() && prefs.getInt("noofads", DEFAULT_INT) != 5) {
            // The flag is written before the dialog shows, so the intro does not come back even if
            // the user leaves without choosing an option.
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("intro_shown", true);
            prefsEditor.apply();

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because it is not cancelable, back presses and outside touches do not close it. Only
            // the two option rows, each handed this dialog, can act on it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.intro_dialog);

            TextView introTxt = dialog.findViewById(R.id.int_txt);
            TextView goTxt = dialog.findViewById(R.id.go_txt);
            TextView contTxt = dialog.findViewById(R.id.continue_txt);
            TextView iconTxt = dialog.findViewById(R.id.icon_txt);
            TextView youCanTxt = dialog.findViewById(R.id.you_can);
            RelativeLayout continueAds = dialog.findViewById(R.id.continue_ads);
            RelativeLayout goToStore = dialog.findViewById(R.id.go_to_store);
            Typeface josr2 = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");

            introTxt.setTypeface(josr2);
            goTxt.setTypeface(josr2);
            contTxt.setTypeface(josr2);
            iconTxt.setTypeface(josr2);
            youCanTxt.setTypeface(josr2);

            // Continuing with ads goes through DialogDismissListener and going to the store
            // through DialogClickListener, both with code 0.
            continueAds.setOnClickListener(new DialogDismissListener(dialog, 0));
            goToStore.setOnClickListener(new DialogClickListener(this, dialog, 0));

            dialog.show();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The billing manager is fetched and its connection started on every resume, not just when
        // the screen is created.
        billingManager = BillingManager.getInstance(this);
        billingManager.startConnection();
        // watched_videos and buy_pro are one-shot flags. Each is cleared with apply right after
        // its toast, so the message appears once each time the flag is set.
        if (prefs.getBoolean("watched_videos", false)) {
            Toast.makeText(Activity.this, "You now have access to the Ad-free version of the" +
                    " app. Kindly restart the app if it does not take effect immediately.", Toast.LENGTH_LONG).show();
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("watched_videos", false);
            prefsEditor.apply();
        }
        if (prefs.getBoolean("buy_pro", false)) {
            Toast.makeText(Activity.this, "Thank you for purchasing the Pro version.", Toast.LENGTH_LONG).show();
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("buy_pro", false);
            prefsEditor.apply();
        }

        // The listener is replaced on every resume, with code 0 for the pro layout.
        proLayout.setOnClickListener(new ActivityClickListener(this, 0));

        // Here a missing key defaults to true, which hides the detect panel, its title and the
        // divider. They show only when detect_pressed is stored as false.
        boolean pressed = prefs.getBoolean("detect_pressed", true);
        if (!pressed) {
            detectBlur.setVisibility(View.VISIBLE);
            detectTitle.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            detectBlur.setVisibility(View.GONE);
            detectTitle.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }
}
