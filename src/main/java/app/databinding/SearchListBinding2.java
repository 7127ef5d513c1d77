/*
 * Holds typed references to the views of a search list layout, which include the app's own
 * SearchView, a RecyclerView for results and views used when nothing is found. inflate loads
 * R.layout.search_list_merge, optionally adds it to a parent and passes the root to bind. bind
 * resolves the nine children in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id it cannot find. getRoot returns the ConstraintLayout
 * root for display.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.core.ui.search.SearchView;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding2 {
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final ImageView closeButton;

    public final Layer groupLayer;

    public final RecyclerView resultList;

    public final SearchView searchView;

    public final TextView titleText;

    public final TextView emptyText;

    public final ImageView imgNoFile;

    /**
     * Root of the bound layout, returned by getRoot. bind obtains it by casting the view it was
     * given.
     */
    private final ConstraintLayout rootView;

    /**
     * Both guidelines, both ImageViews and all the TextViews share types, so arguments must keep
     * this parameter order or the fields are swapped.
     */
    private SearchListBinding2(ConstraintLayout rootView, Guideline startGuideline,
            Guideline endGuideline, ImageView closeButton,
            Layer groupLayer, RecyclerView resultList,
            SearchView searchView, TextView titleText,
            TextView emptyText, ImageView imgNoFile) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.closeButton = closeButton;
        this.groupLayer = groupLayer;
        this.resultList = resultList;
        this.searchView = searchView;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.imgNoFile = imgNoFile;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached
     * anywhere.
     */
    public static SearchListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     * Inflating with attachToRoot false still returns the layout root, so bind always receives
     * that root.
     */
    public static SearchListBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_list_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast to ConstraintLayout only after all lookups succeed, so a root of another
     * type throws ClassCastException, and a missing child throws NullPointerException first.
     */
    public static SearchListBinding2 bind(View rootView) {
        // id holds the last looked-up view, so a missing one can be named in the error.
        int id;
        // A failed lookup breaks out here to the error code. Later ids are not checked, so only
        // the first missing view is named.
        missingId: {
            id = R.id.start_guideline;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.group_layer;
            Layer groupLayer = (Layer) ViewBindings.findChildViewById(rootView, id);
            if (groupLayer == null) {
                break missingId;
            }

            id = R.id.result_list;
            RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            // The cast targets the app's SearchView class from core.ui.search, not the platform
            // widget, so the layout must use that class for this id.
            id = R.id.search_view;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.img_no_file;
            ImageView imgNoFile = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgNoFile == null) {
                break missingId;
            }

            // No child here is the root itself, unlike the other bindings, so every field besides
            // rootView comes from a lookup.
            return new SearchListBinding2((ConstraintLayout) rootView, startGuideline,
                    endGuideline, closeButton, groupLayer, resultList, searchView, titleText,
                    emptyText, imgNoFile);
        }
        // Reached only after a break, so id names the view just found missing, for example
        // R.id.result_list if the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
