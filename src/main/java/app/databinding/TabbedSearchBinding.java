/*
 * Holds the root ConstraintLayout of the tabbed_search layout and twenty-six of its child views,
 * among them a TabLayout, a ViewPager and a SearchView2. The private constructor is reached only
 * from bind, which inflate calls after creating the view. bind checks the IDs in a fixed sequence
 * and either returns an object with every field set or throws. It stores references only: it
 * neither links tabLayout to viewPager nor configures any view, so callers must do that after
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.core.ui.search.SearchView2;

import app.R;

public final class TabbedSearchBinding {
    /**
     * Private and typed ConstraintLayout to match the cast in bind; getRoot exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout actionLayout;

    @NonNull
    public final TextView actionEmpty;

    @NonNull
    public final RelativeLayout actionLayout2;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout headerLayout2;

    /**
     * Field named after R.id.id. In bind the name id already belongs to the int being reused for
     * each lookup, so the view found there is held in idView until the constructor call.
     */
    @NonNull
    public final ImageView id;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final LinearLayout linearLayout6;

    /**
     * The declared RelativeLayout type decides the cast in bind, so the view under
     * R.id.linearLayout7 must be a RelativeLayout or a subclass, whatever its ID suggests.
     */
    @NonNull
    public final RelativeLayout linearLayout7;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * Cast to SearchView2 at lookup, so the layout must use that class, or a subclass, under
     * R.id.searchView.
     */
    @NonNull
    public final SearchView2 searchView;

    /**
     * Stored independently of viewPager; nothing here links the two.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager viewPager;

    private TabbedSearchBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout actionLayout,
            @NonNull TextView actionEmpty, @NonNull RelativeLayout actionLayout2,
            @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout headerLayout2, @NonNull ImageView id,
            @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout6,
            @NonNull RelativeLayout linearLayout7, @NonNull LinearLayout listLayout,
            @NonNull RelativeLayout progressLayout, @NonNull SearchView2 searchView, @NonNull TabLayout tabLayout,
            @NonNull TextView textView, @NonNull TextView textView10, @NonNull TextView textView11,
            @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView3,
            @NonNull TextView textView9, @NonNull TextView titleText, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.actionEmpty = actionEmpty;
        this.actionLayout2 = actionLayout2;
        this.headerLayout = headerLayout;
        this.headerLayout2 = headerLayout2;
        this.id = id;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.listLayout = listLayout;
        this.progressLayout = progressLayout;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView3 = textView3;
        this.textView9 = textView9;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

    /**
     * Returns the same view that bind received or inflate created.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Before each search the ID is written into id. A null result then breaks out of the labelled
     * block with id still holding that ID, which the code after the block reports. If textView10
     * is absent, for example, the message names textView10, and textView11 through viewPager are
     * never searched. A view of the wrong class under an ID throws ClassCastException at the
     * assignment instead of taking the break.
     */
    @NonNull
    public static TabbedSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.actionLayout;
            RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.actionEmpty;
            TextView actionEmpty = ViewBindings.findChildViewById(rootView, id);
            if (actionEmpty == null) {
                break missingId;
            }

            id = R.id.actionLayout2;
            RelativeLayout actionLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout2 == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.headerLayout2;
            ConstraintLayout headerLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout2 == null) {
                break missingId;
            }

            // From here on, id means the int being looked up, not the field of the same name.
            id = R.id.id;
            // Named idView because the int local id is still needed to report a missing view; a
            // second local named id would not compile.
            ImageView idView = ViewBindings.findChildViewById(rootView, id);
            if (idView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.linearLayout7;
            RelativeLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }

            id = R.id.listLayout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView2 searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            // Found and stored only; the ViewPager found below is not attached to it here.
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Many neighbours
            // share a type, such as the five ImageViews and eight TextViews, so swapping two of
            // them would still compile and fill the wrong fields.
            return new TabbedSearchBinding((ConstraintLayout) rootView, actionLayout, actionEmpty, actionLayout2,
                    headerLayout, headerLayout2, idView, imageView, imageView2, imageView3, imageView4, imageView5,
                    linearLayout6, linearLayout7, listLayout, progressLayout, searchView, tabLayout, textView,
                    textView10, textView11, textView12, textView13, textView3, textView9, titleText, viewPager);
        }
        // Reached only through a break; getResourceName turns the failing numeric ID into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabbedSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes get no
        // parent-based LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is handed to the inflater with attachToRoot false so it can build the root's
        // LayoutParams without adding it. The addView below attaches only on request and throws
        // NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.tabbed_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows any addView, so a missing child throws after the root has already been
        // added to parent.
        return bind(root);
    }
}
