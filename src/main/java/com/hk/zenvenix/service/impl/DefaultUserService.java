/*
 * Implements every IUserService method except exitGame with a single log line, and leaves exitGame
 * abstract. A subclass overrides what it needs and keeps the log line by calling super.
 */
package com.hk.zenvenix.service.impl;

import android.app.Activity;

import com.hk.zenvenix.common.utils.HKLogger;
import com.hk.zenvenix.entity.GameRoleInfo;
import com.hk.zenvenix.listeners.InitListener;
import com.hk.zenvenix.listeners.LoginListener;
import com.hk.zenvenix.listeners.LogoutListener;
import com.hk.zenvenix.service.annotation.IUserService;

/**
 * Base of a channel's user service: logs each call; the channel does the work.
 */
public abstract class DefaultUserService implements IUserService {
    @Override
    public void init(Activity activity, InitListener listener) {
        HKLogger.i("init");
    }

    @Override
    public void login(Activity activity, LoginListener listener) {
        HKLogger.i("login");
    }

    @Override
    public void logout(Activity activity) {
        HKLogger.i("logout");
    }

    @Override
    public void setLogoutListener(LogoutListener listener) {
        HKLogger.i("setLogoutListener");
    }

    @Override
    public void submitExtraData(GameRoleInfo gameRoleInfo) {
        // gameRoleInfo must not be null, because its action is read for the log.
        HKLogger.i("submitExtraData action " + gameRoleInfo.getAction());
    }
}
