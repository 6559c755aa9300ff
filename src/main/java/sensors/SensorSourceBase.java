package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * A SensorEventListener that turns the readings of the sensors in sensorList into the device
 * orientation. The orientation is kept as a 4x4 rotation matrix in the layout
 * SensorManager.getRotationMatrix writes, which OpenGL can multiply as it is.
 */
public abstract class SensorSourceBase implements SensorEventListener {
    public final SensorManager sensorManager;
    /** The sensors the owner registers this source with. */
    public final ArrayList<Sensor> sensorList = new ArrayList<>();
    public final float[] rotationMatrix = new float[16];
    /** The SensorManager.SENSOR_DELAY_* rate the owner registers at; game rate unless chosen. */
    public int rate = SensorManager.SENSOR_DELAY_GAME;

    protected SensorSourceBase(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        // no reading yet: the identity, the device lying flat with its top to the north
        rotationMatrix[0] = 1;
        rotationMatrix[5] = 1;
        rotationMatrix[10] = 1;
        rotationMatrix[15] = 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
