/*
 * Two helpers that store a Size or a SizeF in a bundle under a key. Each first hands the bundle
 * and key, with their parameter names, to r.k, then calls the matching Bundle put method.
 */
package app.compat;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import q6.r;

public abstract class BundleSizeKt {
    public static final void putSize(Bundle bundle, String key, Size size) {
        r.k(bundle, "bundle");
        r.k(key, "key");
        bundle.putSize(key, size);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF sizeF) {
        r.k(bundle, "bundle");
        r.k(key, "key");
        bundle.putSizeF(key, sizeF);
    }
}
