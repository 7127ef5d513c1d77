package com.solnero.sensors.inter;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public interface OCPCCallBack {
    /** Called with the ad attribution answer after an activation is tracked. */
    void onResult(String result);
}
