/* Stand-in for Firebase's FirebaseApp: Google's server platform is not reachable here, so this
 * only supplies the app's context to the other Firebase stand-ins. */
package com.google.firebase;

import android.content.Context;

/**
 * The app's Firebase setup. Like the real library, which sets itself up when the process starts,
 * it finds the app's context without initializeApp having been called.
 */
public class FirebaseApp {
    private static Context sApplicationContext;

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        sApplicationContext = context.getApplicationContext();
        return new FirebaseApp();
    }

    /**
     * Never throws, unlike the real library, which throws when no default app has been set up.
     */
    public static FirebaseApp getInstance() {
        return new FirebaseApp();
    }

    /**
     * The application of the running process, or the context given to initializeApp when the
     * process's application cannot be found.
     */
    public Context getApplicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            // fall back to the context given to initializeApp
        }
        return sApplicationContext;
    }
}
