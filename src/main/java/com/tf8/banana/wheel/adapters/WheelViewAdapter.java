package com.tf8.banana.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** Adapter interface for wheel view */
public interface WheelViewAdapter {
    /** Register an observer that is called when changes happen to the data used by this adapter */
    void registerDataSetObserver(DataSetObserver observer);

    /** Unregister an observer that has previously been registered with this adapter via registerDataSetObserver(DataSetObserver) */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get a View that displays the data at the specified position in the data set
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * View for a wheel slot with no data item. convertView is a previously used view that may be
     * reused.
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /** How many items are in the data set represented by this Adapter. */
    int getItemsCount();
}
