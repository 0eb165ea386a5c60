/*
 * Supplies a wheel view with its rows. Each index becomes a one-line, centred TextView, either
 * reused or newly built, that shows the array element's toString(). Out-of-range indexes, null
 * elements and the empty item all show blank text. A null array counts as zero items. Registered
 * observers are kept in a list that this class only adds to and removes from.
 */
package com.tf8.banana.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf8.banana.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over a fixed array: one centred line of text per item, its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;
    private final List<DataSetObserver> observers = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        // The bounds check goes through getItemsCount(), so a null array, an index of -1 or an
        // index equal to items.length yields a blank row instead of an exception.
        textView.setText(index >= 0 && index < getItemsCount() && items[index] != null ? items[index].toString() : "");
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        textView.setText("");
        return textView;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    private TextView getTextView(View convertView) {
        // A recycled TextView keeps the styling it got when it was built, and callers only replace
        // its text; any other view type is dropped and a new TextView is built.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // maxLines, not singleLine: a single-line TextView scrolls its text into view only when
        // attached, and the wheel draws its items detached
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_323232));
        // Converts 4dp to pixels for the screen density, truncated by the int cast: at density 2.0
        // this gives 8 px of padding on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, 0, pad, 0);
        // every row the same height, with or without text
        textView.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));
        return textView;
    }
}
