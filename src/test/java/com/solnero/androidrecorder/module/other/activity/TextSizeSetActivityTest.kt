/*
 * Reaches the text size screen along the app's own path, main tools tab, recorder, record
 * settings, then the text size row. Each next activity is built from the Intent the previous one
 * started. The test then drags a finger across FontSizeView and checks the stored size and the
 * check marks. setUp empties UseCaseRegistry and zeroes ClickThrottle's static last pass time.
 * Otherwise a tap remembered from an earlier test in the same JVM could make the first clicks here
 * be dropped.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.UseCaseRegistry
import app.util.ClickThrottle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.fragment.ToolsFragment
import com.solnero.androidrecorder.module.record.activity.RecordSettingActivity
import com.solnero.androidrecorder.module.record.activity.RecorderActivity
import com.solnero.androidrecorder.view.text.FontSizeView
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.textsize.DisplayTextSizePrefs

/**
 * The text size screen, opened the way the app does: tools tab -> record screen -> its settings ->
 * the text size row. Moving the slider to the last stop stores the largest size.
 */
@RunWith(RobolectricTestRunner::class)
class TextSizeSetActivityTest {
    @Before
    fun setUp() {
        // A new process starts with an empty use-case registry (see MainActivityTest).
        val registry = UseCaseRegistry.getInstance()
        UseCaseRegistry::class.java.getDeclaredField("classSubject").apply { isAccessible = true }
            .set(registry, PublishSubject.create<Any>())
        (UseCaseRegistry::class.java.getDeclaredField("useCases").apply { isAccessible = true }
            .get(registry) as MutableMap<*, *>).clear()
        // The receiver is null because lastPassTime is static.
        ClickThrottle::class.java.getDeclaredField("lastPassTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun theRecordSettingsTextSizeRowOpensItAndTheSliderStoresTheSize() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 1 holds ToolsFragment. The 2 s idle runs delayed main-looper work so the fragment's
        // view exists before first{} looks for it.
        main.navigateToTab(1)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val tools = main.supportFragmentManager.fragments.first { it is ToolsFragment } as Fragment
        tools.requireView().findViewById<View>(R.id.tool_recorder).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the Intent it returns, so each hop reads the Intent of its
        // own click.
        val recorder = Robolectric.buildActivity(RecorderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        recorder.findViewById<View>(R.id.btn_title_bar_right).performClick()
        val settings = Robolectric.buildActivity(RecordSettingActivity::class.java, shadowOf(recorder).nextStartedActivity).setup().get()
        settings.findViewById<View>(R.id.rowLayout).performClick()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(TextSizeSetActivity::class.java.name, open.component?.className)

        val screen = Robolectric.buildActivity(TextSizeSetActivity::class.java, open).setup().visible().get()
        assertEquals(screen.getString(R.string.text_size_setting), screen.findViewById<TextView>(R.id.tv_title).text.toString())
        val slider = screen.findViewById<FontSizeView>(R.id.size_slider)
        shadowOf(Looper.getMainLooper()).idle()
        // If the width were 0, no MOVE events would be sent and UP would land at x = -1.
        val w = slider.width
        // a finger drawn from the left end to the right end of the slider (as laid out on screen)
        val now = SystemClock.uptimeMillis()
        // All events share one down time and y = 10, inside the slider's height. DOWN starts at
        // its left pixel.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 10f, 0))
        // There is one MOVE per pixel, from 0 to w-1; for w = 1080 that is 1080 events.
        for (x in 0 until w) {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x.toFloat(), 10f, 0))
        }
        // UP lands on the last pixel, w-1, which the assertions below take as the slider's last
        // stop.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, (w - 1).toFloat(), 10f, 0))

        // The last stop stores 22, read back through a fresh DisplayTextSizePrefs.
        assertEquals(22f, DisplayTextSizePrefs(screen).getTextSize())
        // The mark for the reached stop shows, while the other marks are INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_check4).visibility)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.iv_check2).visibility)
    }
}
