/*
 * Drives the sensor play screens under Robolectric. It registers shadow sensors, pushes hand-built
 * events through the shadow SensorManager, and reads results back from each screen's public
 * fields. A screen can only see a sensor type after addSensor has registered it. send delivers one
 * reading, and idle drains posted main-looper work. Each orientation source is checked against the
 * same quarter turn about z. The other tests check parallax tilt, particle drift, field strength,
 * and leaving through the interstitial.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nvanbenschoten.motion.ParallaxImageView;
import com.obverix.cardboardcompatibilitychecker.activity.AccelPlay;
import com.obverix.cardboardcompatibilitychecker.activity.GyroPlay;
import com.obverix.cardboardcompatibilitychecker.activity.MagnetPlay;
import com.obverix.cardboardcompatibilitychecker.activity.Orientation;
import com.obverix.cardboardcompatibilitychecker.activity.RotationVisual;

import app.gyro.handlers.GravityParticleView;
import app.gyro.handlers.Particle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Set;

/**
 * Orientation methods and the sensor play screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SensorPlayTest {
    /** A quarter turn about z, as getRotationMatrix lays a 4x4 matrix out. */
    private static final float[] Z_QUARTER_TURN = {0, -1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    /**
     * Both cos 45° and sin 45°: a unit quaternion for a 90° turn about z has w and z equal to
     * this, with x and y zero.
     */
    private static final float HALF_SQRT2 = (float) Math.sqrt(0.5);

    /**
     * Taken from the test's application; its shadow holds the sensors added below and carries the
     * events that send builds.
     */
    private final SensorManager sensorManager = (SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    /**
     * Creates a sensor of the given type and registers it with the shadow manager, so
     * SensorManager lookups for that type find it. It is returned so events can be addressed to
     * it.
     */
    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    /**
     * Timestamps are in nanoseconds, as in SensorEvent. This matters in the gyroscope case, where
     * the gap between two readings sets the angle turned.
     */
    private void send(Sensor sensor, long timestamp, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(timestamp).setValues(values).build());
    }

    /**
     * Runs everything already posted to the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With interstitials on ("ins" under "global-ads"), back shows the loaded ad and leaves. */
    private static void leavesThroughTheInterstitial(Class<? extends AppCompatActivity> screen) {
        // Written before the screen is built, so the screen sees the interstitial switch while it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE)
                .edit().putStringSet("global-ads", Set.of("ins")).apply();
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        // Lets posted work, such as loading the ad, finish first, so back has a loaded ad to show.
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationVisualListsSixMethodsAndWarnsOfMissingSensors() {
        // Built with no sensors registered, so the screen opens the missing-sensors dialog, which
        // idle lets appear.
        RotationVisual visual = Robolectric.buildActivity(RotationVisual.class).setup().get();
        idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(visual.getString(R.string.sensors_missing),
                ((TextView) warning.findViewById(R.id.test_dtitle)).getText().toString());
        warning.findViewById(R.id.test_ddismiss).performClick();
        assertFalse(warning.isShowing());

        RecyclerView list = visual.findViewById(R.id.recycler_view);
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 3 sends origin 3, the same value the gyroscope case below passes to
        // Orientation.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(visual).getNextStartedActivity();
        assertEquals(Orientation.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("orient_origin", -1));
        visual.findViewById(R.id.card_view).performClick();
        assertEquals(GyroPlay.class.getName(), shadowOf(visual).getNextStartedActivity().getComponent().getClassName());

        // With gyroscope, accelerometer and magnetometer present, a second screen opens no dialog.
        // The count of shown dialogs is compared, because the latest dialog is still the earlier
        // warning.
        addSensor(Sensor.TYPE_GYROSCOPE);
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(RotationVisual.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        leavesThroughTheInterstitial(RotationVisual.class);
    }

    /**
     * Starts Orientation with the origin extra that picks its sensor source. In these tests, 0 is
     * the rotation vector, 2 the accelerometer with magnetometer, 3 the gyroscope and 4 the game
     * rotation vector.
     */
    private Orientation orientation(int origin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Orientation.class).putExtra("orient_origin", origin);
        return Robolectric.buildActivity(Orientation.class, intent).setup().get();
    }

    @Test
    public void eachOrientationSourceTurnsItsReadingsIntoTheOrientation() {
        // rotation vector and game rotation vector: a quarter turn about z as a unit quaternion
        Orientation rotation = orientation(0);
        // Only three values are sent, so the scalar part is derived as sqrt(1 − 0 − 0 − 0.5) ≈
        // 0.7071, completing the quarter-turn quaternion.
        send(addSensor(Sensor.TYPE_ROTATION_VECTOR), 1, 0, 0, HALF_SQRT2);
        assertArrayEquals(Z_QUARTER_TURN, rotation.sensorSource.rotationMatrix, 1e-5f);
        Orientation game = orientation(4);
        // This time the scalar part is sent as a fourth value instead of being derived.
        send(addSensor(Sensor.TYPE_GAME_ROTATION_VECTOR), 1, 0, 0, HALF_SQRT2, HALF_SQRT2);
        assertArrayEquals(Z_QUARTER_TURN, game.sensorSource.rotationMatrix, 1e-5f);

        // lying flat with north to the right: the matrix waits for both sensors
        Orientation compass = orientation(2);
        // Copied before any reading, so the next assertion can show that a lone accelerometer
        // event leaves the matrix exactly as it was.
        float[] flat = compass.sensorSource.rotationMatrix.clone();
        send(addSensor(Sensor.TYPE_ACCELEROMETER), 1, 0, 0, 9.81f);
        assertArrayEquals(flat, compass.sensorSource.rotationMatrix, 0f);
        // The field (30, 0, −40) crossed with gravity (0, 0, 9.81) gives east = (0, −294.3, 0),
        // which normalizes to (0, −1, 0). Gravity crossed with east gives north = (1, 0, 0). Rows
        // east, north, up make the quarter-turn matrix, and the vertical −40 drops out of the
        // cross product.
        send(addSensor(Sensor.TYPE_MAGNETIC_FIELD), 1, 30, 0, -40);
        assertArrayEquals(Z_QUARTER_TURN, compass.sensorSource.rotationMatrix, 1e-5f);

        // turning at 90°/s about z for one second
        Orientation gyro = orientation(3);
        Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
        // Two readings one second apart at π/2 rad/s: the rate times the 1 s gap is π/2 rad, the
        // 90° the assertion expects.
        send(gyroscope, 1_000_000_000L, 0, 0, (float) (Math.PI / 2));
        send(gyroscope, 2_000_000_000L, 0, 0, (float) (Math.PI / 2));
        assertArrayEquals(Z_QUARTER_TURN, gyro.sensorSource.rotationMatrix, 1e-5f);

        // A long press on the GL view flips the renderer's toggled flag.
        gyro.glView.performLongClick();
        assertTrue(gyro.renderer.toggled);
    }

    @Test
    public void parallaxImageFollowsTheTilt() {
        // Registered before the screen is built, so the parallax view has a rotation sensor from
        // the start.
        Sensor rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        ActivityController<GyroPlay> controller = Robolectric.buildActivity(GyroPlay.class).setup();
        idle();
        ParallaxImageView view = controller.get().parallaxView;
        // A zero-rotation reading comes first and sets the level image matrix used for comparison.
        send(rotation, 1, 0, 0, 0);
        float[] level = new float[9];
        view.getImageMatrix().getValues(level);
        // rolled by 0.2 rad
        send(rotation, 2, 0, (float) Math.sin(0.1), 0);
        float[] tilted = new float[9];
        view.getImageMatrix().getValues(tilted);
        // With a delta of 1, assertNotEquals passes only if the x translation moved by more than
        // one pixel. The roll about y must shift x while y stays within 1e-3.
        assertNotEquals(level[Matrix.MTRANS_X], tilted[Matrix.MTRANS_X], 1f);
        assertEquals(level[Matrix.MTRANS_Y], tilted[Matrix.MTRANS_Y], 1e-3f);

        // Pausing must both clear the view's sensorManager field and remove the view from the
        // shadow manager's listeners.
        controller.pause();
        assertNull(view.sensorManager);
        assertFalse(shadowOf(sensorManager).hasListener(view));
    }

    /**
     * Averages the horizontal translation over the particle array, dividing by that same array's
     * length.
     */
    private static float meanX(GravityParticleView view) {
        float sum = 0;
        for (Particle particle : view.particleSystem.particles) sum += particle.getTranslationX();
        return sum / view.particleSystem.particles.length;
    }

    @Test
    public void particlesRollUnderMeasuredGravity() {
        Sensor accel = addSensor(Sensor.TYPE_ACCELEROMETER);
        AccelPlay play = Robolectric.buildActivity(AccelPlay.class).setup().get();
        idle();
        GravityParticleView view = play.sensorView;
        // Each particle is one child view, so the child count equals the particle count.
        assertEquals(view.particleSystem.particles.length, view.getChildCount());

        // tilted to the right: x gravity pushes the particles to the left
        send(accel, 1, 5, 0, 8);
        // A bare Canvas is passed only so onDraw can be called directly; the test reads particle
        // positions, not pixels.
        Canvas canvas = new Canvas();
        view.onDraw(canvas);
        float before = meanX(view);
        // Advances the main looper's clock by 200 ms, so the second draw comes after time has
        // passed. With x = 5 in the reading, the mean x must drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        view.onDraw(canvas);
        assertTrue(meanX(view) < before);

        play.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(play.isFinishing());
        // Repeats the exit with interstitials switched on, using this screen's own class.
        leavesThroughTheInterstitial(play.getClass());
    }

    @Test
    public void magnetScreenShowsTheFieldStrength() {
        Sensor magnet = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        MagnetPlay play = Robolectric.buildActivity(MagnetPlay.class).setup().get();
        send(magnet, 1, 30, 0, 40);
        // |(30, 0, 40)| = √(900 + 1600) = 50 µT, shown with three decimals and as progress 50.
        assertEquals("EMF : 50.000 \u00B5T", play.magnetValue.getText().toString());
        assertEquals(50, play.progressBar.getProgress());

        play.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(play.isFinishing());
        leavesThroughTheInterstitial(play.getClass());
    }
}
