/*
 * Starts a WeChat login and relays login results to listeners. The constructor subscribes to
 * WeChatLoginResultUseCase values from the UseCaseRegistry and re-emits each one on resultSubject.
 * requestWeChatLogin only sends the authorization request, so results arrive through that
 * subscription, which lasts until release is called.
 */
package com.solnero.androidrecorder.network.request.login.wx;

import android.content.Context;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.usecase.login.WeChatLoginResultUseCase;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.core.UseCaseRegistry;
import app.launcher.AppChecker;
import app.net.WeChatApiSupport;
import app.wechat.WeChatApiProvider;
import io.reactivex.subjects.PublishSubject;
import ui.toast.ToastManager;

import io.reactivex.disposables.Disposable;

public class WeChatAuthHelper {

    private final Context context;

    private final Disposable subscription;

    /**
     * A PublishSubject keeps no history, so observers get only the results emitted after they
     * subscribe.
     */
    public final PublishSubject<WeChatLoginResultUseCase> resultSubject = PublishSubject.create();

    public WeChatAuthHelper(Context context, UseCaseRegistry registry) {
        this.context = context;

        subscription = registry.observeExisting(WeChatLoginResultUseCase.class)
                .subscribe(this::emitResult);
    }

    private void emitResult(WeChatLoginResultUseCase useCase) throws Exception {
        resultSubject.onNext(useCase);
    }

    /**
     * After this, no further results reach resultSubject, which is itself never completed.
     */
    public void release() {
        subscription.dispose();
    }

    public void requestWeChatLogin() {
        // Installation is checked before API support, so at most one toast shows, and in either
        // failing case no request is sent.
        if (!AppChecker.isWeChatInstalled(context)) {
            ToastManager.showTextResourceAlt(R.string.tips_when_wechat_not_install);
        } else if (!WeChatApiSupport.isApiSupported(context)) {
            ToastManager.showTextResourceAlt(R.string.tips_when_wechat_not_support);
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            WeChatApiProvider.getInstance().getApi(context, "YOUR_WECHAT_APP_ID").sendReq(req);
        }
    }
}
