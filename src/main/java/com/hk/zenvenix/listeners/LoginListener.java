/*
 * Reports a login's outcome, with the server's verified user data on success.
 */
package com.hk.zenvenix.listeners;

import org.json.JSONObject;

public interface LoginListener {
    void onSuccess(JSONObject user);
    void onFailed(String msg);
}
