/*
 * Static wrappers that forward to JobInfo, JobInfo.Builder, Notification.Action.Builder and
 * Notification.Builder methods, so callers build content-trigger jobs and adjust notification
 * actions through one class. Each helper makes a single call and returns that call's result, or
 * nothing.
 */
package app.compat;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;

public abstract class JobInfoHelper {
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        builder.setAllowGeneratedReplies(allow);
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        // The cast gives the null argument the CharSequence[] parameter type, so that overload of
        // setRemoteInputHistory is the one called.
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    /**
     * The delay is in milliseconds, as JobInfo.Builder takes it; the same holds for the max delay
     * below.
     */
    public static void setTriggerContentUpdateDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    public static void setTriggerContentMaxDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentMaxDelay(delay);
    }
}
