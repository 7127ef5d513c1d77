/*
 * Holds one A/B test variant value together with its weight as a mutable pair; both fields are
 * boxed, so either may be null.
 */
package com.solnero.androidrecorder.network.beans.config;

public class OnlineABTest {
    private String ab; // 值
    private Integer weight;








    public OnlineABTest(String ab, Integer weight) {
        this.ab = ab;
        this.weight = weight;
    }

    public String getAb() {
        return ab;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
