package ui.dialog

import android.content.Intent

/**
 * Asks the host screen of [sender] to start an activity, either from a prepared intent
 * (withIntent, started as it is) or from a target class (targetActivity).
 */
class StartActivityEvent(private val sender: Any) : Emitter() {

    var intent: Intent? = null
        private set
    lateinit var targetClass: Class<*>
        private set
    var requestCode: Int = 0
        private set
    var isForResult: Boolean = false
        private set
    var isIntentJump: Boolean = false
        private set

    override fun getValue(): Any {
        return sender
    }

    fun targetActivity(targetClass: Class<*>): StartActivityEvent {
        this.targetClass = targetClass
        return this
    }

    fun withIntent(intent: Intent): StartActivityEvent {
        this.intent = intent
        isIntentJump = true
        return this
    }
}
