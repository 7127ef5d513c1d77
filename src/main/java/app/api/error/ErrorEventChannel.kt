/*
 * Broadcasts Result.Error events to every current collector of events.
 */
package app.api.error

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import network.Result

/**
 * 错误事件通道，用于发射Result.Error事件
 * 使用SharedFlow来实现事件发射
 */
class ErrorEventChannel {
    /**
     * There is no replay, so errors emitted while nothing collects are lost; the 10-slot buffer
     * lets emit return without waiting for slow collectors until 10 events are pending.
     */
    private val _events = MutableSharedFlow<Result.Error>(extraBufferCapacity = 10)
    val events: SharedFlow<Result.Error> = _events

    /**
     * 发射错误事件到通道中
     * @param error 要发射的错误事件
     */
    suspend fun emit(error: Result.Error) {
        _events.emit(error)
    }
}
