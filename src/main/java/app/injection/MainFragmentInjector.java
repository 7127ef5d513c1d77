package app.injection;

import com.solnero.androidrecorder.module.main.fragment.MainFragment;

/**
 * MainFragment 的依赖注入接口。
 */
public interface MainFragmentInjector {
    /**
     * 执行 MainFragment 的依赖注入。
     *
     * @param object MainFragment 实例
     */
    void inject(final MainFragment object);
}
