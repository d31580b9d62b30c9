/*
 * A shared instance applies the short-edges cutout mode to a window it is given, and
 * onWindowFocusChanged reapplies it.
 */
package com.hk.zenvenix.common.notch;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a window's content use the display cutout (API 28+).
 */
public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Window window) {
        // The field exists only from API 28, so older versions leave the window untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The params must be set back on the window for the change to take effect.
            window.setAttributes(params);
        }
    }

    public void onWindowFocusChanged(Window window) {
        setDisplayInNotch(window);
    }
}
