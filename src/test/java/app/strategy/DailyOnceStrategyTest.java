/*
 * Checks that with DailyOnceStrategy installed in the shared holder, the factory's strategy for
 * group A fires on its first check and not on the next, and group B's does not fire.
 */
package app.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs3.AbTestGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up cashier of the main screen opens at most once a day (MainViewModel.checkPayEntry). */
@RunWith(RobolectricTestRunner.class)
public class DailyOnceStrategyTest {

    @Test
    public void triggersOnTheFirstCheckOfTheDayOnly() {
        // The holder is a singleton, so this choice of strategy stays set for later tests in the
        // same run.
        StrategyHolder.Companion.getInstance().setStrategy(new DailyOnceStrategy());
        TriggerStrategy strategy = StrategyFactory.Companion.getInstance().createStrategy(AbTestGroup.A);
        assertTrue(strategy.shouldTrigger());
        assertFalse(strategy.shouldTrigger());
        assertFalse(StrategyFactory.Companion.getInstance().createStrategy(AbTestGroup.B).shouldTrigger());
    }
}
