package com.solnero.sensors.bean;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class HdShare extends HdBean {
    private String hd_title;
    private String hd_name;
    private String hd_aname;
    private String hd_shared_name;
    private String hd_channel;

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_shared_name() {
        return hd_shared_name;
    }

    public void setHd_shared_name(String hd_shared_name) {
        this.hd_shared_name = hd_shared_name;
    }

    public String getHd_channel() {
        return hd_channel;
    }

    public void setHd_channel(String hd_channel) {
        this.hd_channel = hd_channel;
    }
}
