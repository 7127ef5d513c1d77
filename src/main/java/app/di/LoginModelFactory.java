/*
 * Supplies a LoginModel from ViewModelCreators. It combines a context and the use-case registry
 * with an AliAuthManager, a QqLoginModel, a WeChatAuthHelper, the login and bind accelerate
 * requests, and a ProgressDialogB.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.network.request.login.AliAuthManager;
import com.solnero.androidrecorder.network.request.login.BindAccelerateRequest;
import com.solnero.androidrecorder.network.request.login.LoginAccelerateRequest;
import com.solnero.androidrecorder.network.request.login.LoginModel;
import com.solnero.androidrecorder.network.request.login.qq.QqLoginModel;
import com.solnero.androidrecorder.network.request.login.wx.WeChatAuthHelper;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import app.core.UseCaseRegistry;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Abstract, so it is never instantiated directly, and callers use the static provider.
 */
public abstract class LoginModelFactory implements Factory {
    /**
     * The eight arguments go to createLoginModel in exactly this order. The ProgressDialogB is the
     * type ProgressDialogFactory returns.
     */
    public static LoginModel provideLoginModel(Context context, UseCaseRegistry useCaseRegistry, AliAuthManager aliAuthManager, QqLoginModel qqLoginModel, WeChatAuthHelper weChatAuthHelper, LoginAccelerateRequest loginAccelerateRequest, BindAccelerateRequest bindAccelerateRequest, ProgressDialogB progressDialog) {
        // A null model from the creator throws NullPointerException.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createLoginModel(context, useCaseRegistry, aliAuthManager, qqLoginModel, weChatAuthHelper, loginAccelerateRequest, bindAccelerateRequest, progressDialog));
    }
}
