/*
 * Reports whether a channel's initialization succeeded, with a message on failure.
 */
package com.hk.zenvenix.listeners;

public interface InitListener {
    void onSuccess();
    void onFailed(String msg);
}
