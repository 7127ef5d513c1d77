package app.injection;

import com.solnero.androidrecorder.module.main.fragment.UserFragment;

/**
 * UserFragment 的依赖注入接口。
 */
public interface UserFragmentInjector {
    /**
     * 执行 UserFragment 的依赖注入。
     *
     * @param object UserFragment 实例
     */
    void inject(final UserFragment object);
}
