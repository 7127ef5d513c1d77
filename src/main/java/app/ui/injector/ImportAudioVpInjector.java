package app.ui.injector;

import com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment;

/**
 * The interface Import audio vp injector.
 */
public interface ImportAudioVpInjector {

    /**
     * Inject.
     *
     * @param instance the instance
     */
    void inject(ImportAudioVpFragment instance);
}
