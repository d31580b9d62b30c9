package com.hk.zenvenix.service.annotation;

import android.app.Application;

public interface IActivityLifeService {
    void onApplicationCreate(Application application);

    /** An application-wide event, such as "privacy_agree". */
    void onLifecycleEvent(Application application, String event);
}
