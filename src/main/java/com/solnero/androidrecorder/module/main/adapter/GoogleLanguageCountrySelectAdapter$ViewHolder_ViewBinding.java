/*
 * Looks up the flag image, country name text and selection image of one language-country list row
 * by id and stores them in the row's ViewHolder, and unbind nulls all three. Each lookup throws if
 * the id is absent or the view has another class.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class GoogleLanguageCountrySelectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoogleLanguageCountrySelectAdapter.ViewHolder target;

    @UiThread
    public GoogleLanguageCountrySelectAdapter$ViewHolder_ViewBinding(GoogleLanguageCountrySelectAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoogleLanguageCountrySelectAdapter.ViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFlag = null;
        target.tvCountryName = null;
        target.ivSelect = null;
    }
}
