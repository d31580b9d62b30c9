/* Stand-in for the LeiDian SDK (not available here): callback of the SDK's API. */
package com.ld.sdk.account.api;

public interface PayCallback {
    void paySuccess(String orderId, String amount, String extra);

    void payFail(String desc);

    void payCancel();
}
