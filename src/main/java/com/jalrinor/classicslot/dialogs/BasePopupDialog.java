/*
 * Base for dialogs shown through the Popupable contract. showPopup records the dismiss listener
 * and shows the dialog unless the Activity behind its Context is finishing. The final dismiss then
 * closes the window and reports to that listener. Subclasses supply their content and may override
 * detachListeners to drop their own callbacks.
 */
package com.jalrinor.classicslot.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.jalrinor.classicslot.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.classicslot.dialogs.queue.Popupable;

public abstract class BasePopupDialog extends Dialog implements Popupable {

    private OnPopupableDismissListener mOnPopupDismissListener;

    public BasePopupDialog(Context context) {
        super(context);
    }

    public BasePopupDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    public void showPopup(OnPopupableDismissListener onPopupDismissListener) {
        mOnPopupDismissListener = onPopupDismissListener;
        // A dialog window attached to a finishing Activity may fail to show, so show() is skipped
        // in that case.
        if (!isActivityFinishing()) {
            show();
        }
    }

    @Override
    public void detachListeners() {
        //this method is optional to override for given implementation class
    }

    /**
     * This method is final so that every dismissal, including the subclass button handlers,
     * reaches the listener after the window closes.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (mOnPopupDismissListener != null) {
            mOnPopupDismissListener.onDismissed();
        }
    }

    /**
     * Peels off ContextWrapper layers through getBaseContext until an Activity is found, and
     * returns null if the chain ends at anything else.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    protected boolean isActivityFinishing() {
        Context context = getContext();
        Activity activity = scanForActivity(context);
        return activity.isFinishing();
    }

}
