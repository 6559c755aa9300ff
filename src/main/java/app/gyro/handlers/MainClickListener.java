/*
 * Handles taps on the main screen, picking one of several actions from a code fixed when the
 * listener is built. It reads and reassigns public fields of the SG activity: prefs, editor, the
 * shared dialog, sensor handles, ad objects and views. Most paid features are gated by one rule. A
 * user who has not purchased and whose noofads count is not exactly 5 gets the pro dialog, an
 * interstitial or a rewarded-ad prompt. Everyone else gets the feature directly. The rewarded-ad
 * path passes control on to RewardedAdClickListener and RewardedAdListener.
 */
package app.gyro.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import blur.BlurAlgorithmFactory;

import blurconfig.BlurSettings;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.SG;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfo;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfoPro;
import com.obverix.cardboardcompatibilitychecker.util.NavDialog;

import eightbitlab.com.blurview.BlurView;

public final class MainClickListener implements View.OnClickListener
{
	/**
	 * Branch selector for onClick: 0 to 7 have their own cases, and any other value opens
	 * WidgetInfo.
	 */
	private final int action;
	/**
	 * Owning screen whose fields are read and overwritten here, so each branch depends on those
	 * fields being set before a click.
	 */
	private final SG activity;

	public MainClickListener(SG activity,int action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case 0:
				activity.tipBlur.setVisibility(View.GONE);
				// A new editor is stored on the activity field rather than in a local variable,
				// and apply() writes tip_seen asynchronously.
				activity.editor = activity.prefs.edit();
				activity.editor.putBoolean("tip_seen", true);
				activity.editor.apply();
				break;
			case 1:
				// Free users see the pro dialog unless noofads is exactly 5. For example, 4 or 6
				// still shows the dialog, and only 5 falls through to WidgetInfoPro.
				if (!activity.isPurchased()) {
					if (!(activity.prefs.getInt("noofads", 0) == 5)) {
						activity.showProDialog();
						break;
					}
				}
				activity.startActivity(new Intent(activity, WidgetInfoPro.class));
				break;
			case 2:
				// Both sensors must be present; if either is null, only a toast is shown and the
				// service state is left alone.
				if (!(activity.gyroSensor == null || activity.accelerometerSensor == null)) {
					if (!activity.isPurchased() && activity.prefs.getInt("noofads", 0) != 5) {
						MaxInterstitialAd mInterstitialAd = activity.interstitialAd;
						// For gated users, a ready interstitial replaces the toggle for this
						// click. If the ad is null or not ready, the code falls through and
						// toggles at once.
						if (mInterstitialAd != null && mInterstitialAd.isReady()) {
							activity.interstitialAd.showAd();
							break;
						}
					}
					// Direction is read from the is_running boolean, while each branch writes the
					// int running key that SensitivityClickListener checks to block sensitivity
					// changes while it equals 1.
					if (activity.prefs.getBoolean("is_running", false)) {
						activity.stopGyroService();
						activity.powerText.setText("OFF");
						activity.powerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.power));
						activity.editor = activity.prefs.edit();
						activity.editor.putInt("running", 0);
						activity.editor.apply();
					} else {
						activity.startGyroService();
						activity.powerText.setText("ON");
						activity.powerImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.power_on));
						activity.editor = activity.prefs.edit();
						activity.editor.putInt("running", 1);
						activity.editor.apply();
					}
				}
				else 
				{
					Toast.makeText(activity, "Gyroscope or Accelerometer not available", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if (!activity.isPurchased()) {
					if (!(activity.prefs.getInt("noofads", 0) == 5)) {
						// Reuses the activity's shared dialog and replaces its content on each
						// tap; RewardedAdClickListener later makes this same instance
						// non-cancelable.
						activity.dialog.setCancelable(true);
						activity.dialog.setContentView(R.layout.alert_dialog);
						activity.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						TextView watchVideoText = activity.dialog.findViewById(R.id.watch_video_text);
						TextView alert = activity.dialog.findViewById(R.id.alert);
						RelativeLayout videoView = activity.dialog.findViewById(R.id.video_view);
						RelativeLayout loadingView = activity.dialog.findViewById(R.id.loading_view);
						Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/josr.ttf");

						watchVideoText.setTypeface(tf);
						alert.setTypeface(tf);
						float textWidth = TextWidth.measure(watchVideoText, watchVideoText.getPaint());

						// The gradient runs from (0,0) to (text width, text size), so the two
						// colours span the label's measured extent; CLAMP repeats the end colours
						// past that box.
						Shader textShader = new LinearGradient(0, 0, textWidth, watchVideoText.getTextSize(), 
															   new int[]{Color.parseColor("#147AF6"), Color.parseColor("#18EBB8")},null, Shader.TileMode.CLAMP);

						watchVideoText.getPaint().setShader(textShader);
						// Tapping the video area starts the rewarded-ad flow, and the sensitivity
						// dialog is opened from RewardedAdListener once the ad is hidden.
						videoView.setOnClickListener(new RewardedAdClickListener(activity, videoView, loadingView));
						activity.dialog.show();
						break;
					}
				}
				// Purchased users, or those at exactly 5, skip the ad prompt entirely.
				activity.showSensitivityDialog();
				break;
			case 4:
				if (!activity.isPurchased()) {
					if (!(activity.prefs.getInt("noofads", 0) == 5)) {
						activity.showProDialog();
						break;
					}
				}
				// Reached only by purchased users or those whose noofads equals 5.
				Toast.makeText(activity, "You already are a Pro user.", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Dialog settingsDialog = new Dialog(activity);
				settingsDialog.setCancelable(true);
				settingsDialog.setContentView(R.layout.settings);
				Window window = settingsDialog.getWindow();
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// A transparent window background with top gravity leaves only the layout's own
				// views and blur visible.
				window.setBackgroundDrawableResource(android.R.color.transparent);
				window.setGravity(Gravity.TOP);
				TextView settingsText = settingsDialog.findViewById(R.id.settings_text);
				TextView allowButton = settingsDialog.findViewById(R.id.allow_button);
				TextView allowText = settingsDialog.findViewById(R.id.allow_text);
				Typeface lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/josl.ttf");
				Typeface regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/josr.ttf");
				settingsText.setTypeface(lightFont);
				allowText.setTypeface(regularFont);
				allowButton.setTypeface(regularFont);
				View decorView = settingsDialog.getWindow().getDecorView();
				ViewGroup rootView = decorView.findViewById(android.R.id.content);
				Drawable windowBackground = decorView.getBackground();
				BlurView settingsBlur = settingsDialog.findViewById(R.id.sens_blur);
				// The returned BlurSettings gets the window's decor background as
				// frameClearDrawable and a 20f blur radius, with the dialog's content root as the
				// first argument.
				BlurSettings settingsBlurSettings = settingsBlur.a(rootView, new BlurAlgorithmFactory(activity));
				settingsBlurSettings.frameClearDrawable = windowBackground;
				settingsBlurSettings.blurRadius = 20f;
				// Clipping to the background outline keeps the blurred area inside the view's
				// background shape.
				settingsBlur.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
				settingsBlur.setClipToOutline(true);
				// Option 0 requests notification permission where needed and dismisses this
				// dialog.
				allowButton.setOnClickListener(new SensitivityClickListener(activity, settingsDialog, 0));
				settingsDialog.show();
				break;
			case 6:
				NavDialog bottomSheetNav = new NavDialog();
				// Uses the same fragment tag as the sensor chart sheets.
				bottomSheetNav.show(activity.getSupportFragmentManager(), "base_bottom_dialog");
				break;
			case 7:
				activity.billingManager.startPurchase();
				break;
			default:
				activity.startActivity(new Intent(activity, WidgetInfo.class));
		}
	}
}
