/*
 * Supplies reel symbol images to the wheel widget. The constructor decodes each drawable id in
 * Constants.items, scales it to one cell size and keeps it with its resource entry name in a
 * BitmapBundle, so binding only reuses prepared bitmaps. getItem(int, View, ViewGroup) shows the
 * bitmap at an index in a reused or new ImageView, while getItem(int) returns the bundle itself.
 */
package com.jalrinor.classicslot.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrinor.classicslot.gamemodel.BitmapBundle;
import com.jalrinor.classicslot.utils.Constants;
import com.jalrinor.classicslot.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;

public class SlotAdapter extends AbstractWheelAdapter {

    private Context mContext;
    private ArrayList<BitmapBundle> mBitmapBundleArrayList;
    private int IMAGE_WIDTH;
    private int IMAGE_HEIGHT;
    private ViewGroup.LayoutParams params;

    public SlotAdapter(Context context) {
        this.mContext = context;
        // On a 1080 by 1920 pixel screen the cell is (1080 - 40) / 3 = 346 pixels wide by integer
        // division, and 1920 / 10 = 192 pixels tall.
        int width = mContext.getResources().getDisplayMetrics().widthPixels - 40;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;

        IMAGE_WIDTH = width/ 3;
        IMAGE_HEIGHT = height/10;

        params = new ViewGroup.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT);
        mBitmapBundleArrayList = new ArrayList<>();

        // The order of Constants.items sets the index of each symbol on the reel.
        for (int item : Constants.items) {
            mBitmapBundleArrayList.add(loadBitmapBundle(item));
        }

    }

    private BitmapBundle loadBitmapBundle(int id) {
        Bitmap originBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
        String name = mContext.getResources().getResourceEntryName(id);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true);

        return new BitmapBundle(scaledBitmap, name);
    }

    @Override
    public int getItemsCount() {
        return mBitmapBundleArrayList.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        ImageView imageView;
        if (cachedView != null) {
            imageView = (ImageView) cachedView;
        } else {
            imageView = new ImageView(mContext);
        }
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(mBitmapBundleArrayList.get(index).getBitmap());
        return imageView;
    }

    @Override
    public Object getItem(int i) {
        return mBitmapBundleArrayList.get(i);
    }
}
