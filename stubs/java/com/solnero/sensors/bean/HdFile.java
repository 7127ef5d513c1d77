package com.solnero.sensors.bean;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class HdFile extends HdBean {
    private String hd_aname;
    private String hd_name;
    private HdIO hd_io;
    private String hd_ext;
    private float hd_size;
    private int hd_duration;
    private HdTaskResult hd_result;

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public HdIO getHd_io() {
        return hd_io;
    }

    public void setHd_io(HdIO hd_io) {
        this.hd_io = hd_io;
    }

    public String getHd_ext() {
        return hd_ext;
    }

    public void setHd_ext(String hd_ext) {
        this.hd_ext = hd_ext;
    }

    public float getHd_size() {
        return hd_size;
    }

    public void setHd_size(float hd_size) {
        this.hd_size = hd_size;
    }

    public int getHd_duration() {
        return hd_duration;
    }

    public void setHd_duration(int hd_duration) {
        this.hd_duration = hd_duration;
    }

    public HdTaskResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdTaskResult hd_result) {
        this.hd_result = hd_result;
    }
}
