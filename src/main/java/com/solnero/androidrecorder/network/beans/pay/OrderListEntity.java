package com.solnero.androidrecorder.network.beans.pay;

import java.util.List;

/**
 * The server's order list (Gson bean): each order names its package id and its status (2 = paid).
 * Written from its caller, UserSession.updateAllWaysVip.
 */
public class OrderListEntity {
    private List<OrderlistBean> orderlist;

    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public static class OrderlistBean {
        private int packageid;
        private int status;

        public int getPackageid() {
            return packageid;
        }

        public int getStatus() {
            return status;
        }
    }
}
