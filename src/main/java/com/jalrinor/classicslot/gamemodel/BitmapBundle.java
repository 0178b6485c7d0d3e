package com.jalrinor.classicslot.gamemodel;

import android.graphics.Bitmap;

/**
 * A reel symbol's bitmap together with the resource entry name it was loaded from.
 */
public class BitmapBundle {

    /**
     * Neither field changes after construction; there are no setters.
     */
    private Bitmap mBitmap;
    private String mName;

    public BitmapBundle(Bitmap bitmap, String name) {
        mBitmap = bitmap;
        mName = name;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getName() {
        return mName;
    }
}
