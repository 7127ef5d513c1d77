// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served). QQ sign-in and sharing
// are not available in this build: every request answers its listener with onError.
// The SDK's helper activity; the app only names its class (screens where the float window hides).
package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

public class AssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
