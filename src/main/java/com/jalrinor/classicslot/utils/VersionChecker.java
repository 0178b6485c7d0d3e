/*
 * Runs as an AsyncTask whose background step yields a version string, then on the UI thread wraps
 * it in AppVersion and hands it to the registered listener.
 */
package com.jalrinor.classicslot.utils;

import android.os.AsyncTask;

import com.jalrinor.classicslot.dialogs.updateavailable.OnVersionReceiveListener;

public class VersionChecker extends AsyncTask<Void, Void, String> {
    private OnVersionReceiveListener mOnVersionReceiveListener;

    @Override
    protected String doInBackground(Void... voids) {
        return null;
    }

    public void setOnVersionReceiveListener(OnVersionReceiveListener onVersionReceiveListener) {
        this.mOnVersionReceiveListener = onVersionReceiveListener;
    }

    @Override
    protected void onPostExecute(String str) {
        // The listener is read without a check, so it must be set before the task finishes.
        this.mOnVersionReceiveListener.onVersionReceived(new AppVersion(str));
    }
}
