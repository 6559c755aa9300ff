/* Stand-in for the Motion library's ParallaxImageView (not served): an ImageView that listens to
   the rotation vector and shifts its image by the tilt. The image is drawn larger than the view so
   there is room to move it. */
package com.nvanbenschoten.motion;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import tilt.TiltInterpreter;

public class ParallaxImageView extends ImageView implements SensorEventListener {
    /** Share of the view's size the image reaches past each edge. */
    private static final float MARGIN = 0.15f;

    /** The manager this view is registered with; null while it is not listening. */
    public SensorManager sensorManager;
    public TiltInterpreter interpreter = new TiltInterpreter();

    private float tiltX, tiltY;

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] tilt = interpreter.interpret(event);
        // pitch moves the image up and down, roll sideways
        tiltY = tilt[0];
        tiltX = tilt[1];
        placeImage();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeImage();
    }

    /** Scales the image to cover the view plus the margins and centres it, moved by the tilt. */
    private void placeImage() {
        Drawable image = getDrawable();
        if (image == null || getWidth() == 0 || image.getIntrinsicWidth() <= 0) return;
        float width = getWidth() * (1 + 2 * MARGIN);
        float height = getHeight() * (1 + 2 * MARGIN);
        float scale = Math.max(width / image.getIntrinsicWidth(), height / image.getIntrinsicHeight());
        float dx = (getWidth() - image.getIntrinsicWidth() * scale) / 2 + tiltX * MARGIN * getWidth();
        float dy = (getHeight() - image.getIntrinsicHeight() * scale) / 2 + tiltY * MARGIN * getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
