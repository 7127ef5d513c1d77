/*
 * Opens the cashier the way a user does, from the me tab's VIP icon on the main activity, and
 * checks its screen and model under Robolectric. openFromTheMeTab is the shared path: it finds the
 * me tab's fragment view, reaches the icon through its data binding, and builds PayLocalActivity
 * from the intent the click started. The tests check the card prices and selection, a signed-in
 * buy that gets an order but stays unpaid, the keep-pay dialog on back, the comment rows, and tab
 * scrolling. The After hook signs out, so a session signed in by one test does not carry into the
 * next.
 */
package com.solnero.androidrecorder.module.buy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.solnero.androidrecorder.module.buy.dialog.KeepPayDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.UserFragmentBindingBase;
import app.prefs3.UserSession;
import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.Touch;
import androidx.recyclerview.widget.RecyclerView;
import com.solnero.androidrecorder.data.enums.EnVipType;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 42, the cashier: the me tab's VIP icon opens PayLocalActivity with the lifetime card chosen;
 * a tap on the two-year card chooses it; a signed-in user's buy makes a server order that stays
 * unpaid (WeChat answers unpaid) and the VIP stays locked.
 */
@RunWith(RobolectricTestRunner.class)
public class PayLocalActivityTest {

    @After
    public void signOut() {
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setUserInfo(null);
    }

    private static void idle() {
        // Runs the main looper with its clock moved on by 100 ms, so work posted with a delay of
        // up to 100 ms also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static PayLocalActivity openFromTheMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav4).performClick();
        idle();
        View tab = null;
        // After the nav4 click, the UserFragment among the main activity's fragments provides the
        // me tab's view. If there were several, the last one would win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) tab = fragment.getView();
        }
        assertNotNull("no me tab", tab);
        // The tab's view was inflated through data binding, so findBinding returns its binding,
        // and the VIP icon inside the card layout is reached through it.
        UserFragmentBindingBase meBinding = DataBindingUtil.findBinding(tab);
        assertNotNull("me tab not bound", meBinding);
        meBinding.layoutVipCard.ivVipIcon.performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the VIP icon opened nothing", intent);
        assertEquals(PayLocalActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records started activities, so the cashier is built from the recorded
        // intent and gets whatever extras the icon put in.
        PayLocalActivity pay = Robolectric.buildActivity(PayLocalActivity.class, intent).setup().get();
        idle();
        return pay;
    }

