/*
 * Channel settings (assets/hk_config.properties), the application's meta-data and the user's consent.
 */
package com.hk.zenvenix.base;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HKConfig {
    private static HKConfig instance;
    private final Application application;
    private final Properties settings = new Properties();
    private Bundle metaData;

    /**
     * Loads hk_config.properties from assets and then the application's meta-data. A missing asset
     * or package info becomes an IllegalStateException, so init throws and does not assign a new
     * instance.
     */
    private HKConfig(Application application) {
        this.application = application;
        try (InputStream in = application.getAssets().open("hk_config.properties")) {
            settings.load(in);
            metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (IOException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Replaces any earlier instance, and get returns null until this has run once.
     */
    public static void init(Application application) {
        instance = new HKConfig(application);
    }

    public static HKConfig get() {
        return instance;
    }

    /**
     * A key that is absent gives the empty default, never null.
     */
    public String getString(String key) {
        return settings.getProperty(key, "");
    }

    /**
     * Null when the manifest declares no meta-data for the application.
     */
    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Stores the consent flag under user_auth in the hk_config preferences. apply writes to disk
     * in the background, but readers in the same process see the value at once.
     */
    public void userAuthSuccess() {
        application.getSharedPreferences("hk_config", 0).edit().putBoolean("user_auth", true).apply();
    }
}
