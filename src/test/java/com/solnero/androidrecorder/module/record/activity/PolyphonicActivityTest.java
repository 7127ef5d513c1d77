/*
 * Drives the polyphone picker the way a user reaches it, starting from the main screen. The
 * text-to-speech screen's polyphone menu entry starts the picker activity. A touch at the exact
 * pixel centre of 好 opens the reading dialog. Choosing the second reading puts a reading marker
 * after the character. Confirming returns a result intent, which is passed back to the
 * text-to-speech screen, and that screen's editor must then hold both the marked text and a
 * matching FileExtra.
 */
package com.solnero.androidrecorder.module.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.Touch;
import com.solnero.androidrecorder.data.items.FileExtra;
import com.solnero.androidrecorder.module.main.activity.MainActivity;
import com.solnero.androidrecorder.module.record.dialog.ChoosePPPinyinDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.UseCaseRegistry;
import app.navigation.GotoActivityUtil;
import io.reactivex.subjects.PublishSubject;

/**
 * The polyphone picker as the text-to-speech screen opens it, by touches: tap a character with two
 * readings, choose the other reading, confirm, save; the editor gets the character marked with that reading.
 */
@RunWith(RobolectricTestRunner.class)
public class PolyphonicActivityTest {

    @Test
    public void chosenReadingMarksTheCharacterInTheEditor() throws Exception {
        // Swaps a fresh PublishSubject into the registry's private classSubject before any
        // activity is built, so the screens start from an empty subject.
        java.lang.reflect.Field subject = UseCaseRegistry.class.getDeclaredField("classSubject");
        subject.setAccessible(true);
        subject.set(UseCaseRegistry.getInstance(), PublishSubject.create());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation call only records the started intent; the screen is built from that
        // intent on the next line.
        GotoActivityUtil.INSTANCE.gotoCalnoTroActivity(main, 0);
        CalnoTroActivity tts = Robolectric.buildActivity(CalnoTroActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tts.getBinding().editText.setText("今天天气很好");
        // The floating tip is tapped away only when shown, so the menu tap below reaches its
        // target.
        if (tts.getBinding().viewFloatTipBg.isShown()) Touch.tap(tts.getBinding().viewFloatTipBg);
        Touch.tap(tts.getBinding().editMenu.layoutPolyphone);
        Intent open = shadowOf(tts).getNextStartedActivity();
        assertEquals(PolyphonicActivity.class.getName(), open.getComponent().getClassName());

        PolyphonicActivity editor = Robolectric.buildActivity(PolyphonicActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = editor.findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // Exactly one clickable span must cover 好 itself, so it is offered on its own as a
        // polyphone.
        int at = text.toString().indexOf('好');
        assertEquals("好 is offered as a polyphone", 1, text.getSpans(at, at + 1, ClickableSpan.class).length);
        // a finger on 好 itself
        android.text.Layout lines = content.getLayout();
        int line = lines.getLineForOffset(at);
        int[] win = new int[2];
        content.getLocationInWindow(win);
        // The horizontal centre of the glyph, in window pixels, is the midpoint between its
        // leading edge (primary horizontal at the character) and its trailing edge (secondary
        // horizontal at the next offset), shifted by the view's window position and its total left
        // padding.
        float x = win[0] + content.getTotalPaddingLeft() + (lines.getPrimaryHorizontal(at) + lines.getSecondaryHorizontal(at + 1)) / 2;
        // The vertical centre is halfway between the top and bottom of the glyph's line, plus the
        // window offset and top padding.
        float y = win[1] + content.getTotalPaddingTop() + (lines.getLineTop(line) + lines.getLineBottom(line)) / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at that point is sent through the root view, so the touch reaches the
            // text view the way a finger would.
            content.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        // If several picker fragments were present, the last one found would be used.
        ChoosePPPinyinDialog picker = null;
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoosePPPinyinDialog) picker = (ChoosePPPinyinDialog) f;
        }
        View dialog = picker.getView();
        ViewGroup readings = dialog.findViewById(R.id.left_panel);
        assertTrue(readings.getChildCount() >= 2);
        // Child 1 is the second reading in the panel, the one other than the first.
        Touch.tap(readings.getChildAt(1));
        Touch.tap(dialog.findViewById(R.id.subtitle_text));
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("今天天气很好[=hao4]"));

        Touch.tap(editor.findViewById(R.id.confirm_button));
        Intent result = shadowOf(editor).getResultIntent();
        // The result is handed back with the original request intent, as Android would deliver it
        // to the screen that started the picker.
        shadowOf(tts).receiveResult(open, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今天天气很好[=hao4]", tts.getBinding().editText.getText().toString());
        assertTrue(tts.getBinding().editText.getMFileExtraList().contains(new FileExtra("[=hao4]", "好", "", -1)));
    }
}
