package com.solnero.androidrecorder.network.beans.pay

/** The order the cashier is paying: its number (from the server's order), price and package (EnVipType value), as the payment tracking reports them. */
class H5PayOrderParamBean {
    var orderno: String = ""
    var payprice: String = ""
    var packageid: Int = 0
}
