/*
 * Account operations the game calls on the active channel. init and login answer through the
 * listeners passed in, and logout answers through the one given to setLogoutListener.
 */
package com.hk.zenvenix.service.annotation;

import android.app.Activity;

import com.hk.zenvenix.entity.GameRoleInfo;
import com.hk.zenvenix.listeners.InitListener;
import com.hk.zenvenix.listeners.LoginListener;
import com.hk.zenvenix.listeners.LogoutListener;

public interface IUserService {
    void init(Activity activity, InitListener listener);

    void login(Activity activity, LoginListener listener);

    void logout(Activity activity);

    void setLogoutListener(LogoutListener listener);

    void submitExtraData(GameRoleInfo gameRoleInfo);

    void exitGame();
}
