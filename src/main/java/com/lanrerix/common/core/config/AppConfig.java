package com.lanrerix.common.core.config;

import android.text.TextUtils;

/**
 * Run-time settings. The system property "app.server" points the server address, and with it the
 * object storage, at another host; without it the addresses in the code stay.
 */
public final class AppConfig {
    private static String server;

    private AppConfig() {
    }

    public static void init() {
        server = System.getProperty("app.server");
    }

    public static String serverUrl(String defaultUrl) {
        return TextUtils.isEmpty(server) ? defaultUrl : server;
    }
}
