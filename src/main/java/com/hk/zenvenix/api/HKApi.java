/*
 * Entry point of the framework: keeps the Application and gives the current Activity.
 */
package com.hk.zenvenix.api;

import android.app.Activity;
import android.app.Application;

import com.hk.zenvenix.base.HKConfig;
import com.hk.zenvenix.common.manager.ActivityManager;
import com.hk.zenvenix.common.service.ServiceManager;

public class HKApi {
    /**
     * Created eagerly, so getInstance never returns null, but application stays null until init
     * runs.
     */
    private static final HKApi INSTANCE = new HKApi();
    private Application application;

    public static HKApi getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        // Activity tracking is registered first, so every activity created afterwards is recorded.
        // Settings are loaded next, and only then are the services created and given
        // onApplicationCreate.
        ActivityManager.getInstance().register(application);
        HKConfig.init(application);
        ServiceManager.init(application);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns the last activity created or resumed that is not yet destroyed, or null when none is
     * tracked.
     */
    public Activity getContext() {
        return ActivityManager.getInstance().current();
    }
}
