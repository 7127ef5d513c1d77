package com.solnero.androidrecorder.data.usecase.ocpc

import com.solnero.androidrecorder.data.usecase.UseCase

/***
 * 请求激活信息
 */
class OcpcRequestUseCase : UseCase {

}
