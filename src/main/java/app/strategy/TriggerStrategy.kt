package app.strategy

/** Decides whether a prompt (the cashier at start-up) is shown this time. */
interface TriggerStrategy {
    fun shouldTrigger(): Boolean
}