    @Test
    public void opensFromTheMeTabAndABuyStaysUnpaid() throws Exception {
        PayLocalActivity pay = openFromTheMeTab();
        // The cards show the app's own prices (VipPriceProvider): pay price, per day, struck-through original.
        assertEquals("￥148", text(pay, R.id.pay_tv_price_a));
        assertEquals("￥6.16 a day", text(pay, R.id.pay_tv_sub_a));
        assertEquals("198", text(pay, R.id.pay_tv_note_a));
        assertEquals("￥198", text(pay, R.id.pay_tv_price_b));
        assertEquals("￥58", text(pay, R.id.pay_tv_price_c));
        // Two tabs: privileges at index 0 and user comments at index 1, as the later tests use
        // them.
        assertEquals(2, ((TabLayout) pay.findViewById(R.id.pay_tab_layout)).getTabCount());
        BasePayModel model = pay.viewModel.getPayModel();
        assertEquals(EnVipType.H5_VIP_FOREVER, model.getVipType());
        assertTrue("the lifetime card is marked", pay.findViewById(R.id.pay_product_card_b).isSelected());

        // Clicking card a switches the model to the two-year type and moves the selected state
        // from card b to card a, so only one card stays marked.
        pay.findViewById(R.id.pay_product_card_a).performClick();
        idle();
        assertEquals(EnVipType.H5_VIP_TWO_YEAR, model.getVipType());
        assertTrue(pay.findViewById(R.id.pay_product_card_a).isSelected());
        assertFalse(pay.findViewById(R.id.pay_product_card_b).isSelected());

        // The sign-in comes after the screen has opened, so the buy click sees a signed-in
        // session.
        StubServerLog.signIn(StubServerLog.newPhone());
        pay.findViewById(R.id.pay_btn_cashier).performClick();
        // The wait ends once the order number is non-empty. Payment is never confirmed here, so
        // the checks below see the state right after ordering.
        assertTrue("the server makes an order", StubServerLog.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !model.getMH5PayOrderParamBean().getOrderno().isEmpty();
        }, 10_000));
        assertFalse("the order is not paid", model.getPaySuccess());
        assertFalse("VIP stays locked", UserSession.getInstance().isVip());
    }

    /** Job 42: leaving the cashier shows the keep-pay dialog; its pay options appear once its start animation ends. */
    @Test
    public void backShowsTheKeepPayDialogWithItsPayOptions() throws Exception {
        PayLocalActivity pay = openFromTheMeTab();
        // Back does not close the cashier here. The keep-pay dialog becomes the latest dialog
        // shown instead.
        pay.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("keep-pay dialog", dialog instanceof KeepPayDialog && dialog.isShowing());
        // groupView holds the pay options. It is polled for up to 100 rounds of 100 ms looper time
        // plus a 20 ms sleep.
        View options = dialog.findViewById(R.id.groupView);
        for (int i = 0; i < 100 && options.getVisibility() != View.VISIBLE; i++) {   // the animation loads off the main thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, options.getVisibility());
    }

    /** Job 42: the user-comments tab, touched, shows seven comments, each a title over its text, not the names of their resources. */
    @Test
    public void theCommentsTabShowsCommentsThatReadAsComments() {
        PayLocalActivity pay = openFromTheMeTab();
        // Tab 1 is the comments tab. Touch.tap reaches it through its tab view as a user's touch.
        Touch.tap(((TabLayout) pay.findViewById(R.id.pay_tab_layout)).getTabAt(1).view);
        RecyclerView comments = pay.findViewById(R.id.pay_user_comment_list);
        // getChildCount counts only the rows the RecyclerView has laid out, so all seven must be
        // laid out at the default screen size.
        assertEquals(7, comments.getChildCount());
        for (int i = 0; i < comments.getChildCount(); i++) {
            for (int id : new int[] {R.id.title, R.id.content}) {
                TextView line = comments.getChildAt(i).findViewById(id);
                // Each title and content line must be shown and non-empty. It also must not start
                // with "vip user comment" in any case, which is how a resource name would read.
                assertTrue(line.getText().toString(), line.isShown() && line.length() > 0
                        && !line.getText().toString().toLowerCase().startsWith("vip user comment"));
            }
        }
    }

    /** At 360x640 dp: "User comments" brings the comments into view and "VIP privileges" the privileges back, each tab staying selected. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachTabBringsItsPartIntoViewAndStaysSelected() {
        // At this size, each tab tap must move the scroll view. This is checked by the first row
        // of the target list lying within the scroll view's visible height.
        PayLocalActivity pay = openFromTheMeTab();
        TabLayout tabs = pay.findViewById(R.id.pay_tab_layout);
        View scroll = pay.findViewById(R.id.pay_scroll_view);
        Touch.tap(tabs.getTabAt(1).view);
        idle();
        assertTrue("a comment in view", inView(scroll, ((RecyclerView) pay.findViewById(R.id.pay_user_comment_list)).getChildAt(0)));
        assertEquals(1, tabs.getSelectedTabPosition());
        Touch.tap(tabs.getTabAt(0).view);
        idle();
        assertTrue("a privilege in view", inView(scroll, ((RecyclerView) pay.findViewById(R.id.ap_list_panel_rv)).getChildAt(0)));
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /**
     * A row counts as in view when its top edge, in window coordinates, lies within the scroll
     * view's span. For example, with a scroll top of 200 and a height of 400, row tops from 200 to
     * 599 pass. Only the top edge is checked, so a row cut off at the bottom still counts.
     */
    private static boolean inView(View scroll, View row) {
        int[] s = new int[2], r = new int[2];
        scroll.getLocationInWindow(s);
        row.getLocationInWindow(r);
        return r[1] >= s[1] && r[1] < s[1] + scroll.getHeight();
    }

    /**
     * Casts to TextView, so an id of any other view type fails with a ClassCastException.
     */
    private static String text(PayLocalActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }
}
