/*
 * Carries scroll-exposure settings: a minimum offset, 30 by default, and a callback on
 * ViewExposureParam whose default, one shared instance, returns true for every param.
 */
package exposure

import com.bytedance.applog.exposure.ViewExposureParam

import observeconfig.ObserveConfig

data class ScrollObserveConfig(
    val minOffset: Int = 30,
    val scrollCallback: (param: ViewExposureParam) -> Boolean = DefaultScrollCallback.DEFAULT
) : ObserveConfig {
    internal class DefaultScrollCallback : (ViewExposureParam) -> Boolean {
        override fun invoke(param: ViewExposureParam): Boolean {
            return true
        }

        companion object {
            val DEFAULT = DefaultScrollCallback()
        }
    }
}
