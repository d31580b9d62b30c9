/*
 * Starts the framework as soon as the process's application object is created.
 */
package com.hk.zenvenix.api;

import android.app.Application;

public class HKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HKApi.getInstance().init(this);
    }
}
