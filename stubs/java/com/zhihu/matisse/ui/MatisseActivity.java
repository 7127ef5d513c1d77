// Stand-in for Matisse (com.zhihu.android:matisse, not served): only the picker activity's type and
// its click entry, which subclasses override; the picker itself is not stood in.
package com.zhihu.matisse.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MatisseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
