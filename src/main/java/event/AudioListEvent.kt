package event

import bus.BusEvent
import org.greenrobot.eventbus.EventBus

/** Tells the file lists that the saved audio files changed, so they load again. */
object AudioListEvent {
    const val REFRESH = 1001

    fun postRefresh() {
        EventBus.getDefault().post(BusEvent<Any>(REFRESH))
    }
}
