/*
 * Lists the runtime permissions the app still lacks and asks the user to agree or refuse. Callers
 * must set the permission array, and may set the style, refuse-button message and skip mode,
 * before calling show(). show() wires the two buttons and recomputes which permission rows are
 * visible from the current grant state. Agree and refuse both call the listener first and then
 * dismiss. setMessage and setSkipMode only touch views once onCreate has inflated the binding,
 * which is why show() calls them again.
 */
package com.solnero.androidrecorder.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.PermissionDialogBinding;
import app.injection.EntryPoint2;
import com.solnero.androidrecorder.R;
import permission.PermissionUtil;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionDialog extends Dialog {
    /**
     * Kept for the string lookups in onCreate.
     */
    private Context context;
    private PermissionDialogBinding binding;
    private PermissionDialogListener listener;
    /**
     * When true, show() hides the agree button and its divider, leaving only the refuse button.
     */
    private boolean skipMode = false;
    /**
     * Replacement text for the refuse button; empty keeps the layout's label.
     */
    private String message = "";
    private String[] permissions = null;
    /**
     * Default selects the first guide title; any other value selects the second.
     */
    private EntryPoint2 style = EntryPoint2.Default;

    public interface PermissionDialogListener {
        void onAgree();

        void onRefuse();
    }

    public PermissionDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
        this.context = context;
    }

    private void updateTitle() {
        if (style == EntryPoint2.Default) {
            binding.titleText.setText(R.string.permission_guide_title);
        } else {
            binding.titleText.setText(R.string.permission_guide_title_2);
        }
    }

    /**
     * Storage, audio, camera and float window rows are hidden first and then shown only for missing
     * permissions.
     */
    private void updatePermissionViews() {
        updateTitle();
        binding.floatWindowItem.setVisibility(View.GONE);
        binding.storageItem.setVisibility(View.GONE);
        binding.audioItem.setVisibility(View.GONE);
        binding.cameraItem.setVisibility(View.GONE);
        if (permissions != null) {
            // Entries not matched below are ignored. Each check reads the grant state at this
            // moment, so showing the dialog again after a grant hides that row.
            for (String permission : permissions) {
                // READ and WRITE storage share one row, so it is shown if either requested entry
                // is missing, whatever the order in the array.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    // Example: for [READ, WRITE] with READ missing and WRITE granted, READ makes
                    // the row visible; WRITE then finds it already visible, takes the else branch,
                    // and the row stays visible.
                    if (hasAppPermissions(permission) && binding.storageItem.getVisibility() != View.VISIBLE) {
                        binding.storageItem.setVisibility(View.GONE);
                    } else {
                        binding.storageItem.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    if (hasAppPermissions(permission)) {
                        binding.audioItem.setVisibility(View.GONE);
                    } else {
                        binding.audioItem.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    if (hasAppPermissions(permission)) {
                        binding.cameraItem.setVisibility(View.GONE);
                    } else {
                        binding.cameraItem.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                    if (hasAppPermissions(permission)) {
                        binding.floatWindowItem.setVisibility(View.GONE);
                    } else {
                        binding.floatWindowItem.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The extra row is hidden whatever the array holds.
        binding.extraItem.setVisibility(View.GONE);
    }

    private boolean hasAppPermissions(String permission) {
        // Wraps the single permission in an array so each row is checked on its own.
        boolean hasAppPermission = PermissionUtil.hasAppPermissions(new String[]{permission});

        return hasAppPermission;
    }

    @SensorsDataInstrumented
    private void onRefuseClick(View view) {
        // The listener is told before the dialog closes; with a null listener the click only
        // closes the dialog.
        if (listener != null) {
            listener.onRefuse();
        }
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        if (listener != null) {
            listener.onAgree();
        }
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public PermissionDialog setListener(PermissionDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stored; it takes effect when show() calls updatePermissionViews.
     */
    public void setStyle(EntryPoint2 style) {
        this.style = style;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }


    public PermissionDialog setMessage(String message) {
        this.message = message;

        // Before onCreate the binding is null, so the text is only stored here and applied later
        // by show().
        if (binding != null && !TextUtils.isEmpty(message))
                binding.refuseButton.setText(message);

        return this;
    }

    public PermissionDialog setSkipMode(boolean skipMode) {
        this.skipMode = skipMode;

        if (skipMode) {
            // A null binding means onCreate has not run yet; show() re-applies the stored flag
            // afterwards.
            if (binding != null) {
                binding.agreeButton.setVisibility(View.GONE);
                binding.agreeDivider.setVisibility(View.GONE);
            }
        } else {
            if (binding != null) {
                binding.agreeButton.setVisibility(View.VISIBLE);
                binding.agreeDivider.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps do not close the dialog; the back key is left to Dialog's default handling.
        setCanceledOnTouchOutside(false);
        binding = PermissionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The thanks line is built by formatting the app name into a string resource.
        String appName = context.getString(R.string.permission_app_name);
        String message = context.getString(R.string.permission_thanks_format, appName);
        binding.thanksText.setText(message);
    }

    @Override
    public void show() {
        super.show();

        // Precondition: setPermissions must be called before show(). If it was not, this throws
        // NullPointerException after the window has already opened.
        if (permissions == null) {
            throw new NullPointerException("权限列表不能为空,请设置需要设置的劝你西安");
        }

        // This order is required: the binding from onCreate exists only after super.show(), and
        // updatePermissionViews and the two setters all need it.
        binding.refuseButton.setOnClickListener(this::onRefuseClick);
        binding.agreeButton.setOnClickListener(this::onAgreeClick);
        updatePermissionViews();
        setSkipMode(skipMode);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }
}
