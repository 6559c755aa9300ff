/*
 * Provides a home-screen widget whose power button starts and stops GyroService. onUpdate points
 * each widget's button at a START_STOP_GYRO broadcast back to this provider and posts a delayed
 * WidgetRefreshTask. onReceive handles that broadcast by reading the "is_running" flag, starting
 * or stopping the service, and flipping the flag. It then swaps the button icon on every instance
 * while re-attaching the same broadcast. The state lives in the same preferences file that
 * GyroService reads "sens" from.
 */
package com.obverix.cardboardcompatibilitychecker.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.service.GyroService;

import jobs.WidgetRefreshTask;

public class GyroWidget extends AppWidgetProvider {

    public Handler handler;
    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, such as updates, to onUpdate. The
        // custom toggle action is not one of them and is handled below.
        super.onReceive(context, intent);

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        if ("com.as.gt.START_STOP_GYRO".equals(intent.getAction())) {
            // The toggle follows this stored flag, not the service's actual state. The flag
            // defaults to false, so the first tap starts the service.
            boolean isRunning = sharedPreferences.getBoolean("is_running", false);

            // Toggle service state
            if (!isRunning) {
                // Start GyroService
                Intent serviceIntent = new Intent(context, GyroService.class);
                // Copies the stored setting into the extra: low, medium and high pass through,
                // while anything else or a missing key becomes "ultra". For example, a stored
                // "max" is sent as "ultra".
                if (sharedPreferences.getString("sens", "ultra").equals("low")) {
                    serviceIntent.putExtra("sens", "low");
                } else if (sharedPreferences.getString("sens", "ultra").equals("medium")) {
                    serviceIntent.putExtra("sens", "medium");
                } else {
                    if (sharedPreferences.getString("sens", "ultra").equals("high")) {
                        serviceIntent.putExtra("sens", "high");
                    } else {
                        serviceIntent.putExtra("sens", "ultra");
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From O on, a background start must go through startForegroundService, which
                    // obliges the service to call startForeground.
                    ContextCompat.startForegroundService(context, serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
                editor.putBoolean("is_running", true);
                // apply writes to disk in the background but updates the in-memory value at once,
                // so the next tap reads the new flag.
                editor.apply();

                // Update the remote views with the "on" icon

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_gyro);
                views.setImageViewResource(R.id.power, R.drawable.power_on);
                // The full update replaces the views: the tap keeps onUpdate's broadcast, which is
                // the intent received here.
                views.setOnClickPendingIntent(R.id.power, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                // Updating by ComponentName changes every instance of this widget together.
                appWidgetManager.updateAppWidget(new ComponentName(context, GyroWidget.class), views);
            } else {
                // Stop GyroService
                Intent serviceIntent = new Intent(context, GyroService.class);
                context.stopService(serviceIntent);
                editor.putBoolean("is_running", false);
                editor.apply();

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_gyro);
                views.setImageViewResource(R.id.power, R.drawable.power);
                // The same request code and intent as the start branch, so one PendingIntent keeps
                // serving the tap.
                views.setOnClickPendingIntent(R.id.power, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(new ComponentName(context, GyroWidget.class), views);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_gyro);
            Intent intent = new Intent(context, GyroWidget.class);
            intent.setAction("com.as.gt.START_STOP_GYRO");
            // Request code 0 and an identical intent give every widget id the same shared
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.power, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);

            // Schedule a delayed widget task with the stored preferences
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);

            // Handler() binds to the calling thread's looper, and the field is replaced on each
            // pass. One refresh task is posted per widget id: for example, three ids post three
            // tasks, each due after 60000 ms, which is one minute.
            handler = new Handler();
            int delayMillis = 60000; //60000(1min)
            handler.postDelayed(new WidgetRefreshTask(this, sharedPreferences, context, appWidgetManager, 4), delayMillis);
        }
    }
}
