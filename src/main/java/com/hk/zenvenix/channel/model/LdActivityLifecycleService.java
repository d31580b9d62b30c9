/*
 * Default activity-life service whose onApplicationCreate is emptied, so nothing runs for this
 * channel when the application is created.
 */
package com.hk.zenvenix.channel.model;

import android.app.Application;

import com.hk.zenvenix.service.impl.DefaultActivityLifeService;

public class LdActivityLifecycleService extends DefaultActivityLifeService {

    @Override
    public void onApplicationCreate(Application application) {
    }

}
