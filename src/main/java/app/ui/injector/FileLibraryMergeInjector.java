package app.ui.injector;

import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment;

/**
 * 文 件 名 : FileLibraryMergeInjector
 * 功 能 : 合成声音文件库
 *
 */
public interface FileLibraryMergeInjector {

    /**
     * Inject.
     *
     * @param instance the instance
     */
    void inject(FileLibraryMergeFragment instance);
}
