/*
 * Static helpers that assign a UseCaseRegistry and an AudioFileMergeViewModel directly to a
 * FileLibraryMergeFragment's fields; setPresenter stores into useCaseRegistry.
 */
package app.ui.injector;

import app.core.UseCaseRegistry;
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel;

public final class FileLibraryMergeFieldSetter {


    public static void setPresenter(FileLibraryMergeFragment instance, UseCaseRegistry presenter) {
        instance.useCaseRegistry = presenter;
    }

    public static void setViewModel(FileLibraryMergeFragment instance, AudioFileMergeViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
