/*
 * Bottom dialog with a date picker that returns a birthday as a "yyyy-MM-dd" string. show(String,
 * Callback) parses the given birthday into birthdayMillions, and show() seeds the DatePicker from
 * that value with the current time as its maximum. onDateChanged overwrites birthdayMillions on
 * each change, and the OK button formats it back with the same SimpleDateFormat for the callback.
 * Cancel only dismisses.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import app.databinding.DatePickerBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditBirthDayDialog extends BaseDialog implements DatePicker.OnDateChangedListener {
    private DatePickerBinding mBinding;
    /**
     * Selected day as epoch milliseconds; it stays 0, the epoch, if no birthday ever parses and
     * the user changes nothing.
     */
    private long birthdayMillions = 0;
    /**
     * One pattern serves both parsing the input and formatting the result, so an untouched date
     * comes back in the form it arrived.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Callback callback;

    public EditBirthDayDialog(Context context) {
        super(context, R.style.EditInfoBottomDialog);
    }

    private void initView() {
        // endText acts as confirm and startText as cancel.
        mBinding.endText.setOnClickListener(this::onClickOkBtn);
        mBinding.startText.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickOkBtn(View v) {
        dismiss();
        // The dialog is dismissed first; with no callback the choice is dropped.
        if (callback != null) {
            final String dateString = simpleDateFormat.format(new Date(birthdayMillions));
            callback.onBirthdaySelected(dateString);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = DatePickerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initData();
        initView();
    }

    private void initData() {

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // monthOfYear is zero-based like Calendar's, so it passes straight through; hour, minute
        // and second are zeroed in the local time zone.
        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        birthdayMillions = c.getTimeInMillis();
    }

    public void show(String birthday, Callback callback) {
        this.callback = callback;
        try {
            // On ParseException the previous birthdayMillions is kept.
            Date date = simpleDateFormat.parse(birthday);
            this.birthdayMillions = date.getTime();
        } catch (ParseException ignored) {
        }
        show();
    }

    @Override
    public void show() {
        // On first display super.show() runs onCreate, which inflates mBinding before it is used
        // below.
        super.show();
        // Capping at now keeps future days out of the picker.
        mBinding.datePicker.setMaxDate(new Date(System.currentTimeMillis()).getTime());
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(new Date(birthdayMillions));
        int initYear = calendar.get(java.util.Calendar.YEAR);
        initYear = calendar.get(java.util.Calendar.YEAR);
        int initMonth = calendar.get(Calendar.MONTH);
        int initDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // Passing this as the listener makes every picker change call onDateChanged.
        mBinding.datePicker.init(initYear, initMonth, initDay, this);
    }

    public interface Callback {
        void onBirthdaySelected(String birthday);
    }
}
