/*
 * Signs in a new phone user, places an order with the PAY_METHOD_WECHAT key for "vip_year", and
 * then queries that order's state. The order must come back with a non-empty order number. The
 * state query must fail with a message containing "unpaid". The session's VIP flag must be false
 * both before and after. StubServerLog.waitFor polls atomic references, which the Rx callbacks may
 * fill from other threads.
 */
package com.solnero.androidrecorder.network.request.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.data.enums.EnPayMethodKey;
import com.solnero.androidrecorder.network.beans.pay.PayBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs3.UserSession;

/**
 * Job 42, the order the cashier places: a signed-in user's WeChat-pay order is made by the backend
 * stand-in, its state stays unpaid (no payment provider is reachable), and the VIP check stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

    @Test
    public void anOrderStaysUnpaidAndVipStaysLocked() throws Exception {
        // A newly made phone number is signed in, and the session is checked to start without VIP.
        StubServerLog.signIn(StubServerLog.newPhone());
        assertFalse(UserSession.getInstance().isVip());

        AtomicReference<PayBean> order = new AtomicReference<>();
        new PayRequest(UserSession.getInstance()).postRequest(EnPayMethodKey.PAY_METHOD_WECHAT, "vip_year")
                .subscribe(order::set, e -> { });
        assertTrue("the server makes an order", StubServerLog.waitFor(() -> order.get() != null, 10_000));
        assertFalse(order.get().getOrderno().isEmpty());

        AtomicReference<Throwable> state = new AtomicReference<>();
        AtomicReference<Object> paid = new AtomicReference<>();
        // Success and error go to separate references, so the checks can tell a paid answer from a
        // refusal.
        new PayResultRequest().postRequest(order.get().getOrderno()).subscribe(paid::set, state::set);
        // Either outcome ends the wait, which is allowed up to 20 seconds.
        assertTrue("the state query ends", StubServerLog.waitFor(() -> state.get() != null || paid.get() != null, 20_000));
        assertNotNull("the order is not paid", state.get());
        // The message is also the assert's text, so a different refusal shows what the server
        // said.
        assertTrue(state.get().getMessage(), state.get().getMessage().contains("unpaid"));
        assertFalse("VIP stays locked", UserSession.getInstance().isVip());
    }

}
