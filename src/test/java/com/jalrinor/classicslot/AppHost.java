package com.jalrinor.classicslot;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.activity.SplashActivity;
import com.jalrinor.classicslot.dialogs.morecoins.MoreCoinsDialog;
import com.jalrinor.classicslot.iap.AdsPolicy;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.classicslot.utils.Session;
import com.jalrinor.classicslot.wheel.OnWheelScrollListener;
import com.jalrinor.classicslot.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: the host's part of a run. Robolectric keeps static fields between the tests of one
 * JVM, as one app process would, so each test starts from a fresh process state here.
 */
public final class AppHost {

    private AppHost() {
    }

    /** A fresh process: no session or config loaded, ads on, nothing bought, media known. */
    public static void freshProcess() {
        // A day long, so that no looping sound ends within a test: Robolectric's player schedules
        // each new loop twice, and the events would double every loop.
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(24 * 60 * 60 * 1000, 0));
        // Nulling each singleton makes the next getInstance build a new one, as after a process
        // start.
        ReflectionHelpers.setStaticField(Session.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(RemoteConfigManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "sInstance", null);
        // The old LocalBroadcastManager would still hold receivers registered by activities of
        // earlier tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The static count would otherwise carry over from the previous test in this JVM.
        ReflectionHelpers.setStaticField(MoreCoinsDialog.class, "sFreeCoinsWinningCount", 0);
        AdsPolicy.setShowAds(true);
        BillingClient.clearPurchasesForTesting();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts SplashActivity from the launcher's intent and returns the intent it hands on. */
    public static Intent launch(Intent launcherIntent) {
        // setup() takes the activity through create, start and resume; idle() then runs the work
        // it posted.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent).setup().get();
        idle();
        // This returns the started intent and takes it off the list, so a second call gives the
        // next one or null.
        return shadowOf(splash).getNextStartedActivity();
    }

    public static Intent launcherIntent() {
        // Null when the manifest has no MAIN/LAUNCHER activity.
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /** Launches the app and starts the main screen with the intent the splash screen sent. */
    public static ActivityController<MainActivity> startMain() {
        return startMain(launch(launcherIntent()));
    }

    public static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs the work posted during setup, so the screen is complete before the caller reads it.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's default preferences. */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /** Loads the defaults the way SplashActivity does. */
    public static RemoteConfigManager loadDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        // The manager reads its defaults from the same XML that was handed to
        // FirebaseRemoteConfig.
        manager.setDefaultManager(new RemoteDefaultValuesManager(
                context().getResources().getXml(R.xml.remote_config_defaults)));
        return manager;
    }

    /** Test-side hook: the manager reads these remote values ("" for any other key). */
    public static void remoteValues(String... keyValues) {
        Map<String, String> values = new HashMap<>();
        // Arguments come in key, value pairs: ("a", "1", "b", "2") gives {a=1, b=2}. With an odd
        // count the last key has no value and this throws. If a key repeats, its later value wins.
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        // A config object whose defaults are the given map takes the place of the manager's own.
        FirebaseRemoteConfig remote = ReflectionHelpers.callConstructor(FirebaseRemoteConfig.class);
        ReflectionHelpers.setField(remote, "mDefaults", values);
        ReflectionHelpers.setField(RemoteConfigManager.getInstance(), "mFirebaseRemoteConfig", remote);
    }

    /** The last shown dialog of that type that is still showing, or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        // The whole list is walked so the last match wins. Shown dialogs stay in the list after
        // they are dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** The same dialog as {@link #showing}, asserted to be there. */
    public static <T extends Dialog> T assertShowing(Class<T> type) {
        T found = showing(type);
        assertNotNull(type.getSimpleName() + " is not showing", found);
        return found;
    }

    /** Clicks the view and runs the main looper. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks the dialog's view of that id and runs the main looper. */
    public static void click(Dialog dialog, int id) {
        // An id that is not in the dialog gives null, and the click then throws.
        click(dialog.findViewById(id));
    }

    /** The text of a TextView. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the dialog's TextView of that id. */
    public static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }

    /** The text line of a notification. */
    public static String text(Notification notification) {
        // Throws if the notification has no text line.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** How many interstitials were shown: the "The ad was shown" lines of tag info23. */
    public static int adsShown() {
        // Counts every matching line logged under that tag so far.
        return (int) ShadowLog.getLogsForTag("info23").stream()
                .filter(log -> log.msg.equals("The ad was shown")).count();
    }

    /** The alarm manager's shadow. */
    public static ShadowAlarmManager alarms() {
        return shadowOf(context().getSystemService(AlarmManager.class));
    }

    /** The alarm set to wake that receiver, or null. */
    public static ScheduledAlarm alarmFor(Class<?> receiver) {
        // Only the first alarm for the receiver is returned.
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (receiver.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the alarm set for that receiver and runs the main looper. */
    public static void fire(Class<?> receiver) {
        // The alarm must already be set, because alarmFor gives null otherwise.
        alarms().fireAlarm(alarmFor(receiver));
        idle();
    }

    /** The weekday or weekend bonus time (15:00 or 18:00 by default) of the day {@code days} ahead. */
    public static long bonusTimeInDays(int days) {
        // Default time zone. The date moves first, then the hour is set: with days = 0 on a
        // Saturday, this gives that Saturday at 18:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        calendar.set(Calendar.HOUR_OF_DAY, weekend ? 18 : 15);
        calendar.set(Calendar.MINUTE, 0);
        // MILLISECOND keeps the current value, so the result can be up to 999 ms past the hour.
        // Callers compare with that tolerance.
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Test-side hook: the reels stop at random distances, so a listener put first on the last
     * reel sets the payline symbols just before the activity reads them.
     */
    public static void landOn(Activity main, int first, int second, int third) {
        // The last reel, as the comment above says, is the view with id 3. Its listener list is
        // reached by reflection.
        List<OnWheelScrollListener> listeners =
                ReflectionHelpers.getField(main.findViewById(3), "mScrollingListeners");
        // Index 0 makes this listener run before the ones the activity added, so the activity
        // reads the positions set here.
        listeners.add(0, new OnWheelScrollListener() {
            boolean done;

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the first finished scroll after the call is forced; later spins land at
                // random again.
                if (!done) {
                    done = true;
                    ((WheelView) main.findViewById(1)).setCurrentItem(first);
                    ((WheelView) main.findViewById(2)).setCurrentItem(second);
                    ((WheelView) main.findViewById(3)).setCurrentItem(third);
                }
            }
        });
    }
}
