/*
 * Called after a logout, whichever side started it.
 */
package com.hk.zenvenix.listeners;

public interface LogoutListener {
    void onLogout();
}
