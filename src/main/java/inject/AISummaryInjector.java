/*
 * Contract for giving an AISummaryFragment its dependencies in one inject call.
 */
package inject;

import com.solnero.androidrecorder.module.record.fragment.AISummaryFragment;

public interface AISummaryInjector {
    /**
     * 注入依赖项
     */
    void inject(AISummaryFragment fragment);
}
