/*
 * Contract for giving an AIPolishFragment its dependencies in one inject call.
 */
package inject;

import com.solnero.androidrecorder.module.record.fragment.AIPolishFragment;

public interface AIPolishInjector {
    /**
     * 注入依赖项
     */
    void inject(AIPolishFragment fragment);
}
