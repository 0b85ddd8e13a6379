/*
 * Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with one wheel of options,
 * or two linked wheels (the second lists the sub-options of the first's choice). Items are shown
 * by toString(). Confirming reports the chosen indexes (options3 is always 0).
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items1 = new ArrayList<T>();
    private ArrayList<ArrayList<T>> items2;
    private boolean cyclic;
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;
    private int selected1;
    private int selected2;
    private Dialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, false);
    }

    /** With linkage the second wheel shows options2Items.get(first wheel's index). */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        items1 = options1Items == null ? new ArrayList<T>() : options1Items;
        items2 = options2Items;
        selected1 = 0;
        selected2 = 0;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dismiss();
        final NumberPicker wheel1 = PickerDialog.wheel(context);
        PickerDialog.setLabels(wheel1, labels(items1), selected1, cyclic);
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        wheels.add(wheel1);
        NumberPicker second = null;
        if (items2 != null) {
            second = PickerDialog.wheel(context);
            PickerDialog.setLabels(second, labels(subItems(wheel1.getValue())), selected2, cyclic);
            final NumberPicker wheel2 = second;
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    PickerDialog.setLabels(wheel2, labels(subItems(newVal)), 0, cyclic);
                }
            });
            wheels.add(second);
        }
        final NumberPicker wheel2 = second;
        dialog = PickerDialog.show(context, wheels, cancelable, new Runnable() {
            @Override
            public void run() {
                if (items1.isEmpty()) {
                    return;
                }
                selected1 = wheel1.getValue();
                selected2 = wheel2 == null || subItems(selected1).isEmpty() ? 0 : wheel2.getValue();
                if (listener != null) {
                    listener.onOptionsSelect(selected1, selected2, 0);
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

    private List<T> subItems(int index) {
        if (items2 == null || index < 0 || index >= items2.size() || items2.get(index) == null) {
            return new ArrayList<T>();
        }
        return items2.get(index);
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<String>();
        for (Object item : items) {
            labels.add(String.valueOf(item));
        }
        return labels;
    }
}
