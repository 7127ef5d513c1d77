/*
 * Abstract data-binding base for a user screen layout: it holds final references to its images,
 * VIP info blocks, guidelines and a Flow helper, plus a UserFragment variable. A concrete subclass
 * passes the views into the protected constructor and implements setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.main.fragment.UserFragment;

public abstract class UserFragmentBinding2 extends ViewDataBinding {
  public final ImageView aboutImage;

  public final ImageView ivVipIcon;

  public final ConstraintLayout layoutPermanentVip;

  public final ImageView backImage;

  public final ImageView badgeImage;

  public final Guideline endGuideline;

  public final Guideline guideline;

  public final ImageView editImage;

  public final ImageView feedbackImage;

  public final ImageView helpImage;

  public final ImageView logoutImage;

  public final ImageView rateImage;

  public final ImageView settingsImage;

  public final ImageView shareAppImage;

  public final ImageView menuImage;

  public final Flow flow;

  public final ConstraintLayout layoutVipInfo;

  public final TextView tvVipDesc;

  public final ImageView arrowImage;

  /**
   * Holds the fragment variable; protected so the subclass that implements setFragment can store
   * and read it.
   */
  protected UserFragment mFragment;

  /**
   * The first three arguments go to ViewDataBinding, with _localFieldCount giving how many
   * observable fields the subclass tracks; each view is then stored exactly as passed, without
   * null checks, and cannot be reassigned.
   */
  protected UserFragmentBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView aboutImage, ImageView ivVipIcon,
      ConstraintLayout layoutPermanentVip, ImageView backImage, ImageView badgeImage,
      Guideline endGuideline, Guideline guideline, ImageView editImage, ImageView feedbackImage,
      ImageView helpImage, ImageView logoutImage, ImageView rateImage, ImageView settingsImage,
      ImageView shareAppImage, ImageView menuImage, Flow flow, ConstraintLayout layoutVipInfo,
      TextView tvVipDesc, ImageView arrowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutImage = aboutImage;
    this.ivVipIcon = ivVipIcon;
    this.layoutPermanentVip = layoutPermanentVip;
    this.backImage = backImage;
    this.badgeImage = badgeImage;
    this.endGuideline = endGuideline;
    this.guideline = guideline;
    this.editImage = editImage;
    this.feedbackImage = feedbackImage;
    this.helpImage = helpImage;
    this.logoutImage = logoutImage;
    this.rateImage = rateImage;
    this.settingsImage = settingsImage;
    this.shareAppImage = shareAppImage;
    this.menuImage = menuImage;
    this.flow = flow;
    this.layoutVipInfo = layoutVipInfo;
    this.tvVipDesc = tvVipDesc;
    this.arrowImage = arrowImage;
  }

  /**
   * Abstract, so each concrete binding decides how the fragment variable is stored and used.
   */
  public abstract void setFragment(UserFragment fragment);
}
