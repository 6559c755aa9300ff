package app.gyro.handlers;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b6.d_2;
import b6.k_2;
import b6.u_2;

import com.obverix.cardboardcompatibilitychecker.activity.GyroPlay;
import com.obverix.cardboardcompatibilitychecker.activity.RotationVisual;
import com.obverix.cardboardcompatibilitychecker.activity.SG;
import com.obverix.cardboardcompatibilitychecker.activity.Sensors;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfo;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfoPro;
import com.google.android.material.datepicker.l_2;

import dialogs.SgDialog;

/**
 * Click handler shared by several screens. The mode selects the action and the type target is cast
 * to, so a mismatched pair throws ClassCastException.
 */
public final class ButtonClickListener implements View.OnClickListener {
	public final int mode;
	public final Object target;

	public ButtonClickListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0 -> ((SensorChartDialog) target).P(false, false);
			case 1 -> {
				RotationVisual rotationVisual = (RotationVisual) target;
				int NO_VALUE = RotationVisual.NO_VALUE;
				rotationVisual.startActivity(new Intent(rotationVisual, GyroPlay.class));
			}
			case 2 -> {
				RelativeLayout relativeLayout = (RelativeLayout) target;
				int DEFAULT_INDEX = Sensors.DEFAULT_INDEX;
				// GONE hides the layout and frees its space without removing it, so it can be
				// shown again.
				relativeLayout.setVisibility(View.GONE);
			}
			case 3 -> {
				WidgetInfo widgetActivity = (WidgetInfo) target;
				int DEFAULT_INDEX = WidgetInfo.DEFAULT_INDEX;
				widgetActivity.finish();
			}
			case 4 -> {
				WidgetInfoPro widgetActivity = (WidgetInfoPro) target;
				int DEFAULT_INDEX = WidgetInfoPro.DEFAULT_INDEX;
				widgetActivity.finish();
			}
			case 5 -> {
				SgDialog dialog = (SgDialog) target;
				int DEFAULT_INDEX = SgDialog.DEFAULT_INDEX;
				dialog.P(false, false);
				dialog.N(new Intent(dialog.g(), SG.class));
			}
			case 6 -> {
				l_2 datePickerDialog = (l_2) target;
				int pickerValue = l_2.Y0;
				datePickerDialog.S();
				throw new NullPointerException();
			}
			case 7 -> {
				d_2 accessCodeDialog = (d_2) target;

				EditText editText = accessCodeDialog.i;
				// If accessCodeDialog.i is null, neither the clear nor q runs.
				if (editText != null) {
					Editable text = editText.getText();
					if (text != null) text.clear();
					accessCodeDialog.q();
				}
			}
			case 8 -> {
				k_2 recoveryDialog = (k_2) target;
				recoveryDialog.u();
			}
			// Any mode outside 0 to 8 lands here and needs a u_2 target.
			default -> {
				u_2 signUpDialog = (u_2) target;

				TextView passwordEdit = signUpDialog.f;
				if (passwordEdit != null) {
					// The caret position is saved before the transformation method changes and set
					// again afterwards. A negative value, meaning no selection, is not restored.
					int pos = passwordEdit.getSelectionEnd();
					boolean isTextHidden = signUpDialog.f != null
							&& signUpDialog.f.getTransformationMethod() instanceof PasswordTransformationMethod;
					// A password method in place means the text is hidden, so null reveals it;
					// otherwise masking is applied.
					signUpDialog.f.setTransformationMethod(isTextHidden
							? null
							: PasswordTransformationMethod.getInstance());
					if (pos >= 0) signUpDialog.f.setSelection(pos);
					signUpDialog.q();
				}
			}
		}
	}
}
