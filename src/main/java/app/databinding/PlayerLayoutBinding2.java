/*
 * Binds a ConstraintLayout root that holds a PlayerView, a RecyclerView, a SeekBar, four section
 * layouts, nine labels and an included control block, so that each child is reachable as a final
 * field. inflate always finishes in bind, and bind is the only place the fields are looked up. It
 * walks the children one id at a time and wraps the included block in its own ProofEditBinding. It
 * then either returns a binding with every field set or throws, naming the first missing id. No
 * state is kept beyond the references, so a binding is tied to the one view tree it was built
 * from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import androidx.viewbinding.ViewBindings;

public final class PlayerLayoutBinding2
{
    /**
     * Barrier and Guideline are ConstraintLayout helpers that position other children. bind still
     * requires them, so a layout without them fails to bind.
     */
    public final Barrier barrier;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout sectionOne;
    public final ConstraintLayout sectionTwo;
    public final ConstraintLayout sectionThree;
    public final ConstraintLayout sectionFour;
    public final Guideline guideline;
    public final ImageView icon;
    /**
     * Refers to the same ConstraintLayout as rootView, because bind passes the root for both.
     */
    public final ConstraintLayout contentLayout;
    public final PlayerView playerView;
    public final RecyclerView recyclerView;
    public final SeekBar seekBar;
    /**
     * Built by ProofEditBinding.bind from the view with id includedControls; the included layout's
     * own children are reached through this object, not through fields here.
     */
    public final ProofEditBinding includedControls;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    /**
     * Typed only as View, so any view class with the divider id satisfies bind.
     */
    public final View divider;
    /**
     * Private and exposed only through getRoot, which returns the view that bind received.
     */
    private final ConstraintLayout rootView;

    /**
     * Stores the references as given; bind calls it only after every lookup has succeeded.
     */
    private PlayerLayoutBinding2(final ConstraintLayout rootView, final Barrier barrier, final TextView titleText, final TextView subtitleText, final ConstraintLayout sectionOne, final ConstraintLayout sectionTwo, final ConstraintLayout sectionThree, final ConstraintLayout sectionFour, final Guideline guideline, final ImageView icon, final ConstraintLayout contentLayout, final PlayerView playerView, final RecyclerView recyclerView, final SeekBar seekBar, final ProofEditBinding includedControls, final TextView labelOne, final TextView labelTwo, final TextView labelThree, final TextView labelFour, final TextView labelFive, final TextView labelSix, final TextView labelSeven, final TextView labelEight, final TextView labelNine, final View divider) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.guideline = guideline;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.playerView = playerView;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.includedControls = includedControls;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.divider = divider;
    }

    /**
     * Checks children in a fixed order, barrier first and divider last, and stops at the first
     * absent one. missingId always holds the id of the lookup in progress, which is what lets the
     * final exception name the right view. Example: if every view is present except label_five,
     * missingId ends as label_five, and label_six through divider are never searched.
     */
    public static PlayerLayoutBinding2 bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.layout_barrier;
        final Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.layout_barrier);
        if (barrier != null) {
            missingId = R.id.title_text;
            final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
            if (textView != null) {
                missingId = R.id.subtitle_text;
                final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text);
                if (textView2 != null) {
                    missingId = R.id.section_one;
                    final ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.section_one);
                    if (constraintLayout != null) {
                        missingId = R.id.section_two;
                        final ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.section_two);
                        if (constraintLayout2 != null) {
                            missingId = R.id.section_three;
                            final ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.section_three);
                            if (constraintLayout3 != null) {
                                missingId = R.id.section_four;
                                final ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.section_four);
                                if (constraintLayout4 != null) {
                                    missingId = R.id.guideline;
                                    final Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
                                    if (guideline2 != null) {
                                        missingId = R.id.icon;
                                        final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                                        if (imageView != null) {
                                            // The root is cast here, between the icon lookup and
                                            // the player lookup. A root that is not a
                                            // ConstraintLayout throws ClassCastException rather
                                            // than the missing-view exception. missingId is not
                                            // changed, since the root itself is never looked up.
                                            final ConstraintLayout constraintLayout5 = (ConstraintLayout)view;
                                            missingId = R.id.playerView;
                                            // The media3 PlayerView is required like any other
                                            // child; a layout without it cannot be bound.
                                            final PlayerView playerView2 = (PlayerView) ViewBindings.findChildViewById(view, R.id.playerView);
                                            if (playerView2 != null) {
                                                missingId = R.id.recyclerView;
                                                final RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                                if (recyclerView2 != null) {
                                                    missingId = R.id.seekBar;
                                                    final SeekBar seekBar2 = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekBar);
                                                    if (seekBar2 != null) {
                                                        missingId = R.id.includedControls;
                                                        // Looked up as a plain View because its type depends
                                                        // on the included layout's root; this null check
                                                        // covers only the include itself.
                                                        final View includedView = ViewBindings.findChildViewById(view, R.id.includedControls);
                                                        if (includedView != null) {
                                                            // The included block is bound before the labels are
                                                            // searched, so any exception from
                                                            // ProofEditBinding.bind is raised before label_one
                                                            // through divider are checked.
                                                            final ProofEditBinding includedBinding = ProofEditBinding.bind(includedView);
                                                            missingId = R.id.label_one;
                                                            // The nine labels are searched in order, one to
                                                            // nine. Only their presence and their TextView type
                                                            // are checked; bind sets no text on them.
                                                            final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.label_one);
                                                            if (textView3 != null) {
                                                                missingId = R.id.label_two;
                                                                final TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.label_two);
                                                                if (textView4 != null) {
                                                                    missingId = R.id.label_three;
                                                                    final TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.label_three);
                                                                    if (textView5 != null) {
                                                                        missingId = R.id.label_four;
                                                                        final TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.label_four);
                                                                        if (textView6 != null) {
                                                                            missingId = R.id.label_five;
                                                                            final TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.label_five);
                                                                            if (textView7 != null) {
                                                                                missingId = R.id.label_six;
                                                                                final TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.label_six);
                                                                                if (textView8 != null) {
                                                                                    missingId = R.id.label_seven;
                                                                                    final TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.label_seven);
                                                                                    if (textView9 != null) {
                                                                                        missingId = R.id.label_eight;
                                                                                        final TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.label_eight);
                                                                                        if (textView10 != null) {
                                                                                            missingId = R.id.label_nine;
                                                                                            final TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.label_nine);
                                                                                            if (textView11 != null) {
                                                                                                missingId = R.id.divider;
                                                                                                // The last lookup; it runs only after every earlier
                                                                                                // one succeeded, because each lookup sits inside the
                                                                                                // previous one's null check.
                                                                                                final View dividerView = ViewBindings.findChildViewById(view, R.id.divider);
                                                                                                if (dividerView != null) {
                                                                                                    // constraintLayout5 appears twice because the root
                                                                                                    // fills both rootView and contentLayout.
                                                                                                    return new PlayerLayoutBinding2(constraintLayout5, barrier, textView, textView2, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, guideline2, imageView, constraintLayout5, playerView2, recyclerView2, seekBar2, includedBinding, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, dividerView);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any failed null check. getResourceName turns missingId into
        // its full resource name, so the message shows a readable name instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached.
     */
    public static PlayerLayoutBinding2 inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater sees viewGroup only for layout parameters. Attachment is done by addView when b
     * is true, which then needs a non-null viewGroup. The result is bound at once, so a layout
     * missing any required child fails here rather than later.
     */
    public static PlayerLayoutBinding2 inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.player_layout, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
