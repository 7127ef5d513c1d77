/*
 * Holds references to the settings screen's views: the included title bar, the clickable rows, the
 * value texts and four switches. It declares no variables and observes no fields, so every
 * data-binding hook here is a no-op. Callers set texts, listeners and switch states on the fields
 * themselves.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/** Data binding of the settings screen (activity_set, SetActivity): the title bar and the rows, switches and value texts it reads. No variables. */
public class SetActivityBinding extends ViewDataBinding {
    @NonNull
    public final IncludedHeaderBinding titleBar;
    @NonNull
    public final android.widget.LinearLayout accountButton;
    @NonNull
    public final android.widget.LinearLayout audioOutputFormat;
    @NonNull
    public final android.widget.TextView audioOutputFormatValue;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat autoWarpSwitch;
    @NonNull
    public final android.widget.TextView closeLogin;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.LinearLayout fontSize;
    @NonNull
    public final android.widget.TextView fontSizeValue;
    @NonNull
    public final android.widget.LinearLayout listOfThirdPartyInfoSharing;
    @NonNull
    public final android.widget.LinearLayout networkCheckButton;
    @NonNull
    public final android.widget.LinearLayout personalInfoCollectionList;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat playbackInBackgroundSwitch;
    @NonNull
    public final android.widget.LinearLayout privateRules;
    @NonNull
    public final android.widget.LinearLayout privateRulesSummary;
    @NonNull
    public final android.widget.TextView rootFolderText;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat screenOffPlaybackSwitch;
    @NonNull
    public final android.widget.LinearLayout systemPermissionManage;
    @NonNull
    public final android.widget.LinearLayout useRules;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat wifiSwitch;

    /**
     * Zero local field slots, since nothing in this layout is observed.
     */
    public SetActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The title bar is a nested binding built from the include's root view, set_title_bar.
        titleBar = IncludedHeaderBinding.bind(root.findViewById(R.id.set_title_bar));
        // The lookups are unchecked, so each id must exist in the inflated layout or the matching
        // field is null.
        accountButton = root.findViewById(R.id.set_account_button);
        audioOutputFormat = root.findViewById(R.id.set_audio_output_format);
        audioOutputFormatValue = root.findViewById(R.id.set_audio_output_format_value);
        autoWarpSwitch = root.findViewById(R.id.set_auto_warp_switch);
        closeLogin = root.findViewById(R.id.set_close_login);
        descriptionText = root.findViewById(R.id.set_description_text);
        fontSize = root.findViewById(R.id.set_font_size);
        fontSizeValue = root.findViewById(R.id.set_font_size_value);
        listOfThirdPartyInfoSharing = root.findViewById(R.id.set_third_party_list);
        networkCheckButton = root.findViewById(R.id.set_network_check);
        personalInfoCollectionList = root.findViewById(R.id.set_personal_info_list);
        playbackInBackgroundSwitch = root.findViewById(R.id.set_playback_background_switch);
        privateRules = root.findViewById(R.id.set_private_rules);
        privateRulesSummary = root.findViewById(R.id.set_private_rules_summary);
        rootFolderText = root.findViewById(R.id.set_root_folder_text);
        screenOffPlaybackSwitch = root.findViewById(R.id.set_screen_off_playback_switch);
        systemPermissionManage = root.findViewById(R.id.set_system_permission);
        useRules = root.findViewById(R.id.set_use_rules);
        wifiSwitch = root.findViewById(R.id.set_wifi_switch);
        // Clears the root's tag before setRootTag links the root to this binding.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind even though executeBindings has nothing to apply.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables or observed fields nothing can become pending, so this is always
        // false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id and value, since the layout has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so a change never asks for a rebind.
        return false;
    }

    /**
     * Empty: this binding applies nothing to its views.
     */
    @Override
    protected void executeBindings() {
    }
}
