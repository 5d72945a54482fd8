/*
 * Stand-in for the Tencent MTA analytics SDK (com.tencent.stat.StatConfig), written from this
 * app's calls. Analytics is not part of this build: the settings are accepted and nothing is sent.
 */
package com.tencent.stat;

public class StatConfig {

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setInstallChannel(String channel) {
    }

    public static void setDebugEnable(boolean enable) {
    }
}
