package task;

import android.app.Activity;

/**
 * Runs doInBackground on the calling thread, then onPostExecute on the activity's UI thread.
 */
public abstract class BackgroundTask {
    public final Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    public abstract void doInBackground();

    public abstract void onPostExecute();

    public final void execute() {
        doInBackground();
        activity.runOnUiThread(this::onPostExecute);
    }
}
