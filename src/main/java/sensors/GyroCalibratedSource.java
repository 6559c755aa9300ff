package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Orientation from the calibrated gyroscope alone: the turn rate is integrated over the time
 * between readings, starting from the identity. It drifts as the rate's errors add up.
 */
public final class GyroCalibratedSource extends SensorSourceBase {
    private static final float NS_TO_S = 1.0e-9f;
    /** The orientation as a unit quaternion x, y, z, w. */
    private final float[] quaternion = {0, 0, 0, 1};
    private long lastTimestamp;

    public GyroCalibratedSource(SensorManager sensorManager) {
        super(sensorManager);
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) return;
        // the first reading only gives the starting time
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS_TO_S;
            float wx = event.values[0], wy = event.values[1], wz = event.values[2];
            float speed = (float) Math.sqrt(wx * wx + wy * wy + wz * wz);
            if (speed > 0) {
                // turn by speed * dt around the rate's axis, as a quaternion
                float half = speed * dt / 2;
                float s = (float) Math.sin(half) / speed;
                float dx = wx * s, dy = wy * s, dz = wz * s, dw = (float) Math.cos(half);
                float x = quaternion[0], y = quaternion[1], z = quaternion[2], w = quaternion[3];
                // the rate is measured in the device's frame, so the turn is applied on the right
                quaternion[0] = w * dx + x * dw + y * dz - z * dy;
                quaternion[1] = w * dy - x * dz + y * dw + z * dx;
                quaternion[2] = w * dz + x * dy - y * dx + z * dw;
                quaternion[3] = w * dw - x * dx - y * dy - z * dz;
                SensorManager.getRotationMatrixFromVector(rotationMatrix, quaternion);
            }
        }
        lastTimestamp = event.timestamp;
    }
}
