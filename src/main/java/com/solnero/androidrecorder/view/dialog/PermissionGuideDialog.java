/*
 * Guides the user through the permissions the app still lacks, with rows for storage, audio,
 * camera, float window, notification and battery optimisation. Callers must set the permission
 * array, and may set the style, refuse-button message and skip mode, before calling show(). show()
 * wires the buttons and recomputes row visibility from the current grant state. Agree and refuse
 * call the listener and then dismiss, while the back key reports onCancel and dismisses.
 * setMessage and setSkipMode only touch views once onCreate has inflated the binding, so show()
 * applies them again.
 */
package com.solnero.androidrecorder.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.PermissionGuideBinding;
import app.injection.EntryPoint2;
import com.solnero.androidrecorder.R;
import permission.PermissionUtil;

import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionGuideDialog extends Dialog {
    private PermissionGuideBinding binding;

    /**
     * When true, show() hides the agree button and its divider.
     */
    private boolean skipMode = false;

    /**
     * Replacement refuse-button text; empty keeps the layout's label.
     */
    private String message = "";

    private String[] permissions = null;
    /**
     * Default picks the first guide title; any other value picks the second.
     */
    private EntryPoint2 style = EntryPoint2.Default;

    public interface PermissionGuideListener {
        void onAgree();

        void onRefuse();

        void onCancel();
    }

    /**
     * Optional; every callback site checks it for null first.
     */
    private PermissionGuideListener listener;

    public PermissionGuideDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    private void updateTitle() {
        if (style == EntryPoint2.Default) {
            binding.titleText.setText(R.string.permission_guide_title);
        } else {
            binding.titleText.setText(R.string.permission_guide_title_2);
        }
    }

    /**
     * Storage, audio, camera, float window, notification and battery rows are reset to hidden,
     * then shown only for permissions that are still missing.
     */
    private void updatePermissionViews() {
        updateTitle();
        binding.storageItem.setVisibility(View.GONE);
        binding.audioItem.setVisibility(View.GONE);
        binding.cameraItem.setVisibility(View.GONE);
        binding.floatWindowItem.setVisibility(View.GONE);
        binding.notificationItem.setVisibility(View.GONE);
        binding.batteryItem.setVisibility(View.GONE);

        if (permissions != null) {
            for (String permission : permissions) {
                // READ and WRITE storage share one row, so it is shown if either requested entry
                // is missing, whatever the order in the array.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    // Example: for [WRITE, READ] with WRITE missing and READ granted, WRITE shows
                    // the row; READ then sees it already visible and leaves it shown.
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
                } else if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
                    if (hasAppPermissions(permission)) {
                        binding.notificationItem.setVisibility(View.GONE);
                    } else {
                        binding.notificationItem.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(permission)) {
                    // Battery optimisation is checked through XXPermissions instead of
                    // PermissionUtil.
                    if (XXPermissions.isGranted(getContext(), permission)) {
                        binding.batteryItem.setVisibility(View.GONE);
                    } else {
                        binding.batteryItem.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        binding.extraItem.setVisibility(View.GONE);
    }

    private boolean hasAppPermissions(String permission) {
        // Checks one permission against the dialog's own context.
        return PermissionUtil.hasPermissions(getContext(), new String[]{permission});
    }

    @SensorsDataInstrumented
    private void onRefuseClick(View view) {
        // The listener hears the choice before the dialog closes.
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

    public PermissionGuideDialog setListener(PermissionGuideListener listener) {
        this.listener = listener;
        return this;
    }

    public void setStyle(EntryPoint2 style) {
        this.style = style;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }


    public PermissionGuideDialog setMessage(String message) {
        this.message = message;

        // With no binding yet, only the field is updated; show() applies it after onCreate.
        if (binding != null && !TextUtils.isEmpty(message))
            binding.refuseButton.setText(message);

        return this;
    }

    public PermissionGuideDialog setSkipMode(boolean skipMode) {
        this.skipMode = skipMode;

        if (skipMode) {
            // Before onCreate there are no views, so the flag is only stored and show() re-applies
            // it.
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
    public void onBackPressed() {
        // This does not call super, so the back key always closes the dialog and reports onCancel,
        // which neither button sends.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps never close this dialog.
        setCanceledOnTouchOutside(false);
        binding = PermissionGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void show() {
        super.show();

        // Precondition: setPermissions must be called before show(). If it was not, this throws
        // NullPointerException once the window is already open.
        if (permissions == null) {
            throw new NullPointerException("权限列表不能为空,请设置需要设置的劝你西安");
        }

        // This comes after super.show() because the binding is created by onCreate during the
        // first show, and the row and button updates need it.
        binding.refuseButton.setOnClickListener(this::onRefuseClick);
        binding.agreeButton.setOnClickListener(this::onAgreeClick);
        updatePermissionViews();
        setSkipMode(skipMode);
        setMessage(message);
        setCanceledOnTouchOutside(false);
    }
}
