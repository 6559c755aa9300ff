package tasks;

import com.obverix.cardboardcompatibilitychecker.service.GyroService;

/**
 * GyroService's worker: registers the service for the gyroscope and the accelerometer at the
 * SensorManager rate its level maps to (0 fastest, 1 game, 2 UI, 3 normal).
 */
public final class SensorTask implements Runnable {

    private final GyroService service;
    private final int rate;

    // The service passes 1 as the last argument for every level.
    public SensorTask(GyroService service, int rate, int x) {
        this.service = service;
        this.rate = rate;
    }

    @Override
    public void run() {
        service.sensorManager.registerListener(service, service.gyroscope, rate);
        service.sensorManager.registerListener(service, service.accelerometer, rate);
    }
}
