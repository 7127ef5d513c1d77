package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.text.ValueAdjusterView;

/**
 * Typed handles to the views of R.layout.panel_layout. bind() resolves every field once and none
 * is null afterwards. A layout that lacks any listed id fails in bind() rather than leaving a null
 * field.
 */
public final class PanelLayoutBinding {
  /**
   * The inflated layout root. It is the same object as containerSeven, so changes made through
   * either reference affect one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerOne;

  @NonNull
  public final ConstraintLayout containerTwo;

  @NonNull
  public final ConstraintLayout containerThree;

  @NonNull
  public final ConstraintLayout containerFour;

  @NonNull
  public final ConstraintLayout containerFive;

  @NonNull
  public final ConstraintLayout containerSix;

  /**
   * Not looked up by id. bind() takes this from the root itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout containerSeven;

  @NonNull
  public final ConstraintLayout containerEight;

  @NonNull
  public final ConstraintLayout containerNine;

  @NonNull
  public final ConstraintLayout containerTen;

  @NonNull
  public final ConstraintLayout containerEleven;

  @NonNull
  public final ConstraintLayout containerTwelve;

  @NonNull
  public final ConstraintLayout containerThirteen;

  @NonNull
  public final EditText etFirst;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ValueAdjusterView gradView;

  @NonNull
  public final ImageView ivFifth;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivFourth;

  @NonNull
  public final ImageView ivNineToned;

  @NonNull
  public final ImageView ivNineTonedSelect;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivSeventh;

  @NonNull
  public final ImageView ivSix;

  @NonNull
  public final ImageView ivTen;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ImageView ivTwelve;

  @NonNull
  public final ImageView ivTwelveSelect;

  @NonNull
  public final NestedScrollView nestedScrollView1;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvForth;

  @NonNull
  public final TextView tvNinoTone;

  @NonNull
  public final TextView tvNinoToneSelect;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSeventh;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvTen;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvTwelve;

  @NonNull
  public final TextView tvTwelveSelect;

  @NonNull
  public final View view1;

  /**
   * Argument order must match the call in bind(), where rootView and containerSeven receive the
   * same instance. Many parameters share a type, so swapping two of them still compiles and
   * silently mixes up views.
   */
  private PanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerOne, @NonNull ConstraintLayout containerTwo,
      @NonNull ConstraintLayout containerThree, @NonNull ConstraintLayout containerFour,
      @NonNull ConstraintLayout containerFive, @NonNull ConstraintLayout containerSix,
      @NonNull ConstraintLayout containerSeven, @NonNull ConstraintLayout containerEight,
      @NonNull ConstraintLayout containerNine, @NonNull ConstraintLayout containerTen,
      @NonNull ConstraintLayout containerEleven, @NonNull ConstraintLayout containerTwelve,
      @NonNull ConstraintLayout containerThirteen, @NonNull EditText etFirst,
      @NonNull EditText etSecond, @NonNull Flow flow, @NonNull ValueAdjusterView gradView,
      @NonNull ImageView ivFifth, @NonNull ImageView ivFirst, @NonNull ImageView ivFourth,
      @NonNull ImageView ivNineToned, @NonNull ImageView ivNineTonedSelect,
      @NonNull ImageView ivSecond, @NonNull ImageView ivSeventh, @NonNull ImageView ivSix,
      @NonNull ImageView ivTen, @NonNull ImageView ivThird, @NonNull ImageView ivTwelve,
      @NonNull ImageView ivTwelveSelect, @NonNull NestedScrollView nestedScrollView1,
      @NonNull NestedScrollView nestedScrollView2, @NonNull TextView tvFifth,
      @NonNull TextView tvFirst, @NonNull TextView tvForth, @NonNull TextView tvNinoTone,
      @NonNull TextView tvNinoToneSelect, @NonNull TextView tvSecond,
      @NonNull TextView tvSeventh, @NonNull TextView tvSix,
      @NonNull TextView tvTen, @NonNull TextView tvThird, @NonNull TextView tvTwelve,
      @NonNull TextView tvTwelveSelect, @NonNull View view1) {
    this.rootView = rootView;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.containerFive = containerFive;
    this.containerSix = containerSix;
    this.containerSeven = containerSeven;
    this.containerEight = containerEight;
    this.containerNine = containerNine;
    this.containerTen = containerTen;
    this.containerEleven = containerEleven;
    this.containerTwelve = containerTwelve;
    this.containerThirteen = containerThirteen;
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.flow = flow;
    this.gradView = gradView;
    this.ivFifth = ivFifth;
    this.ivFirst = ivFirst;
    this.ivFourth = ivFourth;
    this.ivNineToned = ivNineToned;
    this.ivNineTonedSelect = ivNineTonedSelect;
    this.ivSecond = ivSecond;
    this.ivSeventh = ivSeventh;
    this.ivSix = ivSix;
    this.ivTen = ivTen;
    this.ivThird = ivThird;
    this.ivTwelve = ivTwelve;
    this.ivTwelveSelect = ivTwelveSelect;
    this.nestedScrollView1 = nestedScrollView1;
    this.nestedScrollView2 = nestedScrollView2;
    this.tvFifth = tvFifth;
    this.tvFirst = tvFirst;
    this.tvForth = tvForth;
    this.tvNinoTone = tvNinoTone;
    this.tvNinoToneSelect = tvNinoToneSelect;
    this.tvSecond = tvSecond;
    this.tvSeventh = tvSeventh;
    this.tvSix = tvSix;
    this.tvTen = tvTen;
    this.tvThird = tvThird;
    this.tvTwelve = tvTwelve;
    this.tvTwelveSelect = tvTwelveSelect;
    this.view1 = view1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until the view is added somewhere.
   */
  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout_
    // attributes. Attaching is always done separately below, so the returned view is the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.panel_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated panel_layout tree. Lookups run in field order and the first absent
   * id ends the search. The whole tree is checked before any binding object exists, so callers
   * never receive a partly filled one.
   */
  @NonNull
  public static PanelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right name.
      // A lookup added without updating id would report the previous view.
      id = R.id.containerOne;
      // Only descendants of rootView are searched. A view found under an id but of another class
      // fails with ClassCastException from the generic return, not with the missing-view error
      // below.
      ConstraintLayout containerOne = ViewBindings.findChildViewById(rootView, id);
      if (containerOne == null) {
        break missingId;
      }

      id = R.id.containerTwo;
      ConstraintLayout containerTwo = ViewBindings.findChildViewById(rootView, id);
      if (containerTwo == null) {
        break missingId;
      }

      id = R.id.containerThree;
      ConstraintLayout containerThree = ViewBindings.findChildViewById(rootView, id);
      if (containerThree == null) {
        break missingId;
      }

      id = R.id.containerFour;
      ConstraintLayout containerFour = ViewBindings.findChildViewById(rootView, id);
      if (containerFour == null) {
        break missingId;
      }

      id = R.id.containerFive;
      ConstraintLayout containerFive = ViewBindings.findChildViewById(rootView, id);
      if (containerFive == null) {
        break missingId;
      }

      id = R.id.containerSix;
      ConstraintLayout containerSix = ViewBindings.findChildViewById(rootView, id);
      if (containerSix == null) {
        break missingId;
      }

      // This field is the root itself rather than a child, and the child lookup never matches the
      // root, so it is taken by cast. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining ids are checked.
      ConstraintLayout containerSeven = (ConstraintLayout) rootView;

      id = R.id.containerEight;
      ConstraintLayout containerEight = ViewBindings.findChildViewById(rootView, id);
      if (containerEight == null) {
        break missingId;
      }

      id = R.id.containerNine;
      ConstraintLayout containerNine = ViewBindings.findChildViewById(rootView, id);
      if (containerNine == null) {
        break missingId;
      }

      id = R.id.containerTen;
      ConstraintLayout containerTen = ViewBindings.findChildViewById(rootView, id);
      if (containerTen == null) {
        break missingId;
      }

      id = R.id.containerEleven;
      ConstraintLayout containerEleven = ViewBindings.findChildViewById(rootView, id);
      if (containerEleven == null) {
        break missingId;
      }

      id = R.id.containerTwelve;
      ConstraintLayout containerTwelve = ViewBindings.findChildViewById(rootView, id);
      if (containerTwelve == null) {
        break missingId;
      }

      id = R.id.containerThirteen;
      ConstraintLayout containerThirteen = ViewBindings.findChildViewById(rootView, id);
      if (containerThirteen == null) {
        break missingId;
      }

      id = R.id.etFirst;
      EditText etFirst = ViewBindings.findChildViewById(rootView, id);
      if (etFirst == null) {
        break missingId;
      }

      id = R.id.etSecond;
      EditText etSecond = ViewBindings.findChildViewById(rootView, id);
      if (etSecond == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.gradView;
      ValueAdjusterView gradView = ViewBindings.findChildViewById(rootView, id);
      if (gradView == null) {
        break missingId;
      }

      id = R.id.ivFifth;
      ImageView ivFifth = ViewBindings.findChildViewById(rootView, id);
      if (ivFifth == null) {
        break missingId;
      }

      id = R.id.ivFirst;
      ImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.ivFourth;
      ImageView ivFourth = ViewBindings.findChildViewById(rootView, id);
      if (ivFourth == null) {
        break missingId;
      }

      id = R.id.ivNineToned;
      ImageView ivNineToned = ViewBindings.findChildViewById(rootView, id);
      if (ivNineToned == null) {
        break missingId;
      }

      id = R.id.ivNineTonedSelect;
      ImageView ivNineTonedSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNineTonedSelect == null) {
        break missingId;
      }

      id = R.id.ivSecond;
      ImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.ivSeventh;
      ImageView ivSeventh = ViewBindings.findChildViewById(rootView, id);
      if (ivSeventh == null) {
        break missingId;
      }

      id = R.id.ivSix;
      ImageView ivSix = ViewBindings.findChildViewById(rootView, id);
      if (ivSix == null) {
        break missingId;
      }

      id = R.id.ivTen;
      ImageView ivTen = ViewBindings.findChildViewById(rootView, id);
      if (ivTen == null) {
        break missingId;
      }

      id = R.id.ivThird;
      ImageView ivThird = ViewBindings.findChildViewById(rootView, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.ivTwelve;
      ImageView ivTwelve = ViewBindings.findChildViewById(rootView, id);
      if (ivTwelve == null) {
        break missingId;
      }

      id = R.id.ivTwelveSelect;
      ImageView ivTwelveSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivTwelveSelect == null) {
        break missingId;
      }

      id = R.id.nestedScrollView1;
      NestedScrollView nestedScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView1 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.tvFifth;
      TextView tvFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvFifth == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvForth;
      TextView tvForth = ViewBindings.findChildViewById(rootView, id);
      if (tvForth == null) {
        break missingId;
      }

      id = R.id.tvNinoTone;
      TextView tvNinoTone = ViewBindings.findChildViewById(rootView, id);
      if (tvNinoTone == null) {
        break missingId;
      }

      id = R.id.tvNinoToneSelect;
      TextView tvNinoToneSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvNinoToneSelect == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvSeventh;
      TextView tvSeventh = ViewBindings.findChildViewById(rootView, id);
      if (tvSeventh == null) {
        break missingId;
      }

      id = R.id.tvSix;
      TextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tvTen;
      TextView tvTen = ViewBindings.findChildViewById(rootView, id);
      if (tvTen == null) {
        break missingId;
      }

      id = R.id.tvThird;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tvTwelve;
      TextView tvTwelve = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelve == null) {
        break missingId;
      }

      id = R.id.tvTwelveSelect;
      TextView tvTwelveSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelveSelect == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // containerSeven is passed twice: first as the root, then as its own field.
      return new PanelLayoutBinding(containerSeven, containerOne, containerTwo,
          containerThree, containerFour, containerFive, containerSix, containerSeven,
          containerEight, containerNine, containerTen, containerEleven, containerTwelve,
          containerThirteen, etFirst, etSecond, flow, gradView, ivFifth, ivFirst, ivFourth,
          ivNineToned, ivNineTonedSelect, ivSecond, ivSeventh, ivSix, ivTen, ivThird, ivTwelve,
          ivTwelveSelect, nestedScrollView1, nestedScrollView2, tvFifth, tvFirst, tvForth,
          tvNinoTone, tvNinoToneSelect, tvSecond, tvSeventh, tvSix, tvTen, tvThird, tvTwelve,
          tvTwelveSelect, view1);
    }
    // Reached only through a break, with id naming the first missing view. getResourceName yields
    // the full "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
