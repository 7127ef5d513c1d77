/*
 * Static helpers that write dependencies straight into an ExternalAudioMergeFragment's fields, so
 * an injector can fill the fragment without constructor arguments.
 */
package app.ui.injector;

import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel;

public final class ExternalAudioMergeFieldSetter {

    /**
     * Sets presenter.
     *
     * @param instance  the instance
     * @param presenter the presenter
     */
    public static void setPresenter(
            ExternalAudioMergeFragment instance,
            UseCaseRegistry presenter
    ) {
        // The registry passed as presenter lands in the fragment's field named adapter.
        instance.adapter = presenter;
    }

    public static void setViewModel(ExternalAudioMergeFragment instance, AudioFileMergeViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
