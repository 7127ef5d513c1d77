/*
 * Asserts layout rules for a group of TextViews. It measures and lays out their shared root at its
 * current size, and checks that each view is shown with text and that only its last line may end
 * without whitespace or a hyphen. It then builds each text's drawn box in window coordinates and
 * compares it with every earlier box, widened by 4 dp on the left and right.
 */
package com.solnero.androidrecorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/** Texts a user reads apart: each shown whole, broken only between words, none within 4 dp of another text or a button on its line. */
public final class Apart {

    private Apart() {
    }

    public static void assertTextsApart(TextView... views) {
        View root = views[0].getRootView();
        // Measures and lays out again at the root's present size so that each view's Layout
        // matches its current text.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        RectF[] boxes = new RectF[views.length];
        for (int i = 0; i < views.length; i++) {
            TextView v = views[i];
            Layout layout = v.getLayout();
            CharSequence text = v.getText();
            assertTrue("shown with text: " + v, v.isShown() && text.length() > 0 && layout != null);
            // Collects the widest horizontal extent of the drawn lines, since wrapped lines can be
            // narrower than the view.
            float left = Float.MAX_VALUE, right = 0;
            for (int line = 0; line < layout.getLineCount(); line++) {
                char last = text.charAt(layout.getLineEnd(line) - 1);
                assertTrue("broken inside a word: " + text, line == layout.getLineCount() - 1 || Character.isWhitespace(last) || last == '-');
                left = Math.min(left, layout.getLineLeft(line));
                right = Math.max(right, layout.getLineRight(line));
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getTotalPaddingLeft(), y = at[1] + v.getTotalPaddingTop();
            boxes[i] = new RectF(x + left, y, x + right, y + layout.getHeight());
            // One pixel of slack at the bottom; the right edge has none.
            assertTrue("cut off: " + text, boxes[i].right <= at[0] + v.getWidth() && boxes[i].bottom <= at[1] + v.getHeight() + 1);
            // a button's body hides what runs under it
            if (v.getBackground() != null) boxes[i] = new RectF(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            // 4 dp in pixels; at density 2 this is 8 px.
            float gap = 4 * v.getResources().getDisplayMetrics().density;
            for (int j = 0; j < i; j++) {
                RectF near = new RectF(boxes[j]);
                // A negative inset widens the box horizontally only, and RectF.intersects needs a
                // strict overlap, so texts that merely touch above or below pass.
                near.inset(-gap, 0);
                assertFalse("\"" + text + "\" " + boxes[i] + " runs into \"" + views[j].getText() + "\" " + boxes[j],
                        RectF.intersects(near, boxes[i]));
            }
        }
    }
}
