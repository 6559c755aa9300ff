/*
 * Passes the bundle and key, each with its parameter name, to r.k, then stores the binder in the
 * bundle under that key.
 */
package app.compat;

import android.os.Bundle;
import android.os.IBinder;

import q6.r;

public abstract class BundleBinderKt {
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        r.k(bundle, "bundle");
        r.k(key, "key");
        bundle.putBinder(key, binder);
    }
}
