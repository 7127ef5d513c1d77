// Stand-in for Matisse (com.zhihu.android:matisse, not served): told when "original image" is
// switched on or off.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
