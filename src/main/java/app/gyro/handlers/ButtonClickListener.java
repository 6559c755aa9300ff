/*
 * Routes a button click to one of six actions, chosen by mode, and casts target to the type that
 * action needs. The actions are closing a chart dialog, opening GyroPlay from RotationVisual,
 * hiding a layout, finishing one of two widget screens, or dismissing an SgDialog and then opening
 * SG. Whoever creates the listener must pair each mode with a target of the matching type, because
 * a mismatch throws ClassCastException on click.
 */
package app.gyro.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obverix.cardboardcompatibilitychecker.activity.GyroPlay;
import com.obverix.cardboardcompatibilitychecker.activity.RotationVisual;
import com.obverix.cardboardcompatibilitychecker.activity.SG;
import com.obverix.cardboardcompatibilitychecker.activity.Sensors;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfo;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfoPro;

import dialogs.SgDialog;

public final class ButtonClickListener implements View.OnClickListener {
	public final int mode;
	public final Object target;

	public ButtonClickListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		// A mode outside 0 to 5 matches no case, so the click does nothing.
		switch (mode) {
			case 0 -> ((SensorChartDialog) target).dismiss();
			case 1 -> {
				RotationVisual rotationVisual = (RotationVisual) target;
				rotationVisual.startActivity(new Intent(rotationVisual, GyroPlay.class));
			}
			case 2 -> {
				RelativeLayout relativeLayout = (RelativeLayout) target;
				relativeLayout.setVisibility(View.GONE);
			}
			case 3 -> {
				WidgetInfo widgetActivity = (WidgetInfo) target;
				widgetActivity.finish();
			}
			case 4 -> {
				WidgetInfoPro widgetActivity = (WidgetInfoPro) target;
				widgetActivity.finish();
			}
			case 5 -> {
				SgDialog dialog = (SgDialog) target;
				dialog.dismiss();
				dialog.startActivity(new Intent(dialog.requireContext(), SG.class));
			}
		}
	}
}
