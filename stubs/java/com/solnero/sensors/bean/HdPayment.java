/*
 * Payment properties for trackPayment, read by HdBean.toProperties under each field's name, with
 * enums by name and null fields dropped; the two float amounts are primitives, so they are always
 * sent, as 0 when unset.
 */
package com.solnero.sensors.bean;

/*
 * Stand-in for the company analytics wrapper com.solnero.sensors (not served by any registry),
 * written from the app's calls. Events go to the real Sensors Data SDK (SensorsDataAPI), which
 * sends nothing without a configured server.
 */
public class HdPayment extends HdBean {
    private String hd_cashier_title;
    private String hd_cashier_name;
    private String hd_subitem;
    private String hd_sku;
    private String hd_order_id;
    private HdCurrency hd_currency;
    private float hd_original_amount;
    private float hd_paid_amount;
    private HdPaidPlatform hd_paid_platform;
    private String hd_suit_id;
    private HdPaymentResult hd_result;

    public String getHd_cashier_title() {
        return hd_cashier_title;
    }

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public String getHd_cashier_name() {
        return hd_cashier_name;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }

    public String getHd_sku() {
        return hd_sku;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public String getHd_order_id() {
        return hd_order_id;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public HdCurrency getHd_currency() {
        return hd_currency;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

    public float getHd_original_amount() {
        return hd_original_amount;
    }

    public void setHd_original_amount(float hd_original_amount) {
        this.hd_original_amount = hd_original_amount;
    }

    public float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }

    public HdPaidPlatform getHd_paid_platform() {
        return hd_paid_platform;
    }

    public void setHd_paid_platform(HdPaidPlatform hd_paid_platform) {
        this.hd_paid_platform = hd_paid_platform;
    }

    public String getHd_suit_id() {
        return hd_suit_id;
    }

    public void setHd_suit_id(String hd_suit_id) {
        this.hd_suit_id = hd_suit_id;
    }

    public HdPaymentResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdPaymentResult hd_result) {
        this.hd_result = hd_result;
    }
}
