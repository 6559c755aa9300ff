package com.google.android.gms.internal.ads;

import android.graphics.Paint;
import android.widget.TextView;

public final class lh0 {
    /**
     * Width of the view's text drawn with the given paint.
     */
    public static float h(TextView textView, Paint paint) {
        return paint.measureText(textView.getText().toString());
    }
}
