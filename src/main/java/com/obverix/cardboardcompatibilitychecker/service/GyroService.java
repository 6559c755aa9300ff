/*
 * Runs a foreground service that shows an ongoing notification and starts one background thread
 * running a SensorTask. onCreate creates the notification channel on Android O and later, and
 * onStartCommand uses that channel to post its notification. onStartCommand then reads the stored
 * "sens" setting, puts it in the notification text, looks up the default gyroscope and
 * accelerometer into public fields, and starts the thread with a number chosen from the setting.
 * The SensorTask receives this service, and onDestroy unregisters the service as a sensor listener
 * and interrupts the worker thread.
 */
package com.obverix.cardboardcompatibilitychecker.service;

import tasks.SensorTask;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.SG;

import androidx.core.app.NotificationCompat;

public class GyroService extends Service implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor gyroscope, accelerometer;
    public Thread worker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground service addition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the notification channel
            NotificationChannel serviceChannel = new NotificationChannel("ForegroundServiceChannel", "Foreground Service Channel", NotificationManager.IMPORTANCE_HIGH);
            serviceChannel.enableVibration(true);

            // Set the vibration pattern and duration time
            serviceChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000}); // Wait 1 second, then alternate 1 second on and 1 second off

            // Create the notification channel with the updated settings
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before onStartCommand posts a notification on it, because on
            // O and later startForeground fails with an unknown channel id. Below O there are no
            // channels.
            manager.createNotificationChannel(serviceChannel);
        }

        new Handler();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The setting is read on each start and not from the intent, so a START_STICKY restart
        // with a null intent still finds it. A missing key falls back to "low".
        SharedPreferences sharedPreferences = getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);
        String sens = sharedPreferences.getString("sens", "low");

        Intent notificationIntent = new Intent(this, SG.class);
        // FLAG_IMMUTABLE is required for PendingIntents from Android S onward. Tapping the
        // notification opens SG.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder n = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            n = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
            n.setContentTitle("Gyro mode ON");
            n.setContentText(sens);
            n.setSmallIcon(R.drawable.notif);
            n.setOngoing(true);
            n.setContentIntent(pendingIntent);
            n.setPriority(NotificationCompat.PRIORITY_HIGH);
            // The two branches differ only here: immediate on S and later, default below.
            n.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        } else {
            n = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
            n.setContentTitle("Gyro mode ON");
            n.setContentText(sens);
            n.setSmallIcon(R.drawable.notif);
            n.setOngoing(true);
            n.setContentIntent(pendingIntent);
            n.setPriority(NotificationCompat.PRIORITY_HIGH);
            n.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFAULT);
        }
        // startForeground runs before the sensor setup so the service becomes foreground promptly,
        // as the platform requires after startForegroundService.
        startForeground(1, n.build());


        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // The setting picks SensorTask's second argument: high gives 1, medium 2, low 3 and
        // anything else 0. For example, a stored "ultra" falls to default and gives 0. The third
        // argument is 1 in every case.
        switch (sens) {
            case "medium":
                worker = new Thread(
                        new SensorTask(this, 2, 1));
                worker.start();
                break;
            case "high":
                worker = new Thread(
                        new SensorTask(this, 1, 1));
                worker.start();
                break;
            case "low":
                worker = new Thread(
                        new SensorTask(this, 3, 1));
                worker.start();
                break;
            default:
                worker = new Thread(
                        new SensorTask(this, 0, 1));
                worker.start();
                break;
        }

        // START_STICKY makes the system recreate the service after a kill and call this method
        // again, possibly with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it runs only through start and stop
        // calls.
        return null;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that comes before onStartCommand has set the field.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (worker != null) {
            // interrupt only sets the thread's flag and wakes blocking calls. The worker ends when
            // its task reacts to that.
            worker.interrupt();
        }

        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
