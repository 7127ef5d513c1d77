package app.injection;

import com.solnero.androidrecorder.module.main.fragment.ToolsFragment;

/**
 * ToolsFragment 的依赖注入接口。
 */
public interface ToolsFragmentInjector {
    /**
     * 执行 ToolsFragment 的依赖注入。
     *
     * @param object ToolsFragment 实例
     */
    void inject(final ToolsFragment object);
}
