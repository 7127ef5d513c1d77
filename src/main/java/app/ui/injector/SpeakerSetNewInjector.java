package app.ui.injector;

import com.solnero.androidrecorder.module.file.fragment.SpeakerSetNewFragment;

/**
 * 文 件 名 : SpeakerSetNewInjector
 * 功 能 : 新建说话人
 * <p>
 */
public interface SpeakerSetNewInjector {

    /**
     * Inject.
     *
     * @param instance the instance
     */
    void inject(SpeakerSetNewFragment instance);
}
