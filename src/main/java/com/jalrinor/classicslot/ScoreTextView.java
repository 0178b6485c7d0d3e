/*
 * A TextView that can show a BigNumber in abbreviated form. setAbbreviator must be called before
 * setText(BigNumber), because that method calls the abbreviator without a null check.
 */
package com.jalrinor.classicslot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrinor.classicslot.abbreviation.Abbreviator;

public class ScoreTextView extends TextView {
    private Abbreviator mAbbreviator;

    public ScoreTextView(Context context) {
        super(context);
    }

    public ScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScoreTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAbbreviator(Abbreviator abbreviator) {
        mAbbreviator = abbreviator;
    }

    /**
     * Passes the abbreviated form to TextView's own setText, so any value set here shows
     * abbreviated.
     */
    public void setText(BigNumber value) {
        setText(mAbbreviator.abbreviate(value));
    }
}
