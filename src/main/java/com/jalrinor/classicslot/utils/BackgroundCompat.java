package com.jalrinor.classicslot.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a drawable as a view's background.
 */
public class BackgroundCompat {

    public void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16 on. A null drawable removes the background.
        view.setBackground(drawable);
    }
}
