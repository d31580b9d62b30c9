/* Stand-in for the LeiDian SDK (not available here): callback of the SDK's API. */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void onSuccess();

    void onFail(String desc);
}
