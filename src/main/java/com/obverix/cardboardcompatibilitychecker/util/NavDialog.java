/*
 * Builds a dialog on BaseDialog from the nav_dialog layout at 0.9 of the width. setUpViews applies
 * two asset fonts to four text views. It then paints the atx_std text with a pink-to-yellow
 * gradient sized to its measured width. Last, it attaches a NavClickListener with a different
 * index to each of the pp and tou views. The lifecycle overrides only call through to the
 * superclass.
 */
package com.obverix.cardboardcompatibilitychecker.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.obverix.cardboardcompatibilitychecker.R;
import app.gyro.handlers.TextWidth;

import dialogs.BaseDialog;

import listeners.NavClickListener;

public class NavDialog extends BaseDialog {

    public static final int NAV_DIALOG_ID = 0;

    public NavDialog() {
        super();
    }


    @Override
    public int getLayoutId() {
        return R.layout.nav_dialog;
    }

    @Override
    public void setUpViews(View view) {
        TextView madeByTextView = view.findViewById(R.id.made_by);
        TextView textView = view.findViewById(R.id.atx_std);
        TextView privacyTextView = view.findViewById(R.id.pp);
        TextView touTextView = view.findViewById(R.id.tou);

        // Load the fonts
        Typeface joslTypeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/josl.ttf");
        // createFromAsset throws if the font file is not among the app's assets.
        Typeface josrTypeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/josr.ttf");

        // Set the font for the TextViews
        madeByTextView.setTypeface(joslTypeface);
        textView.setTypeface(josrTypeface);
        privacyTextView.setTypeface(joslTypeface);
        touTextView.setTypeface(joslTypeface);

        // Calculate the width of the text
        Paint paint = textView.getPaint();
        // The text is measured after its typeface is set, since the width depends on the font.
        float width = TextWidth.measure(textView, paint);

        // Create a gradient with the specified width, fading from pink to yellow
        LinearGradient textShader = new LinearGradient(0, 0, width, textView.getTextSize(), new int[]{
                Color.parseColor("#ED008C"),
                Color.parseColor("#FFF000")}, null, Shader.TileMode.CLAMP);
        // The gradient runs from the origin to (width, text size), so it slants; for example,
        // width 300 and size 48 give the vector (300, 48). CLAMP holds the end colours beyond that
        // span. getPaint returns the view's own paint, so the shader changes how the view draws.
        textView.getPaint().setShader(textShader);

        // Both links use NavClickListener and differ only in the index passed: 0 for the pp view
        // and 1 for the tou view.
        privacyTextView.setOnClickListener(new NavClickListener(this, 0));

        touTextView.setOnClickListener(new NavClickListener(this, 1));
    }


    @Override
    public float getWidthFraction() {
        return 0.9f;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
