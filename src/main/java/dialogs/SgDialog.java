package dialogs;

import android.view.View;

import com.obverix.cardboardcompatibilitychecker.R;

import app.gyro.handlers.ButtonClickListener;

/**
 * Shown on the first tap of the main screen's Super Gyro card: says what Super Gyro does; its
 * button closes it and opens SG.
 */
public class SgDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.sg_dialog;
    }

    @Override
    public void setUpViews(View view) {
        view.findViewById(R.id.button).setOnClickListener(new ButtonClickListener(this, 5));
    }
}
