/*
 * Each run rebuilds the whole widget RemoteViews. It picks the power icon from the stored flag and
 * attaches the start/stop broadcast again. It then pushes the views to every widget of this
 * provider class.
 */
package jobs;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.widget.GyroWidget;

/**
 * GyroWidget's delayed refresh: shows the on or off icon that the stored "is_running" flag says.
 */
public final class WidgetRefreshTask implements Runnable {

    private final GyroWidget widget;
    private final SharedPreferences prefs;
    private final Context context;
    private final AppWidgetManager appWidgetManager;

    // GyroWidget passes 4 as the last argument.
    public WidgetRefreshTask(GyroWidget widget, SharedPreferences prefs, Context context,
                             AppWidgetManager appWidgetManager, int x) {
        this.widget = widget;
        this.prefs = prefs;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
    }

    @Override
    public void run() {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_gyro);
        views.setImageViewResource(R.id.power,
                prefs.getBoolean("is_running", false) ? R.drawable.power_on : R.drawable.power);
        Intent intent = new Intent(context, GyroWidget.class).setAction("com.as.gt.START_STOP_GYRO");
        // Same request code and intent each time, so the same PendingIntent is reused rather than
        // stacked; FLAG_IMMUTABLE satisfies the mutability flag newer Android requires.
        views.setOnClickPendingIntent(R.id.power, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        // Updating by ComponentName gives every placed widget of this class the same views.
        appWidgetManager.updateAppWidget(new ComponentName(context, widget.getClass()), views);
    }
}
