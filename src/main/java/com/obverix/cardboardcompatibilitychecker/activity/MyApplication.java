/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public final void onCreate() {

        super.onCreate();
    }
}
