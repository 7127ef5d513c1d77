/*
 * Robolectric tests of MainActivity's me tab: the VIP status and badge for a guest and for a
 * signed-in VIP, an SMS sign-in through FastLoginActivity, the screen and icon of each settings
 * row, and the VIP card's labels at phone size. Before each test the use-case registry and the tap
 * throttle are reset through reflection; after each, the UserSession singleton is set back to
 * signed out. Helpers reach the tab by clicking nav4 and finding the UserFragment, pick rows in
 * its RecyclerView by title, and read the label drawn over a view. Steps that depend on the server
 * poll through StubServerLog.waitFor.
 */
package com.solnero.androidrecorder.module.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.UseCaseRegistry;
import app.prefs3.UserSession;

import com.google.gson.Gson;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.network.beans.login.UserinfoBean;
import com.solnero.androidrecorder.network.beans.login.VipBean;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.solnero.androidrecorder.module.other.activity.AboutActivity;
import com.solnero.androidrecorder.module.other.activity.SetActivity;
import com.solnero.androidrecorder.module.record.activity.ConnectedNetwork;
import com.solnero.androidrecorder.module.webview.activity.WebViewActivityTest;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import androidx.databinding.DataBindingUtil;
import app.databinding.UserFragmentBindingBase;
import android.widget.EditText;
import com.solnero.androidrecorder.StubServerLog;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.module.webview.activity.WebViewActivity;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The me tab shows who is signed in and whether the VIP is in force. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConnectedNetwork.class, instrumentedPackages = "com.blankj.utilcode.util")   // the web rows ask blankj's NetworkUtils, which looks outside the machine
public class UserFragmentTest {

