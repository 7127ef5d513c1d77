// Stand-in for Matisse (com.zhihu.android:matisse, not served): only the class of its full-screen
// preview pager, which the picker names as the target of its preview intents; no pager is stood in.
package com.zhihu.matisse.internal.ui;

import androidx.appcompat.app.AppCompatActivity;

public class SelectedPreviewActivity extends AppCompatActivity {
}
