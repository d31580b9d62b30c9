/*
 * Stand-in for the LeiDian SDK's entry point (sign-in and billing aren't available here): each view
 * is a plain dialog whose buttons give the answer the user picks. Billing isn't here, so Pay answers
 * unpaid; only a test may set paid.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

public class LdSdkManger {
    private static final LdSdkManger INSTANCE = new LdSdkManger();
    private static boolean paid;

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appKey, InitCallBack callBack) {
        if (TextUtils.isEmpty(appKey)) {
            callBack.onFail("appKey is empty");
        } else {
            callBack.onSuccess();
        }
    }

    public void checkUserEmpower(Activity activity, String protocol, UserEmpowerCallback callback) {
        new AlertDialog.Builder(activity).setTitle("User agreement")
                .setMessage(protocol == null ? "Agree to the privacy policy?" : protocol)
                .setCancelable(false)
                .setPositiveButton("Agree", (d, w) -> callback.callback(true))
                .setNegativeButton("Refuse", (d, w) -> callback.callback(false)).show();
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        EditText account = new EditText(activity);
        account.setHint("Account");
        new AlertDialog.Builder(activity).setTitle("LD login").setView(account).setCancelable(false)
                .setPositiveButton("Login", (d, w) -> {
                    String uid = account.getText().toString().trim();
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    callBack.loginSuccess(uid, timestamp, Integer.toHexString((uid + timestamp).hashCode()));
                })
                .setNegativeButton("Cancel", (d, w) -> callBack.loginFail("login cancelled"))
                .setNeutralButton("Exit", (d, w) -> callBack.exitGame()).show();
    }

    public void enterGame(Context context, LdGameInfo info, EntryCallback callback) {
        Log.i("LdSdk", "enterGame " + info.serverId + " " + info.roleId + " " + info.roleName + " " + info.level);
        if (TextUtils.isEmpty(info.serverId) || TextUtils.isEmpty(info.roleId)) {
            callback.callback(1, "no serverId or roleId");
        } else {
            callback.callback(0, "ok");
        }
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        new AlertDialog.Builder(activity).setTitle("LD pay").setCancelable(false)
                .setMessage(info.productName + ": " + info.amount)
                .setPositiveButton("Pay", (d, w) -> {
                    if (paid) {
                        callback.paySuccess(info.orderId, info.amount, "");
                    } else {
                        callback.payFail("billing is not available");
                    }
                })
                .setNegativeButton("Cancel", (d, w) -> callback.payCancel()).show();
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?").setCancelable(false)
                .setPositiveButton("Exit", (d, w) -> callBack.onFinish(0, "exit"))
                .setNegativeButton("Stay", (d, w) -> callBack.onFinish(1, "stay")).show();
    }
}
