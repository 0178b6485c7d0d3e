/*
 * Loads typefaces from the app assets under the fonts directory, with each getter naming one file.
 * Every call builds a new Typeface, since nothing is cached. Per Typeface.createFromAsset, a
 * missing file throws a RuntimeException.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class Fonts {
    private static final String FONTS_DIR = "fonts/";
    private AssetManager mAssetManager;

    public Fonts(Context context){
        mAssetManager = context.getAssets();
    }

    public Typeface getArialBold() {
        return fontByName("Arial Bold.ttf");
    }

    public Typeface getYuexoticb() {
        return fontByName("yuexoticb.ttf");
    }

    public Typeface getNextSlabW01Black() {
        return fontByName("Nexa Slab W01 Black.otf");
    }

    public Typeface getNextSlabW01Heavy() {
        return fontByName("Nexa Slab W01 Heavy.otf");
    }

    public Typeface getBodBi() {
        return fontByName("bod_bi.ttf");
    }

    /**
     * Builds the asset path from the directory and the name, so "bod_bi.ttf" becomes
     * "fonts/bod_bi.ttf".
     */
    private Typeface fontByName(String name) {
        return Typeface.createFromAsset(mAssetManager, FONTS_DIR + name);
    }
}
