package com.solnero.sensors.utils;

import android.content.Context;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class ChannelUtil {
    /** The channel written into the package by the channel packer; none in this build. */
    public static String getChannel(Context context) {
        return "";
    }
}
