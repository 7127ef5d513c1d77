/*
 * Base repository that runs suspend API blocks behind a network check and maps response codes to
 * results or exceptions. apiCall accepts codes 10000 and 11000. For 11108 or 11120 it syncs
 * ServerClock from normalService and retries the block once; any other code throws
 * ServerException. apiCall2 returns the non-null data of a successful BaseApiData, and apiCall3
 * returns the message on code 10000. All three throw AppException with code 9004 when no network
 * is available.
 */
package com.solnero.androidrecorder.network.repository.net

import app.config.ServerClock
import app.error.AppException
import app.error.ServerException
import app.net.NetworkUtils
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import com.solnero.androidrecorder.network.repository.BaseApiData

/**
 * @description: 仓库基类
 */
open class HdBaseRepository(private val normalService: NormalService) {
    /**
     * Without surely set to true this returns at once, so the default call in apiCall makes no
     * request.
     */
    private suspend fun sureDiffTime(surely: Boolean = false) {
        if (!surely) {
            return
        }
        val it = normalService.getUTCTime()
        // A failed time request leaves ServerClock unchanged and throws nothing.
        if (it.code != 10000) {
            return
        }
        ServerClock.getInstance().setServiceTime(it.utctime)
    }

    suspend fun <T : BaseResponse> apiCall(
            request: Boolean = true,
            block: suspend () -> T
    ): T {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        sureDiffTime()
        val res = block()
        return when (res.code) {
            10000 -> res
            11000 -> res
            // 同步服务器时间后重试一次
            11108, 11120 -> {
                sureDiffTime(true)
                if (request) {
                    // The retry passes request=false, so a second 11108 or 11120 throws instead of
                    // recursing again; the block runs a second time.
                    apiCall(false, block = block)
                } else {
                    throw ServerException(res.message, res.code)
                }
            }
            else -> throw ServerException(res.message, res.code)
        }
    }

    /**
     * 一般返回T?
     */
    suspend fun <T, D : BaseApiData<T>> apiCall2(
            block: suspend () -> D
    ): T? {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        val res = block()
        // The failure check comes first, so a failed response throws with its own code even when
        // data is null.
        if (!res.isSuccess)
            throw ServerException(res.message, res.code)
        else if (res.data == null) {
            // A success with null data is reported as a ServerException with code -1.
            throw ServerException("没有数据", -1)

        }
        return res.data
    }


    /**
     * 成功时返回 message
     */
    suspend fun <T, D : BaseApiData<T>> apiCall3(
            block: suspend () -> D
    ): String {
        if (!NetworkUtils.isNetworkAvailable()) {
            throw AppException("请检查网络", 9004)
        }
        val data = block()
        // Only code 10000 counts here; 11000 and isSuccess are not considered.
        if (data.code == 10000) {
            return data.message
        } else {
            throw ServerException(data.message, data.code)
        }
    }


}
