package com.solnero.androidrecorder.data.usecase.request

import com.solnero.androidrecorder.data.usecase.UseCase

/**
 * 刷新TxToken
 */
class RefreshTxTokenUseCase : UseCase {
}
