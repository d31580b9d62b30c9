/* Stand-in for the LeiDian SDK (not available here): callback of the SDK's API. */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int resultCode, String desc);
}
