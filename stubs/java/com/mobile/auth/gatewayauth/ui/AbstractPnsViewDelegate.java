// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth, a vendor AAR, not
// served). One-key phone sign-in needs the carrier gateway, which this build can't reach: the
// environment check answers false and every token request fails through onTokenFailed.
// The app's hook into a custom layout on the authorisation page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    private View rootView;

    /** Called by the SDK with the inflated custom layout. */
    public abstract void onViewCreated(View view);

    /** Gives the delegate its inflated layout and calls onViewCreated. */
    public void attach(View view) {
        this.rootView = view;
        onViewCreated(view);
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