    /**
     * Runs before every test, ahead of any activity the test builds.
     */
    @Before
    public void freshRegistry() throws Exception {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        UseCaseRegistry registry = UseCaseRegistry.getInstance();
        // A new PublishSubject replaces the private field on the singleton.
        Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(registry, PublishSubject.create());
        // The use cases kept from earlier tests are cleared.
        Field useCases = UseCaseRegistry.class.getDeclaredField("useCases");
        useCases.setAccessible(true);
        ((Map<?, ?>) useCases.get(registry)).clear();
        // The tap throttle keeps its last tap (on the system clock, which each test starts again) in a static.
        Field last = app.util.ClickThrottle.class.getDeclaredField("lastPassTime");
        // The field is static, so setLong takes a null target.
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * The session is a singleton, so a signed-in VIP from one test would otherwise still be there
     * in the next.
     */
    @After
    public void signOut() {
        UserSession.getInstance().setLoginState(0);
        UserSession.getInstance().setVipBean(null);
        UserSession.getInstance().setUserInfo(null);
    }

    /**
     * Builds a new MainActivity for callers that do not need the activity itself.
     */
    private static View meTab() {
        return meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static View meTab(MainActivity activity) {
        // nav4 switches to the me tab; idle() lets the fragment transaction commit.
        activity.findViewById(R.id.nav4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFragment) {
                // A second idle runs work the fragment posted while it was created, before its
                // view is returned.
                shadowOf(Looper.getMainLooper()).idle();
                return fragment.getView();
            }
        }
        // Fails the test when no UserFragment is attached after the click.
        throw new AssertionError("no me tab");
    }

    /**
     * The badge must be INVISIBLE rather than GONE for a guest.
     */
    @Test
    public void guestIsAskedToSignInAndIsNoVip() {
        View tab = meTab();
        assertEquals(View.VISIBLE, ((View) tab.findViewById(R.id.tv_vip_status)).getVisibility());
        assertEquals(tab.getContext().getString(R.string.un_vip),
                ((TextView) tab.findViewById(R.id.tv_vip_status)).getText().toString());
        assertEquals(View.INVISIBLE, ((View) tab.findViewById(R.id.iv_vip_badge)).getVisibility());
    }

    @Test
    public void signedInVipSeesTheBadgeAndTheValidity() {
        // The session is filled before meTab builds the activity, so the tab reads a signed-in VIP
        // when it is created.
        UserinfoBean info = new UserinfoBean();
        info.setUid(4242);
        info.setNickname("Ada");
        info.setNowtime(1_700_000_000);
        UserSession session = UserSession.getInstance();
        session.setUserInfo(info);
        // Gson builds the VipBean from JSON, so only auth_value is set, as a string.
        session.setVipBean(new Gson().fromJson("{\"auth_value\":\"1800000000\"}", VipBean.class));
        session.setLoginState(1);

        View tab = meTab();
        assertEquals(View.VISIBLE, ((View) tab.findViewById(R.id.iv_vip_badge)).getVisibility());
        assertEquals(View.INVISIBLE, ((View) tab.findViewById(R.id.tv_vip_status)).getVisibility());
        // The expected text uses a full-width colon and must match exactly.
        assertEquals("ID：4242", ((TextView) tab.findViewById(R.id.tv_user_id)).getText().toString());
        String validity = ((TextView) tab.findViewById(R.id.userNameView)).getText().toString();
        // Only the prefix from the effective_date resource is checked; the rest of the text is
        // not.
        assertTrue(validity, validity.startsWith(tab.getContext().getString(R.string.effective_date)));
    }

    /** Job 41: an SMS sign-in from the me tab; every listener of the new user keeps the app up. */
    @Test
    public void smsSignInFromTheMeTabKeepsTheAppUpAndShowsTheUser() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected here, so the final assert can require
        // that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav3).performClick();   // the tools tab listens too
        View tab = meTab(main);
        // Idling 1.5 s moves the clock past the tap throttle before the name is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The binding gives direct access to the tab's name view, which is read again after
        // sign-in.
        UserFragmentBindingBase binding = DataBindingUtil.findBinding(tab);
        binding.tvUserName.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        assertTrue("one-key fails over to the SMS screen", StubServerLog.waitFor(() ->
                shadowOf(main).peekNextStartedActivity() != null, 10_000));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), intent.getComponent().getClassName());

        String phone = StubServerLog.newPhone();
        // Building the login activity from the captured intent carries its extras over.
        FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(phone);
        // The checkbox is ticked before the code is requested; each tap is followed by a 1.5 s
        // idle so the throttle lets the next one through.
        login.findViewById(R.id.check_box_a).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        login.findViewById(R.id.label_a).performClick();
        // The code typed below is the one StubServerLog returns for this phone.
        String code = StubServerLog.smsCode(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ((EditText) login.findViewById(R.id.edit_sms_ver_code)).setText(code);
        login.findViewById(R.id.label_b).performClick();
        // Sign-in is counted as done once the login screen is finishing.
        assertTrue("signed in", StubServerLog.waitFor(login::isFinishing, 10_000));

        // Masks digits 3 to 6; for example 12345678901 becomes 123****8901.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        TextView name = binding.tvUserName;
        assertTrue("the me tab shows the user", StubServerLog.waitFor(() -> masked.contentEquals(name.getText()), 10_000));
        assertTrue("no listener failed: " + crashes, crashes.isEmpty());
        // The main activity must still be running after every listener has reacted.
        assertTrue(!main.isFinishing());
    }

    /** Job 45: each me-tab row opens what its label names; customer service opens its dialog, then the stand-in's page. */
    @Test
    public void eachRowOpensWhatItsLabelNames() throws Exception {
        // Each row is found by its title text, so a wrong label fails as "no row".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(meTab(main));
        assertEquals(AboutActivity.class.getName(), open(main, list, R.string.about_us).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), open(main, list, R.string.MySetting).getComponent().getClassName());
        // The 1.5 s idle lets the throttle pass before the next row is tapped directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        row(list, main.getString(R.string.instructions)).performClick();
        assertTrue(WebViewActivityTest.loads(main, "app/app_android_yuyin/help-android.html", "Help"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The customer-service row shows a dialog first; its label_name entry then opens the page.
        row(list, main.getString(R.string.customer_service)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("customer service opens", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.label_name).performClick();
        assertTrue(WebViewActivityTest.loads(main, "tools/qiyukf/", "Customer service"));
    }

    /** Job 45 on a 360x640 dp phone: Feedback, the last row, lies below the fold; the tab scrolls it into sight and a touch opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTabScrollsToFeedbackAndATouchOpensIt() throws Exception {
        // The qualifier gives a short screen on which Feedback starts below the window's laid-out
        // rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = meTab(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Passing false keeps the window's own layout; row() sees only attached children, so it
        // finds Feedback only if the tab scrolled it into view.
        Touch.tap(row(list(tab, false), main.getString(R.string.feedback)));
        assertTrue("a page opens", StubServerLog.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10_000));
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** At 360x640 dp: the VIP card's button reads "Open VIP" and a touch on it opens the cashier; its eight benefits each have a label of their own. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theVipCardsButtonAndItsBenefitsShowTheirLabels() {
        // The tap on nav4 here comes before meTab, which clicks nav4 again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(main.findViewById(R.id.nav4));
        View tab = meTab(main);
        View open = tab.findViewById(R.id.i48_open_vip);
        assertEquals(main.getString(R.string.i48_open_vip), labelOn(open));
        java.util.Set<String> benefits = new java.util.HashSet<>();
        // These eight views each need a label drawn over them; labelOn throws if one has none.
        for (int id : new int[] {R.id.guideline_13, R.id.guideline_14, R.id.iv_pvip_icon, R.id.iv_svip_icon,
                R.id.iv_year_icon, R.id.iv_life_icon, R.id.iv_rirc_icon, R.id.iv_bwtoe_icon}) {
            benefits.add(labelOn(tab.findViewById(id)));
        }
        // A set size of 8 means no two benefits share a label.
        assertEquals(8, benefits.size());

        Touch.tap(open);
        assertEquals(com.solnero.androidrecorder.module.buy.activity.PayLocalActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the shown label drawn within the view's bounds, beside it in its parent. */
    private static String labelOn(View view) {
        // bounds is in parent coordinates, which is also how each sibling's rect below is
        // measured.
        assertTrue(view.isShown());
        android.graphics.Rect bounds = new android.graphics.Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A sibling qualifies only when it is a shown, non-empty TextView whose whole rect
            // lies inside the view's bounds; the first such sibling in child order wins.
            if (child instanceof TextView && child.isShown() && ((TextView) child).length() > 0
                    && bounds.contains(new android.graphics.Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()))) {
                return ((TextView) child).getText().toString();
            }
        }
        // Throws when no sibling's text lies inside the view.
        throw new AssertionError("no label on " + view);
    }

    /** The icon of each me-tab row follows its title, also for the rows relabelled by what they open. */
    @Test
    public void eachRowShowsItsIcon() {
        // list() lays the list out tall, so the rows below the fold are attached too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(meTab(main));
        for (int title : new int[] {R.string.MySetting, R.string.customer_service, R.string.contact_qq,
                R.string.instructions, R.string.about_us, R.string.feedback}) {
            ImageView icon = row(list, main.getString(title)).findViewById(R.id.item_settings_icon);
            // The row's title goes into the failure message, naming the row whose icon is missing.
            assertTrue(main.getString(title), icon.isShown() && icon.getDrawable() != null);
        }
    }

    private static Intent open(MainActivity main, RecyclerView list, int title) {
        // Without this wait, ClickThrottle could swallow a tap that follows the previous one too
        // soon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));   // one tap a second (ClickThrottle)
        row(list, main.getString(title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started no screen; callers then fail on getComponent.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Searches only the children the RecyclerView has attached, in layout order, and throws when
     * no title matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.item_settings_title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static RecyclerView list(View view) {
        // Callers that reach every row use the tall layout.
        return list(view, true);
    }

    /** The tab's list, laid out anew on a tall screen so that all its rows exist, or as the window laid it out. */
    private static RecyclerView list(View view, boolean tall) {
        // With tall false, the list is returned exactly as the window laid it out.
        if (view instanceof RecyclerView && !tall) return (RecyclerView) view;
        if (view instanceof RecyclerView) {
            // Remeasures at exactly 1080 px wide and at most 4000 px tall, then lays out at that
            // size, giving room to attach more rows than the window's height allows.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, 4000);
            return (RecyclerView) view;
        }
        // Depth-first search over children; a view that is not a ViewGroup ends the loop at once,
        // and null means no RecyclerView was found under it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), tall);
            if (found != null) return found;
        }
        return null;
    }
}
