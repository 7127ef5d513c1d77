package com.solnero.androidrecorder.network.beans.ocpc

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Answer to the user-source (ad attribution) report. */
class UserSourceOcpcResult : BaseResponse()
