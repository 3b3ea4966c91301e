package com.garrofen.yyqg.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel. Implementations may fill and return cachedView instead of
 * inflating a new view, and must notify registered observers when the data changes so the wheel
 * can rebuild its items.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a view for item by its index
     *
     * @param index       item index
     * @param cachedView  the old view for reusing if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return item view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets a view for empty item
     *
     * @param cachedView  the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return empty item view
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
