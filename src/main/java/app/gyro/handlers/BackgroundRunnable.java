package app.gyro.handlers;

/**
 * Work for a background thread, picked by id: 12 lets SensorChartDialog take a reading every
 * 100 ms until interrupted, 15 runs the device list download.
 */
public final class BackgroundRunnable implements Runnable {
    public final Object target;
    public final int id;

    public BackgroundRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 12 -> {
                SensorChartDialog dialog = (SensorChartDialog) target;
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        dialog.initialReading = true;
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    // interrupted while sleeping: the dialog is gone
                }
            }
            case 15 -> ((DeviceFetchTask) target).execute();
        }
    }
}
