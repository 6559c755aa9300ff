package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Orientation from the game rotation vector: gyroscope and accelerometer without the compass, so
 * magnets do not disturb it but its heading drifts.
 */
public final class GameRotationSource extends SensorSourceBase {
    public GameRotationSource(SensorManager sensorManager, int rate) {
        super(sensorManager);
        this.rate = rate;
        sensorList.add(sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        }
    }
}
