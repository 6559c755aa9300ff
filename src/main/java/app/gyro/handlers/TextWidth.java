package app.gyro.handlers;

import android.graphics.Paint;
import android.widget.TextView;

public final class TextWidth {
    /**
     * Width of the view's text drawn with the given paint.
     */
    public static float measure(TextView textView, Paint paint) {
        return paint.measureText(textView.getText().toString());
    }
}
