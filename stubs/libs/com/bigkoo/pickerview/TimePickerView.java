/*
 * Stand-in for Android-PickerView's TimePickerView: a bottom dialog with year, month, day, hour
 * and minute wheels; confirming reports the chosen Date to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private int startYear = 1900;
    private int endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;
    private Dialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dismiss();
        int year = Math.max(startYear, Math.min(endYear, time.get(Calendar.YEAR)));
        final NumberPicker years = range(startYear, endYear, year);
        final NumberPicker months = range(1, 12, time.get(Calendar.MONTH) + 1);
        final NumberPicker days = range(1, daysIn(year, months.getValue()), time.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hours = range(0, 23, time.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutes = range(0, 59, time.get(Calendar.MINUTE));
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int max = daysIn(years.getValue(), months.getValue());
                int day = Math.min(days.getValue(), max);
                days.setMaxValue(max);
                days.setValue(day);
            }
        };
        years.setOnValueChangedListener(fixDays);
        months.setOnValueChangedListener(fixDays);
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        wheels.add(years);
        wheels.add(months);
        wheels.add(days);
        wheels.add(hours);
        wheels.add(minutes);
        dialog = PickerDialog.show(context, wheels, cancelable, new Runnable() {
            @Override
            public void run() {
                time.clear();
                time.set(years.getValue(), months.getValue() - 1, days.getValue(),
                        hours.getValue(), minutes.getValue(), 0);
                if (listener != null) {
                    listener.onTimeSelect(time.getTime());
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private NumberPicker range(int min, int max, int value) {
        NumberPicker picker = PickerDialog.wheel(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(cyclic);
        return picker;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
