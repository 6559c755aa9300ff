/* Stand-in for the Motion library's tilt interpreter (not served): turns rotation vector readings
   into how far the device is tilted from where it was at the first reading. */
package tilt;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class TiltInterpreter {
    /** A tilt of this many radians or more moves the image all the way. */
    private static final float FULL_TILT = (float) (Math.PI / 4);

    /** False until a reading has set the reference; the owner clears it to start over. */
    public boolean active = false;

    private final float[] reference = new float[9];
    private final float[] current = new float[9];
    private final float[] angles = new float[3];

    /**
     * Returns the tilt as {pitch, roll}, each between -1 and 1, from the reference orientation.
     * The first reading after activation becomes the reference and gives {0, 0}.
     */
    public float[] interpret(SensorEvent event) {
        if (!active) {
            SensorManager.getRotationMatrixFromVector(reference, event.values);
            active = true;
            return new float[]{0, 0};
        }
        SensorManager.getRotationMatrixFromVector(current, event.values);
        SensorManager.getAngleChange(angles, current, reference);
        return new float[]{clamp(angles[1] / FULL_TILT), clamp(angles[2] / FULL_TILT)};
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }
}
