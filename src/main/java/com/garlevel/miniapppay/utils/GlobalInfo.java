package com.garlevel.miniapppay.utils;

import android.os.Handler;

/**
 * The handler of the pay in progress, to which PayListActivity reports the result.
 */
public class GlobalInfo {
    private static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler handler) {
        GlobalInfo.handler = handler;
    }
}
