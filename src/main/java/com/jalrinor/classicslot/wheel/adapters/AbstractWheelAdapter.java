package com.jalrinor.classicslot.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel adapters: keeps the registered data set observers and has no empty item view.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    /**
     * A list, so an observer registered twice is held twice, and one unregister call removes only
     * one copy.
     */
    private final List<DataSetObserver> mDataSetObservers = new ArrayList<>();

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Null: these adapters supply no view for an empty item.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservers.remove(observer);
    }
}
