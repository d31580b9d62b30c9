/*
 * A life service that only logs application creation and each event name, for example "lifecycle
 * event privacy_agree".
 */
package com.hk.zenvenix.service.impl;

import android.app.Application;

import com.hk.zenvenix.common.utils.HKLogger;
import com.hk.zenvenix.service.annotation.IActivityLifeService;

public class DefaultActivityLifeService implements IActivityLifeService {
    @Override
    public void onApplicationCreate(Application application) {
        HKLogger.i("onApplicationCreate");
    }

    @Override
    public void onLifecycleEvent(Application application, String event) {
        HKLogger.i("lifecycle event " + event);
    }
}
