/*
 * Carries a toast message and duration, which default to an empty string and 0, with setters that
 * chain.
 */
package ui.dialog

class ToastEmitter(private var emitter: Any) : Emitter() {

    private var message: String = ""

    fun getMessage():String{
        return  message
    }

    private var duration: Int = 0

    fun getDuration(): Int {
        return duration
    }

    override fun getValue(): Any {
        return emitter
    }

    fun setMessage(message: String): ToastEmitter {
        this.message = message
        return this
    }

    fun setDuration(duration: Int): ToastEmitter {
        this.duration = duration
        return this
    }

    /**
     * Equality checks only message and duration, so two toasts with the same text and duration but
     * different wrapped values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ToastEmitter
        if (message != other.message) return false
        return duration == other.duration
    }

    /**
     * Uses the same two fields as equals; for example, a message hash h with duration 2 gives
     * 31*h+2.
     */
    override fun hashCode(): Int {
        val result = message.hashCode()
        return 31 * result + duration
    }
}
