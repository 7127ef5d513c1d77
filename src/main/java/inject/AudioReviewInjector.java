/*
 * Contract for giving an AudioReviewFragment its dependencies in one inject call.
 */
package inject;

import com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment;

public interface AudioReviewInjector {
    /**
     * 注入依赖项
     */
    void inject(AudioReviewFragment fragment);
}
