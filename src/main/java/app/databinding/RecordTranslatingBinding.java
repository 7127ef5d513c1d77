/*
 * Abstract data binding for a record-and-translate screen. It keeps 36 views and one nested
 * binding as public final fields and leaves the two variable setters to a concrete subclass. A
 * subclass passes all of them to the constructor in one call, in exact parameter order.
 * ViewDataBinding's constructor receives the binding component, the root and the count of observed
 * fields first. The two protected fields, mViewModel and mDialog, are declared here but never read
 * or written by this class.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.dialog.LanguageSceneDialog;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.finger.FingerPointEditText;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public abstract class RecordTranslatingBinding extends ViewDataBinding {
    public final TextView action_setting;
    public final ConstraintLayout activity_record;
    public final LinearLayout bottom;
    public final Button btn_translate;
    public final TouchView btn_translate2;
    public final TextView btn_translate_text;
    public final ImageView btn_translate_view;
    public final FingerPointEditText fpet_result;
    public final ImageView img_num1;
    public final ImageView img_num2;
    public final ImageView img_num3;
    public final ImageView img_num4;
    public final TextView lan_pause;
    public final LinearLayout language_layout;
    public final RelativeLayout laytout_topic;
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass stores a value.
     */
    protected RecordAndTranslatingViewModel mViewModel;
    public final ConstraintLayout new_record;
    public final LinearLayout new_record1;
    public final LinearLayout new_record2;
    public final RelativeLayout relativeLayout;
    public final RelativeLayout relativeLayout1;
    public final LottieAnimationView rl_top_1;
    public final LottieAnimationView rl_top_2;
    public final TextView rl_top_3;
    public final TextView rl_top_4;
    public final TextView rl_top_5;
    public final ImageView rl_top_6;
    public final RelativeLayout rl_top_7;
    public final RelativeLayout rl_top_8;
    public final ScrollView scrollView;
    /**
     * Not a view but the binding of an included layout, so that layout's views are reached through
     * it.
     */
    public final DialogEditBinding toolbar;
    public final TextView tv_img_tag1;
    public final TextView tv_img_tag2;
    public final TextView tv_img_tag3;
    public final TextView tv_img_tag4;
    public final TextView tv_img_tag5;
    public final LinearLayout typelay;
    public final VoiceLineWaveView waveLineView;
    
    
    
    /**
     * Like mViewModel, never assigned here; it is storage that a setDialog implementation can use.
     */
    protected LanguageSceneDialog mDialog;
    
    /**
     * Parameters follow the field names in alphabetical order, so adding a view changes the
     * signature at its name's position and every caller must change with it.
     */
    protected RecordTranslatingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView action_setting, ConstraintLayout activity_record, LinearLayout bottom, Button btn_translate, TouchView btn_translate2, TextView btn_translate_text, ImageView btn_translate_view, FingerPointEditText fpet_result, ImageView img_num1, ImageView img_num2, ImageView img_num3, ImageView img_num4, TextView lan_pause, LinearLayout language_layout, RelativeLayout laytout_topic, ConstraintLayout new_record, LinearLayout new_record1, LinearLayout new_record2, RelativeLayout relativeLayout, RelativeLayout relativeLayout1, LottieAnimationView rl_top_1, LottieAnimationView rl_top_2, TextView rl_top_3, TextView rl_top_4, TextView rl_top_5, ImageView rl_top_6, RelativeLayout rl_top_7, RelativeLayout rl_top_8, ScrollView scrollView, DialogEditBinding toolbar, TextView tv_img_tag1, TextView tv_img_tag2, TextView tv_img_tag3, TextView tv_img_tag4, TextView tv_img_tag5, LinearLayout typelay, VoiceLineWaveView waveLineView) {
        // _localFieldCount tells ViewDataBinding how many observable slots to allocate; a binding
        // that observes nothing passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned straight from the arguments with no null checks, so any view passed
        // as null stays null here.
        this.action_setting = action_setting;
        this.activity_record = activity_record;
        this.bottom = bottom;
        this.btn_translate = btn_translate;
        this.btn_translate2 = btn_translate2;
        this.btn_translate_text = btn_translate_text;
        this.btn_translate_view = btn_translate_view;
        this.fpet_result = fpet_result;
        this.img_num1 = img_num1;
        this.img_num2 = img_num2;
        this.img_num3 = img_num3;
        this.img_num4 = img_num4;
        this.lan_pause = lan_pause;
        this.language_layout = language_layout;
        this.laytout_topic = laytout_topic;
        this.new_record = new_record;
        this.new_record1 = new_record1;
        this.new_record2 = new_record2;
        this.relativeLayout = relativeLayout;
        this.relativeLayout1 = relativeLayout1;
        this.rl_top_1 = rl_top_1;
        this.rl_top_2 = rl_top_2;
        this.rl_top_3 = rl_top_3;
        this.rl_top_4 = rl_top_4;
        this.rl_top_5 = rl_top_5;
        this.rl_top_6 = rl_top_6;
        this.rl_top_7 = rl_top_7;
        this.rl_top_8 = rl_top_8;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tv_img_tag1 = tv_img_tag1;
        this.tv_img_tag2 = tv_img_tag2;
        this.tv_img_tag3 = tv_img_tag3;
        this.tv_img_tag4 = tv_img_tag4;
        this.tv_img_tag5 = tv_img_tag5;
        this.typelay = typelay;
        this.waveLineView = waveLineView;
    }

    /**
     * Annotated to accept null; how a null view model affects the views is up to the
     * implementation.
     */
    public abstract void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel);

    /**
     * Also accepts null; storing the dialog and refreshing the views is left to the
     * implementation.
     */
    public abstract void setDialog(@Nullable LanguageSceneDialog dialog);
}
