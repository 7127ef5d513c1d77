/*
 * Wraps a RelativeLayout that holds an icon, a title, a subtitle, a MaxLengthEditText and counter
 * and error texts, and exposes each child as a final field. Callers either use inflate, which
 * always ends in bind, or call bind on a view they already have. bind either returns a binding
 * with every field set or throws, so the fields never need null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;
import androidx.viewbinding.ViewBindings;

public final class MaxLengthInputBinding
{
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaxLengthEditText inputText;
    public final TextView counterText;
    public final TextView errorText;
    /**
     * The same object as the view given to bind, reachable only through getRoot.
     */
    private final RelativeLayout rootLayout;

    private MaxLengthInputBinding(final RelativeLayout rootLayout, final ImageView icon, final TextView titleText, final TextView subtitleText, final MaxLengthEditText inputText, final TextView counterText, final TextView errorText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputText = inputText;
        this.counterText = counterText;
        this.errorText = errorText;
    }

    /**
     * Looks up the six children in a fixed order and stops at the first one that is absent.
     * missingId moves forward before each lookup, so if input_text is missing the message names
     * input_text even though the icon, title and subtitle were found. The view itself must be a
     * RelativeLayout, or the cast throws ClassCastException.
     */
    public static MaxLengthInputBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.input_icon;
        final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.input_icon);
        if (imageView != null) {
            missingId = R.id.input_title_text;
            final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.input_title_text);
            if (textView != null) {
                missingId = R.id.input_subtitle_text;
                final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.input_subtitle_text);
                if (textView2 != null) {
                    missingId = R.id.input_text;
                    final MaxLengthEditText maxLengthEditText = (MaxLengthEditText) ViewBindings.findChildViewById(view, R.id.input_text);
                    if (maxLengthEditText != null) {
                        missingId = R.id.counter_text;
                        final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.counter_text);
                        if (textView3 != null) {
                            missingId = R.id.error_text;
                            final TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.error_text);
                            if (textView4 != null) {
                                return new MaxLengthInputBinding((RelativeLayout)view, imageView, textView, textView2, maxLengthEditText, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so a missing view is a hard failure rather
        // than a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static MaxLengthInputBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root can take layout parameters from it. The
     * inflater never attaches the view; addView does that when b is true, and that case needs a
     * non-null viewGroup.
     */
    public static MaxLengthInputBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.max_length_input, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
