/*
 * Animates a set of particle views that slide under gravity as the device tilts. onSensorChanged
 * stores accelerometer readings mapped to the screen rotation. onSizeChanged turns the view size
 * into a pixel offset and a bound in meters. Each onDraw integrates particle motion from those
 * stored values, pushes overlapping particles apart, clamps them to the bounds and sets their
 * translations. Positions are kept in meters around the view centre and only become pixels when
 * drawn, and the invalidate at the end of onDraw requests the next frame.
 */
package app.gyro.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.widget.FrameLayout;

import com.obverix.cardboardcompatibilitychecker.activity.AccelPlay;

public final class GravityParticleView extends FrameLayout implements SensorEventListener {
    public final AccelPlay activity;
    /**
     * Latest accelerometer reading along the screen axes; onSensorChanged writes it and onDraw
     * reads it.
     */
    public float gravityX;
    public float gravityY;
    /**
     * Time of the previous frame in milliseconds, where 0 means no frame has run yet. onDraw reads
     * and writes it through particleSystem.view.
     */
    public long lastFrameTime;
    /**
     * How far, in meters, a particle centre may move either side of the view centre; set in
     * onSizeChanged.
     */
    public float limitX;
    public float limitY;
    /**
     * Pixel origin for drawing: the view centre less half a particle, set in onSizeChanged.
     */
    public float offsetX;
    public float offsetY;
    public final ParticleSystem particleSystem;
    public final Sensor sensor;
    /**
     * Pixels per meter on each axis, from the display dpi.
     */
    public final float scaleX;
    public final float scaleY;
    /**
     * Particle diameter in pixels, rounded.
     */
    public final int radiusPxX;
    public final int radiusPxY;

