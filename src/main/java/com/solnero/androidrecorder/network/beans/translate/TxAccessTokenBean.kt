package com.solnero.androidrecorder.network.beans.translate

/** Access token of the second real-time speech service, handed out by the app's server. */
class TxAccessTokenBean : BaseResponse()
