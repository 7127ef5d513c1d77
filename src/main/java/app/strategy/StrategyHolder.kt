package app.strategy

/** The strategy the app set for its start-up prompt (MainViewModel sets a daily-once one). */
class StrategyHolder private constructor() {

    var strategy: TriggerStrategy? = null
        @JvmName("assignStrategy") private set

    fun setStrategy(strategy: TriggerStrategy) {
        this.strategy = strategy
    }

    companion object {
        val instance: StrategyHolder by lazy { StrategyHolder() }
    }
}
