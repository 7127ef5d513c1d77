package com.solnero.androidrecorder.data.usecase.ocpc

import com.solnero.androidrecorder.data.usecase.UseCase

/***
 * 激活信息已经返回了
 */
class OcpcResultUseCase : UseCase {

}
