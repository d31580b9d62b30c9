/*
 * Reports a payment's outcome: success, failure with a code, or cancellation.
 */
package com.hk.zenvenix.listeners;

public interface PaymentListener {
    void onSuccess();
    void onFailed(int code, String msg);
    void onCancel();
}
