/*
 * Declares the typed view references and the view-model slot for a data-bound main screen, as an
 * abstract ViewDataBinding whose concrete subclass supplies setViewModel and the binding logic.
 * The constructor receives every view already resolved from the layout and stores each one in a
 * public final field, so callers reach views directly instead of searching the tree. The view
 * model travels the other way: a subclass stores it in the protected viewModel field, and
 * getViewModel reads it back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.activity.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {

    /**
     * Forwards the binding component, the root view and the count of observable local fields to
     * ViewDataBinding. The remaining arguments are views the caller has already located, assigned
     * strictly by position, so a subclass must pass them in exactly this sequence or a field of
     * the same type ends up holding the wrong view.
     */
    protected MainActivityBinding(Object obj, View view, int i, TextView textView, RelativeLayout relativeLayout, ImageView imageView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, View view2, Guideline guideline, Guideline guideline2, Guideline guideline3, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, LottieAnimationView lottieAnimationView, LinearLayout linearLayout, LottieAnimationView lottieAnimationView2, LottieAnimationView lottieAnimationView3, LottieAnimationView lottieAnimationView4, LottieAnimationView lottieAnimationView5, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, ConstraintLayout constraintLayout4, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ViewPager2 viewPager2) {
        super(obj, view, i);
        this.titleText = textView;
        this.headerLayout = relativeLayout;
        this.logoImage = imageView2;
        this.mainContainer = constraintLayout;
        this.tabContainer = constraintLayout2;
        this.bottomContainer = constraintLayout3;
        this.dividerView = view2;
        this.guidelineStart = guideline;
        this.guidelineCenter = guideline2;
        this.guidelineEnd = guideline3;
        this.iconHome = imageView3;
        this.iconRecord = imageView4;
        this.iconSettings = imageView5;
        this.iconMore = imageView6;
        this.iconShare = imageView7;
        this.animRecord = lottieAnimationView;
        this.recordLayout = linearLayout;
        this.animTranslate = lottieAnimationView2;
        this.animImport = lottieAnimationView3;
        this.animOcr = lottieAnimationView4;
        this.animSearch = lottieAnimationView5;
        this.menuLayoutA = linearLayout2;
        this.menuLayoutB = linearLayout3;
        this.menuLayoutC = linearLayout4;
        this.menuLayoutD = linearLayout5;
        this.panelRoot = constraintLayout4;
        this.labelRecord = textView2;
        this.labelImport = textView3;
        this.labelTranslate = textView4;
        this.labelSettings = textView5;
        this.viewPager = viewPager2;
    }

    public final TextView titleText;

    public final RelativeLayout headerLayout;

    public final ImageView logoImage;

    public final ConstraintLayout mainContainer;

    public final ConstraintLayout tabContainer;

    public final ConstraintLayout bottomContainer;

    public final View dividerView;

    public final Guideline guidelineStart;

    public final Guideline guidelineCenter;

    public final Guideline guidelineEnd;

    public final ImageView iconHome;

    public final ImageView iconRecord;

    public final ImageView iconSettings;

    public final ImageView iconMore;

    public final ImageView iconShare;

    public final LottieAnimationView animRecord;

    public final LinearLayout recordLayout;

    public final LottieAnimationView animTranslate;

    public final LottieAnimationView animImport;

    public final LottieAnimationView animOcr;

    public final LottieAnimationView animSearch;

    public final LinearLayout menuLayoutA;

    public final LinearLayout menuLayoutB;

    public final LinearLayout menuLayoutC;

    public final LinearLayout menuLayoutD;

    public final ConstraintLayout panelRoot;

    public final TextView labelRecord;

    public final TextView labelImport;

    public final TextView labelTranslate;

    public final TextView labelSettings;

    public final ViewPager2 viewPager;

    /**
     * Stays null until a subclass's setViewModel stores a value here.
     */
    protected MainViewModel viewModel;

    /**
     * Declared abstract so each concrete binding decides how a new view model is stored and pushed
     * to its views; this class only keeps the field.
     */
    public abstract void setViewModel(MainViewModel mainViewModel);

    /**
     * Returns whatever a subclass last stored, or null if nothing has been set yet; it never
     * creates or looks up a view model.
     */
    public MainViewModel getViewModel() {
        return this.viewModel;
    }
}
