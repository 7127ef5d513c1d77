/*
 * Binds the activity_text_to_voice layout to typed fields. inflate builds the view tree and hands
 * it to bind, which resolves thirty-four required descendants by id in a fixed order, reuses the
 * root for panelBottom, and turns two of the found views into nested bindings for included
 * layouts. A lookup that returns null ends the search, and bind then throws a NullPointerException
 * naming that id, so a returned instance never lacks one of these views. Construction goes only
 * through bind, because the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.view.edittext.SelectionEditText;

public final class RecorderEditBinding {
  /**
   * The inflated root, which getRoot returns. panelBottom refers to the same object.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final View separator;

  @NonNull
  public final RelativeLayout panelTop;

  /**
   * A SelectionEditText from the recorder view package, found under id inputEditText. The generic
   * lookup casts to this class, so a view of any other class under that id fails with a
   * ClassCastException.
   */
  @NonNull
  public final SelectionEditText inputEdit;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * A nested binding wrapping the subtree found under id includedHeader. It exposes that include's
   * views instead of the include root.
   */
  @NonNull
  public final IncludeHeaderBinding includedHeader;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final RelativeLayout panelLeft;

  @NonNull
  public final RelativeLayout panelRight;

  @NonNull
  public final LinearLayout blockOne;

  @NonNull
  public final LinearLayout blockTwo;

  /**
   * Not found by id. bind assigns the root itself here, so this field and getRoot() are one
   * object, and changes made through either show on both.
   */
  @NonNull
  public final RelativeLayout panelBottom;

  /**
   * Bound to the SeekBar with id seekBar.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * A nested ProofEditBinding built from the view with id includedToolbar. MainBinding uses the
   * same binding class for its own include.
   */
  @NonNull
  public final ProofEditBinding includedToolbar;

  /**
   * A plain View under id overlayView. MainBinding and PageBindingImpl use the same id, each
   * resolving it within its own root.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  /**
   * Stores the views exactly as bind found them. No checks happen here, so all validation lives in
   * bind.
   */
  private RecorderEditBinding(@NonNull RelativeLayout root, @NonNull AppCompatTextView titleText,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull RelativeLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull View separator, @NonNull RelativeLayout panelTop,
      @NonNull SelectionEditText inputEdit, @NonNull FrameLayout frameContainer,
      @NonNull IncludeHeaderBinding includedHeader, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull RelativeLayout panelLeft, @NonNull RelativeLayout panelRight,
      @NonNull LinearLayout blockOne, @NonNull LinearLayout blockTwo,
      @NonNull RelativeLayout panelBottom, @NonNull SeekBar progressBar,
      @NonNull LinearLayout footerLayout, @NonNull ProofEditBinding includedToolbar,
      @NonNull View overlayView, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull TextView labelNine) {
    this.root = root;
    this.titleText = titleText;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.separator = separator;
    this.panelTop = panelTop;
    this.inputEdit = inputEdit;
    this.frameContainer = frameContainer;
    this.includedHeader = includedHeader;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.blockOne = blockOne;
    this.blockTwo = blockTwo;
    this.panelBottom = panelBottom;
    this.progressBar = progressBar;
    this.footerLayout = footerLayout;
    this.includedToolbar = includedToolbar;
    this.overlayView = overlayView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Shortcut with no parent. The view is returned unattached and gets no layout parameters derived
   * from a parent.
   */
  @NonNull
  public static RecorderEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so layout parameters come from parent, then
   * attaches only when asked. attachToParent true with a null parent makes addView throw.
   */
  @NonNull
  public static RecorderEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_text_to_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the RelativeLayout root of this layout, or of a tree with the same ids.
   * The order of the lookups below only decides which missing id is reported first.
   */
  @NonNull
  public static RecorderEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id names exactly the view that was not
      // found.
      id = R.id.titleText_6c;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText_6c);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, R.id.sectionOne);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, R.id.sectionTwo);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.sectionThree;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, R.id.sectionThree);
      if (sectionThree == null) {
        break missingId;
      }

      // findChildViewById checks the subtree of each direct child of rootView in child order, so
      // if ids are duplicated, the view under the earliest child is taken.
      id = R.id.rowOne;
      RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, R.id.rowOne);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, R.id.rowTwo);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, R.id.rowThree);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, R.id.rowFour);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.panelTop;
      RelativeLayout panelTop = ViewBindings.findChildViewById(rootView, R.id.panelTop);
      if (panelTop == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      SelectionEditText inputEdit = ViewBindings.findChildViewById(rootView, R.id.inputEditText);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.frameContainer_2f5;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.frameContainer_2f5);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      // The include's root is found like any other view and only then passed to
      // IncludeHeaderBinding.bind. If that call fails, the error comes from it, and id plays no
      // part.
      View includedHeader = ViewBindings.findChildViewById(rootView, R.id.includedHeader);
      if (includedHeader == null) {
        break missingId;
      }
      IncludeHeaderBinding binding_includedHeader = IncludeHeaderBinding.bind(includedHeader);

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, R.id.iconOne);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, R.id.iconTwo);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, R.id.iconThree);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, R.id.iconFour);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.panelLeft;
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, R.id.panelLeft);
      if (panelLeft == null) {
        break missingId;
      }

      id = R.id.panelRight;
      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, R.id.panelRight);
      if (panelRight == null) {
        break missingId;
      }

      id = R.id.blockOne;
      LinearLayout blockOne = ViewBindings.findChildViewById(rootView, R.id.blockOne);
      if (blockOne == null) {
        break missingId;
      }

      id = R.id.blockTwo;
      LinearLayout blockTwo = ViewBindings.findChildViewById(rootView, R.id.blockTwo);
      if (blockTwo == null) {
        break missingId;
      }

      // No lookup and no id change happen here. The root cast to RelativeLayout serves as
      // panelBottom, and a root of any other class throws a ClassCastException at this line,
      // before the later lookups run.
      RelativeLayout panelBottom = (RelativeLayout) rootView;

      id = R.id.seekBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footerLayout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, R.id.includedToolbar);
      if (includedToolbar == null) {
        break missingId;
      }
      // Same pattern as the header include: ProofEditBinding.bind resolves the toolbar include's
      // views within that subtree only.
      ProofEditBinding binding_includedToolbar = ProofEditBinding.bind(includedToolbar);

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, R.id.overlayView);
      if (overlayView == null) {
        break missingId;
      }

      // The nine labels are checked in order from one to nine, so if several are absent, the
      // lowest-numbered one is reported.
      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, R.id.labelOne);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, R.id.labelTwo);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, R.id.labelThree);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, R.id.labelFour);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, R.id.labelFive);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, R.id.labelSix);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, R.id.labelSeven);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, R.id.labelEight);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, R.id.labelNine);
      if (labelNine == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups have succeeded. The root is cast again for the
      // root field and is the same object as panelBottom.
      return new RecorderEditBinding((RelativeLayout) rootView, titleText, sectionOne, sectionTwo,
          sectionThree, rowOne, rowTwo, rowThree, rowFour, separator, panelTop, inputEdit,
          frameContainer, binding_includedHeader, iconOne, iconTwo, iconThree, iconFour, panelLeft,
          panelRight, blockOne, blockTwo, panelBottom, progressBar, footerLayout,
          binding_includedToolbar, overlayView, labelOne, labelTwo, labelThree, labelFour,
          labelFive, labelSix, labelSeven, labelEight, labelNine);
    }
    // getResourceName gives the package:type/entry name of id, so the message names the layout id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