    public GravityParticleView(AccelPlay accelPlay, Context context) {
        super(context);
        this.activity = accelPlay;
        // This is null on devices that have no accelerometer.
        this.sensor = accelPlay.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        accelPlay.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // xdpi and ydpi are pixels per inch, and dividing by 0.0254 (meters per inch) gives pixels
        // per meter. For example, 254 dpi becomes 10000.
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;
        // pixels per meter
        this.scaleX = xdpi / 0.0254f;
        this.scaleY = ydpi / 0.0254f;
        // a particle is 4 mm wide
        this.radiusPxX = (int) ((0.004f * this.scaleX) + 0.5f);
        // Adding 0.5 before the int cast rounds to the nearest pixel. At 10000 pixels per meter,
        // 0.004 m gives 40 + 0.5, which is stored as 40.
        this.radiusPxY = (int) ((0.004f * this.scaleY) + 0.5f);
        // Builds the particle set for this view. onDraw reaches the particles and the frame time
        // through it.
        this.particleSystem = new ParticleSystem(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    @Override
    public final void onAccuracyChanged(Sensor changedSensor, int accuracy) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        long currentTimeMillis = System.currentTimeMillis();
        float accelX = this.gravityX;
        float accelY = this.gravityY;
        long lastTime = particleSystem.view.lastFrameTime;
        // On the first frame lastTime is 0, so motion is skipped and only the time is recorded;
        // this avoids a huge elapsed time.
        if (lastTime != 0) {
            // integrate velocity and position over the elapsed seconds
            float elapsed = ((float) (currentTimeMillis - lastTime)) / 1000.0f;
            int length = particleSystem.particles.length;
            for (int i = 0; i < length; i++) {
                Particle particle = particleSystem.particles[i];
                float x = particle.positionX;
                float vx = particle.velocityX;
                // The velocity change is the negated reading divided by 5, times the elapsed time.
                // Position gains v·t plus half that change times t. For example, a reading of 9.8
                // over 0.016 s gives a change of −0.03136 m/s and an extra shift of about −0.00025
                // m.
                float dvx = ((-accelX) / 5.0f) * elapsed;
                particle.positionX = ((dvx * elapsed) / 2.0f) + (vx * elapsed) + x;
                float y = particle.positionY;
                float vy = particle.velocityY;
                float dvy = ((-accelY) / 5.0f) * elapsed;
                particle.positionY = ((elapsed * dvy) / 2.0f) + (vy * elapsed) + y;
                // Velocities are updated after both positions, so each position uses the velocity
                // from the start of the step.
                particle.velocityX = vx + dvx;
                particle.velocityY = vy + dvy;
            }
        }
        particleSystem.view.lastFrameTime = currentTimeMillis;
        // resolve overlaps and keep particles inside the bounds, up to 10 passes
        int count = particleSystem.particles.length;
        // moved stays true only while some pair still overlaps, so passes stop early once a pass
        // finds none. Clamping alone does not trigger another pass.
        boolean moved = true;
        for (int pass = 0; pass < 10 && moved; pass++) {
            moved = false;
            int index = 0;
            while (index < count) {
                Particle first = particleSystem.particles[index];
                index++;
                for (int other = index; other < count; other++) {
                    Particle second = particleSystem.particles[other];
                    float dx = second.positionX - first.positionX;
                    float dy = second.positionY - first.positionY;
                    // 1.6000002e-05 is 0.004 squared, so pairs whose centres are 4 mm apart or
                    // closer count as overlapping, with no square root for pairs that are apart.
                    if ((dy * dy) + (dx * dx) <= 1.6000002e-05f) {
                        // A random offset of up to ±0.00005 m on each axis makes a zero distance,
                        // which the push below divides by, very unlikely when two particles sit on
                        // the same spot.
                        float jitterX = ((((float) Math.random()) - 0.5f) * 1.0E-4f) + dx;
                        float jitterY = ((((float) Math.random()) - 0.5f) * 1.0E-4f) + dy;
                        float distance = (float) Math.sqrt((jitterY * jitterY) + (jitterX * jitterX));
                        // Each particle moves half the overlap along the line between them. For
                        // example, at 0.003 m apart push is (0.001 × 0.5) / 0.003 ≈ 0.167, each
                        // particle moves 0.0005 m, and the gap becomes 0.004 m.
                        float push = ((0.004f - distance) * 0.5f) / distance;
                        float pushX = jitterX * push;
                        float pushY = jitterY * push;
                        first.positionX -= pushX;
                        first.positionY -= pushY;
                        second.positionX += pushX;
                        second.positionY += pushY;
                        moved = true;
                    }
                }
                // Each particle is clamped once per pass, the last one included. Bounds come from
                // the owner view, and reaching a wall places the particle on it and zeroes its
                // velocity on that axis only.
                GravityParticleView view = first.owner;
                float maxX = view.limitX;
                float maxY = view.limitY;
                float x = first.positionX;
                float y = first.positionY;
                if (x > maxX) {
                    first.positionX = maxX;
                    first.velocityX = 0.0f;
                } else if (x < (-maxX)) {
                    first.positionX = -maxX;
                    first.velocityX = 0.0f;
                }
                if (y > maxY) {
                    first.positionY = maxY;
                    first.velocityY = 0.0f;
                } else if (y < (-maxY)) {
                    first.positionY = -maxY;
                    first.velocityY = 0.0f;
                }
            }
        }
        float centerX = this.offsetX;
        float centerY = this.offsetY;
        int total = particleSystem.particles.length;
        for (int i = 0; i < total; i++) {
            // Meters become pixels through the scale plus the centre offset. Y is subtracted
            // because screen y grows downward. For example, positionX 0.01 at 10000 pixels per
            // meter with offsetX 520 gives a translation of 620.
            float translationX = (this.scaleX * particleSystem.particles[i].positionX) + centerX;
            float translationY = centerY - (this.scaleY * particleSystem.particles[i].positionY);
            particleSystem.particles[i].setTranslationX(translationX);
            particleSystem.particles[i].setTranslationY(translationY);
        }
        // Requests another draw, so onDraw runs again on the next frame and the animation
        // continues.
        invalidate();
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float y;
        float x;
        // Events from any other sensor type leave gravity unchanged.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // map the accelerometer axes to the current screen rotation
            int rotation = this.activity.display.getRotation();
            // For example, at ROTATION_90 screen x takes the negated device y reading and screen y
            // takes the device x reading.
            if (rotation != Surface.ROTATION_0) {
                if (rotation == Surface.ROTATION_90) {
                    x = -sensorEvent.values[1];
                    y = sensorEvent.values[0];
                } else if (rotation == Surface.ROTATION_180) {
                    x = -sensorEvent.values[0];
                    y = -sensorEvent.values[1];
                } else if (rotation != Surface.ROTATION_270) {
                    // A rotation value other than the four known ones leaves the stored gravity as
                    // it was.
                    return;
                } else {
                    x = sensorEvent.values[1];
                    y = -sensorEvent.values[0];
                }
            } else {
                x = sensorEvent.values[0];
                y = sensorEvent.values[1];
            }
            this.gravityX = x;
            this.gravityY = y;
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // For example, a width of 1080 with a 40 px particle gives offsetX = (1080 − 40) × 0.5 =
        // 520.
        this.offsetX = ((float) (width - this.radiusPxX)) * 0.5f;
        this.offsetY = ((float) (height - this.radiusPxY)) * 0.5f;
        // Half the view size in meters, less one particle diameter. For example, 1080 px at 10000
        // pixels per meter is 0.108 m; less 0.004 and halved, that is 0.052 m.
        this.limitX = ((((float) width) / this.scaleX) - 0.004f) * 0.5f;
        this.limitY = ((((float) height) / this.scaleY) - 0.004f) * 0.5f;
    }

}
