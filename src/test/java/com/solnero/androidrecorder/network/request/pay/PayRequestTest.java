package com.solnero.androidrecorder.network.request.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.data.enums.EnPayMethodKey;
import com.solnero.androidrecorder.network.beans.login.LoginResultBean;
import com.solnero.androidrecorder.network.beans.pay.PayBean;
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeRequest;
import com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeSafeReq;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di.AccountInfoServiceFactory;
import app.net.ApiServiceManager;
import app.prefs3.UserSession;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;

/**
 * Job 42, the order the cashier places: a signed-in user's WeChat-pay order is made by the backend
 * stand-in, its state stays unpaid (no payment provider is reachable), and the VIP check stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

    @Test
    public void anOrderStaysUnpaidAndVipStaysLocked() throws Exception {
        signIn(StubServerLog.newPhone());
        assertFalse(UserSession.getInstance().isVip());

        AtomicReference<PayBean> order = new AtomicReference<>();
        new PayRequest(UserSession.getInstance()).postRequest(EnPayMethodKey.PAY_METHOD_WECHAT, "vip_year")
                .subscribe(order::set, e -> { });
        assertTrue("the server makes an order", StubServerLog.waitFor(() -> order.get() != null, 10_000));
        assertFalse(order.get().getOrderno().isEmpty());

        AtomicReference<Throwable> state = new AtomicReference<>();
        AtomicReference<Object> paid = new AtomicReference<>();
        new PayResultRequest().postRequest(order.get().getOrderno()).subscribe(paid::set, state::set);
        assertTrue("the state query ends", StubServerLog.waitFor(() -> state.get() != null || paid.get() != null, 20_000));
        assertNotNull("the order is not paid", state.get());
        assertTrue(state.get().getMessage(), state.get().getMessage().contains("unpaid"));
        assertFalse("VIP stays locked", UserSession.getInstance().isVip());
    }

    /** What the SMS sign-in screen does: ask a code, send it back, keep the user. */
    private static void signIn(String phone) throws Exception {
        new SmsVerCodeSafeReq().requestSafeSmsCode(phone).subscribe(r -> { }, e -> { });
        String code = StubServerLog.smsCode(phone);
        assertNotNull(code);
        AtomicReference<LoginResultBean> result = new AtomicReference<>();
        new SmsLoginSafeRequest(AccountInfoServiceFactory.provideApiService(ApiServiceManager.getInstance().getRetrofit()),
                new SchedulerTransformers(), new ResponseTransformers()).postRequest(phone, code).subscribe(result::set, e -> { });
        assertTrue(StubServerLog.waitFor(() -> result.get() != null, 10_000));
        UserSession.getInstance().setLoginState(1);
        UserSession.getInstance().setUserInfo(result.get().getUserinfo());
    }
}
