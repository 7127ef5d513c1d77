/*
 * Wraps one mutable string, ab_test_type_data, with a plain getter and setter; it stays null until
 * set.
 */
package com.solnero.androidrecorder.network.beans.h5;

public class AbTestExtBean {




    private String ab_test_type_data;

    public String getAb_test_type_data() {
        return ab_test_type_data;
    }

    public void setAb_test_type_data(String ab_test_type_data) {
        this.ab_test_type_data = ab_test_type_data;
    }
}
