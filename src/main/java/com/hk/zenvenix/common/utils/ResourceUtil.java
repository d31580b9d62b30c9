package com.hk.zenvenix.common.utils;

import android.content.Context;

public class ResourceUtil {
    /** The drawable's id in the app's package, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
