/* Stand-in for the LeiDian SDK (not available here): callback of the SDK's API. */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void loginSuccess(String uid, String timestamp, String sign);

    void loginFail(String desc);

    void loginLogout();

    void exitGame();

    void accountCancellation();
}
