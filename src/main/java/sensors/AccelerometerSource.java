package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Orientation from the accelerometer (which way is down) and the magnetometer (which way is
 * north). The matrix changes once both have given a reading.
 */
public final class AccelerometerSource extends SensorSourceBase {
    private float[] gravity;
    private float[] geomagnetic;

    public AccelerometerSource(SensorManager sensorManager) {
        super(sensorManager);
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        if (gravity != null && geomagnetic != null) {
            // false while free falling or when the field is parallel to gravity: keep the last matrix
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        }
    }
}
