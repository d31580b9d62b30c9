/*
 * Creates the services from the IServiceConfig classes listed in META-INF/services, gives them by
 * type, and hands lifecycle events to the activity-life services.
 */
package com.hk.zenvenix.common.service;

import android.app.Application;

import com.hk.zenvenix.common.service.annotation.IServiceConfig;
import com.hk.zenvenix.service.annotation.IActivityLifeService;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Services live in one static list, in the order ServiceLoader finds their configs. init must run
 * before get or dispatchLifecycleEvent can find anything.
 */
public class ServiceManager {
    private static final List<Object> services = new ArrayList<>();

    public static void init(Application application) {
        // Running init again drops the earlier services and creates new ones.
        services.clear();
        // Uses the interface's own class loader, so the provider files packaged beside it are
        // found.
        for (IServiceConfig<?> config : ServiceLoader.load(IServiceConfig.class, IServiceConfig.class.getClassLoader())) {
            Object service = config.create();
            services.add(service);
            // Each life service hears of the application right after it is created, before later
            // configs are loaded.
            if (service instanceof IActivityLifeService) {
                ((IActivityLifeService) service).onApplicationCreate(application);
            }
        }
    }

    /**
     * The first match wins, subtypes included, so when two services fit, the earlier one is
     * returned. Returns null when none fits.
     */
    public static <T> T get(Class<T> type) {
        for (Object service : services) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    /**
     * Forwards the event name, such as privacy_agree, to every life service in load order.
     */
    public static void dispatchLifecycleEvent(Application application, String event) {
        for (Object service : services) {
            if (service instanceof IActivityLifeService) {
                ((IActivityLifeService) service).onLifecycleEvent(application, event);
            }
        }
    }
}
