// Stand-in for Matisse (com.zhihu.android:matisse, not served): told the picked items after each
// change of the selection.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
