package com.solnero.androidrecorder.common.manager;

/**
 * Written (no file held it), from its caller CouponDialog: the process-wide record of whether the
 * coupon dialog has been shown in this run.
 */
public final class DialogStateManager {
    private static final DialogStateManager INSTANCE = new DialogStateManager();

    private volatile boolean couponDialogShown;

    private DialogStateManager() {
    }

    public static DialogStateManager getInstance() {
        return INSTANCE;
    }

    public void setCouponDialogShown(boolean shown) {
        couponDialogShown = shown;
    }
}
