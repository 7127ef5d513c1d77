package app.injection;

import com.solnero.androidrecorder.module.main.fragment.FileFragment;

/**
 * FileFragment 的依赖注入接口。
 */
public interface FileFragmentInjector {
    /**
     * 执行 FileFragment 的依赖注入。
     *
     * @param object FileFragment 实例
     */
    void inject(final FileFragment object);
}
