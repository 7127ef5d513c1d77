/*
 * Binds the item_import_audio layout to typed fields for twelve required child views plus the
 * root, with no observable data. inflate builds the view tree and passes its root to bind, which
 * finds each child by id in a fixed order and throws a NullPointerException naming the first one
 * that is absent. The root ConstraintLayout doubles as bottomLayout, so getRoot() and that field
 * return the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.core.ui.EllipsizedFilenameTextView;

public final class RecordItemBinding3 {

  private final ConstraintLayout rootView;

  public final ImageView coverImage;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  /**
   * Not looked up by id: bind sets this to the root view itself.
   */
  public final ConstraintLayout bottomLayout;

  public final SeekBar seekBar;

  public final TextView durationView;

  public final EllipsizedFilenameTextView fileNameView;

  public final TextView sizeView;

  public final TextView dateView;

  public final TextView timeView;

  public final TextView positionView;

  public final View leftDivider;

  public final View rightDivider;

  private RecordItemBinding3(
      ConstraintLayout rootView,
      ImageView coverImage,
      ConstraintLayout topLayout,
      ConstraintLayout middleLayout,
      ConstraintLayout bottomLayout,
      SeekBar seekBar,
      TextView durationView,
      EllipsizedFilenameTextView fileNameView,
      TextView sizeView,
      TextView dateView,
      TextView timeView,
      TextView positionView,
      View leftDivider,
      View rightDivider) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.seekBar = seekBar;
    this.durationView = durationView;
    this.fileNameView = fileNameView;
    this.sizeView = sizeView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.positionView = positionView;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecordItemBinding3 inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is always false and the root is added afterwards only when asked, so the returned
    // binding wraps the inflated root; passing a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_import_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecordItemBinding3 bind(View rootView) {
    int id;
    // id always holds the id currently being looked up, so after a break it names the missing
    // view; no lookup runs past the first miss.
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // middleLayout comes from the layoutDetail id.
      id = R.id.layoutDetail;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a ConstraintLayout throws
      // ClassCastException only after the first three children are found, before seekBar is
      // searched.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.fileNameView;
      EllipsizedFilenameTextView fileNameView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameView == null) {
        break missingId;
      }

      // sizeView and dateView come from the textValue5 and textValue6 ids.
      id = R.id.textValue5;
      TextView sizeView = ViewBindings.findChildViewById(rootView, id);
      if (sizeView == null) {
        break missingId;
      }

      id = R.id.textValue6;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.positionView;
      TextView positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      id = R.id.leftDivider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.rightDivider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      // rootView_ is passed twice, once as the root and once as bottomLayout.
      return new RecordItemBinding3(rootView_, coverImage, topLayout, middleLayout, rootView_,
          seekBar, durationView, fileNameView, sizeView, dateView, timeView, positionView,
          leftDivider, rightDivider);
    }
    // Only a failed lookup gets here; getResourceName turns the stored id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
