/*
 * User service that runs the default behaviour first and then forwards init, login, logout, the
 * logout listener and role reporting to the LdSDK singleton. exitGame instead skips the default
 * and asks LdSDK to show the SDK exit view, which ends the game only when the SDK reports code 0.
 */
package com.hk.zenvenix.channel.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hk.zenvenix.api.HKApi;
import com.hk.zenvenix.channel.ld.LdSDK;
import com.hk.zenvenix.entity.GameRoleInfo;
import com.hk.zenvenix.listeners.InitListener;
import com.hk.zenvenix.listeners.LoginListener;
import com.hk.zenvenix.listeners.LogoutListener;
import com.hk.zenvenix.service.impl.DefaultUserService;

public class LdUserService extends DefaultUserService {

    @Override
    public void init(Activity activity, @NonNull InitListener listener) {
        super.init(activity, listener);
        LdSDK.getInstance().initSdk(activity,listener);
    }

    @Override
    public void login(Activity activity, @NonNull LoginListener listener) {
        super.login(activity, listener);
        LdSDK.getInstance().login(activity,listener);
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        LdSDK.getInstance().logout(activity);
    }

    @Override
    public void setLogoutListener(@NonNull LogoutListener listener) {
        super.setLogoutListener(listener);
        LdSDK.getInstance().setLogoutListener(listener);

    }

    @Override
    public void submitExtraData(GameRoleInfo gameRoleInfo) {
        super.submitExtraData(gameRoleInfo);
        // LdSDK reports only roles whose action is 1 or 2; others stop after the default handling.
        LdSDK.getInstance().submitExtData(gameRoleInfo);
    }

    @Override
    public void exitGame() {
        LdSDK.getInstance().onExit(HKApi.getInstance().getContext());
    }
}
