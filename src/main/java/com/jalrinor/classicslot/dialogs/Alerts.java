/*
 * Each public method builds an AlertDialog from string resources on the stored context and hands
 * it to one shared guard. The guard walks the context's wrapper chain to find the activity, and
 * shows the dialog only when one is found and still running. Only the rate prompt acts on its own:
 * it logs an event and opens the store link.
 */
package com.jalrinor.classicslot.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.utils.FirebaseEventSender;

/**
 * Simple alert dialogs: the rate prompt, no internet and no more videos. The context may be an
 * activity or a dialog's context around one; nothing is shown once that activity is finishing.
 */
public class Alerts {

    /**
     * Used by every builder, and by the rate button for logging and for launching the store; kept
     * for the object's whole lifetime.
     */
    private Context mContext;

    public Alerts(Context context) {
        mContext = context;
    }

    /**
     * The positive button opens the store page of the app; the negative one only closes.
     */
    public void showRateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.alert_rate_title)
                .setMessage(R.string.alert_rate_message)
                .setPositiveButton(R.string.alert_rate_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event is sent before the store page is opened.
                        new FirebaseEventSender(mContext).sendRateUsButton();
                        String link = mContext.getString(R.string.play_store_link);
                        // ACTION_VIEW on the parsed link lets the system pick the app that handles
                        // that link.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton(R.string.alert_rate_negative, null);
        showIfActivityAlive(builder);
    }

    public void showNoInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.alert_no_internet_title)
                .setMessage(R.string.alert_no_internet_message)
                .setPositiveButton(R.string.ok, null);
        showIfActivityAlive(builder);
    }

    public void showSorryNoMoreVideosDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.alert_no_more_videos_title)
                .setMessage(R.string.alert_no_more_videos_message)
                .setPositiveButton(R.string.ok, null);
        showIfActivityAlive(builder);
    }

    /**
     * With a context that has no activity behind it, such as the application context, no dialog is
     * shown and nothing reports it.
     */
    private void showIfActivityAlive(AlertDialog.Builder builder) {
        Activity activity = scanForActivity(mContext);
        if (activity != null && !activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity turns up, so a
     * ContextThemeWrapper around an activity yields that activity after one step. A null context,
     * or one that is neither kind, yields null.
     */
    private Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        if (context instanceof ContextWrapper) return scanForActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }
}
