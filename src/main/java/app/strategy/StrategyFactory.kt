package app.strategy

import app.prefs3.AbTestGroup

/**
 * The strategy for an AB test group: every group follows the strategy held in [StrategyHolder], and
 * a daily-once strategy when none was set.
 */
class StrategyFactory private constructor() {

    fun createStrategy(group: AbTestGroup): TriggerStrategy =
        StrategyHolder.instance.strategy ?: DailyOnceStrategy()

    companion object {
        val instance: StrategyFactory by lazy { StrategyFactory() }
    }
}
