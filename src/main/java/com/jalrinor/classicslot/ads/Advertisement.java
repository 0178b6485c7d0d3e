/*
 * Base for full-screen ads that also serve as Popupable entries in a popup queue. It holds the
 * context, ad unit id, show-when-loaded flag and queue dismiss listener for subclasses, and owns a
 * progress dialog they show while an ad asked to play is still loading. showPopup stores the
 * queue's listener and calls play only if the context leads to an Activity that is not finishing;
 * subclasses notify that listener when their ad ends.
 */
package com.jalrinor.classicslot.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.jalrinor.classicslot.dialogs.BlueProgressDialog;
import com.jalrinor.classicslot.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.classicslot.dialogs.queue.Popupable;

public abstract class Advertisement implements Popupable {

    protected Context mContext;
    protected String mAdId;
    /**
     * Set by a subclass's play when no ad is loaded yet; its load callback clears it and plays.
     */
    protected boolean mShowWhenLoaded;
    protected OnPopupableDismissListener mOnPopupableDismissListener;

    private BlueProgressDialog mProgressDialog;

    public Advertisement(Context context, String adId) {
        this.mContext = context;
        this.mAdId = adId;
        mProgressDialog = new BlueProgressDialog(mContext);
    }

    public abstract void preload();
    public abstract void play();

    protected void showProgressDialog() {
        Activity activity = scanForActivity(mContext);

        if (activity != null && !activity.isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Follows ContextWrapper base contexts until it reaches an Activity; a context with no
     * Activity behind it yields null.
     */
    protected Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        if (context instanceof ContextWrapper) return scanForActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }

    protected void hideProgressDialogIfShowing() {
        Activity activity = scanForActivity(mContext);

        if (mProgressDialog.isShowing() && !activity.isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showPopup(OnPopupableDismissListener onPopupableDismissListener) {
        this.mOnPopupableDismissListener = onPopupableDismissListener;
        Activity activity = scanForActivity(mContext);
        if (activity != null && !activity.isFinishing()) {

            play();
        }
    }

    public abstract void setMediationListener(OnMediationListener onMediationListener);

    public abstract void detachListeners();

    public abstract void pause(Context context);

    public abstract void resume(Context context);

    protected void dismissProgressDialog() {
        hideProgressDialogIfShowing();
    }
}
