/* Stand-in for Firebase Remote Config's FirebaseRemoteConfig: no config server is reachable here,
 * so the values are the in-app defaults, read from the app's XML resource. */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the defaults from a {@code <defaultsMap><entry><key/><value/></entry>} resource and
 * returns them; a fetch always fails and activating changes nothing. Like the real library, it
 * keeps the defaults on the device, so a later process has them before they are set again.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final String DEFAULTS_FILE = "firebase_remote_config_defaults";
    private static FirebaseRemoteConfig sInstance;

    private volatile Map<String, String> mDefaults;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Ignores the settings, unlike the real library, which applies them, such as the minimum fetch
     * interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads the defaults at once with the app's resources, replacing any set before.
     */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        // The task is already complete on return; the real call reads the defaults in the
        // background.
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext()
                .getResources().getXml(xmlResId);
        try {
            mDefaults = readDefaults(parser);
            SharedPreferences.Editor editor = savedDefaults().edit().clear();
            for (Map.Entry<String, String> entry : mDefaults.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.apply();
        } catch (XmlPullParserException | IOException e) {
            Log.w(TAG, "cannot read the defaults", e);
            return Tasks.forException(e);
        } finally {
            parser.close();
        }
        return Tasks.forResult(null);
    }

    /** Fails, since no server is reachable; the listeners run on the main thread. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forException(new FirebaseException("Remote config server is not reachable"));
    }

    /** Nothing was fetched, so nothing is activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The default for the key, or "" for a key without one. */
    public String getString(String key) {
        if (mDefaults == null) {
            mDefaults = new HashMap<>();
            for (Map.Entry<String, ?> entry : savedDefaults().getAll().entrySet()) {
                mDefaults.put(entry.getKey(), (String) entry.getValue());
            }
        }
        String value = mDefaults.get(key);
        return value != null ? value : "";
    }

    private static SharedPreferences savedDefaults() {
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences(DEFAULTS_FILE, Context.MODE_PRIVATE);
    }

    private static Map<String, String> readDefaults(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        Map<String, String> defaults = new HashMap<>();
        String element = null;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                element = parser.getName();
                if (element.equals("entry")) {
                    key = null;
                    value = null;
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(element)) {
                    key = parser.getText();
                } else if ("value".equals(element)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                element = null;
                if (parser.getName().equals("entry") && key != null) {
                    defaults.put(key, value != null ? value : "");
                }
            }
        }
        return defaults;
    }
}
