package app.ui.injector;

import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment;

/**
 * 文 件 名 : ExternalAudioMergeInjector
 * 功 能 : 合并音频外部文件
 * <p>
 */
public interface ExternalAudioMergeInjector {

    /**
     * Inject.
     *
     * @param instance the instance
     */
    void inject(ExternalAudioMergeFragment instance);
}
