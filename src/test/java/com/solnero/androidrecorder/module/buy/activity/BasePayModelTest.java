/*
 * Builds BasePayModel directly on a bare FragmentActivity, with the app's singletons, requests,
 * pay helpers and a tip dialog, and then runs one purchase twice. The first run is as a guest. The
 * second is after signing in a new phone number through the SMS code in the server log. A
 * non-empty order number in the model's H5 order bean shows that the backend made an order. After
 * confirmPaymentOrder, the tip dialog marks the end of the state query, and then neither the model
 * nor the session may report a payment.
 */
package com.solnero.androidrecorder.module.buy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.core.UseCaseRegistry;
import app.di.UtilsFactory;
import app.prefs3.AbTestManager;
import app.prefs3.AppSettings;
import app.prefs3.UserSession;
import app.settings.LaunchPrefs;

import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.network.request.pay.PayRequest;
import com.solnero.androidrecorder.network.request.pay.PayResultRequest;
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog;
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 42, the cashier's model: a guest's purchase asks for sign-in and makes no order; a signed-in
 * user's WeChat purchase gets an order from the backend stand-in, WeChat answers unpaid (not
 * installed), the order's state stays unpaid and the VIP check stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePayModelTest {

    @Test
    public void aPurchaseEndsUnpaidAndTheVipStaysLocked() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DefaultTipDialog tips = new DefaultTipDialog(activity);
        BasePayModel model = new BasePayModel(activity, UserSession.getInstance(), AppSettings.getInstance(),
                AbTestManager.AbTestManagerCompanion.getInstance(), UseCaseRegistry.getInstance(),
                new ProgressDialogB(activity), new PayRequest(UserSession.getInstance()), new PayResultRequest(),
                new AliPayHelper(activity), new WeChatPayHelper(activity), tips,
                new LaunchPrefs(UtilsFactory.provideUtils()));

        // The model's tips are bound to the activity before the first click, so tips raised by the
        // clicks can show.
        model.observeTips(activity);
        model.onBuyClicked("PayLocalActivity");
        // The guest path leaves the order number as an empty string, not null, and the later wait
        // relies on isEmpty for the same reason.
        assertEquals("a guest gets no order", "", model.getMH5PayOrderParamBean().getOrderno());

        // newPhone gives a number the server has not seen in this run, so the sign-in makes a
        // fresh user.
        StubServerLog.signIn(StubServerLog.newPhone());
        model.onBuyClicked("PayLocalActivity");
        assertTrue("the server makes an order",
                StubServerLog.waitFor(() -> !model.getMH5PayOrderParamBean().getOrderno().isEmpty(), 10_000));

        model.confirmPaymentOrder();
        // Up to 30 s, checked every 50 ms while the main looper runs, for the tip that ends the
        // payment state query.
        assertTrue("the state query ends with a tip", StubServerLog.waitFor(tips::isShowing, 30_000));
        assertFalse("the order is not paid", model.getPaySuccess());
        assertFalse("VIP stays locked", UserSession.getInstance().isVip());
    }
}
