package com.hk.zenvenix.common.device;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {
    /** The device's supported ABIs, e.g. "arm64-v8a,armeabi-v7a". */
    public static String getCpuApi() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
