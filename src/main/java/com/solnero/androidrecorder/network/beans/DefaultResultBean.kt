package com.solnero.androidrecorder.network.beans

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** A server answer that carries only code and message. */
open class DefaultResultBean : BaseResponse()
