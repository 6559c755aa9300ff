package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Orientation straight from the rotation vector sensor (gyroscope, accelerometer and compass
 * fused by the system).
 */
public final class RotationVectorSource extends SensorSourceBase {
    public RotationVectorSource(SensorManager sensorManager, int rate) {
        super(sensorManager);
        this.rate = rate;
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        }
    }
}
