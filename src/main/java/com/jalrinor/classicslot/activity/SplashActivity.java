/*
 * Launch screen that runs start-up checks and analytics, loads remote configuration, and then
 * hands off to MainActivity. onCreate opens a link from a push notification if one is present,
 * reports user properties, warns when the device is offline, and stops if Play Services are
 * unavailable. Otherwise it records the first-open and last-open day counts and schedules the
 * remote config fetch. Whether the fetch succeeds or fails, the app starts the ad SDK, launches
 * MainActivity unless a notification link was opened, and finishes the splash screen.
 */
package com.jalrinor.classicslot.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalrinor.classicslot.FirebaseUserPropertySender;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dailybonuses.DailyBonusBroadcastReceiver;
import com.jalrinor.classicslot.dialogs.Alerts;
import com.jalrinor.classicslot.pushes.MyFirebaseMessagingService;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.classicslot.utils.Connectivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SplashActivity extends Activity {

    /**
     * Preference flag that is set once the first-open property has been sent, so later launches
     * skip sending it.
     */
    private static final String FIRST_OPEN_DATE_SENT_KEY = "was_first_open_sent";
    /**
     * Fixed reference day from which both open-date properties count days.
     */
    private static final Calendar START_COUNT_CALENDAR = new GregorianCalendar(2016, 0, 0);
    /**
     * Value in seconds, used both as the minimum fetch interval and as the fetch's cache
     * expiration.
     */
    private static final int CACHE_EXPIRATION = 7200; // 2 hours

    public static final String SHOW_NEW_VERSION_AVAILABLE = "show_new_version_available";
    /**
     * Request code given to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set when a notification link was opened; startMainActivity then finishes without launching
     * the game.
     */
    private boolean mDontStartMainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs first so the Firebase calls made later by this activity find an initialised default
        // app.
        FirebaseApp.initializeApp(this);

        // Runs before the fetch is scheduled, so any flag it sets is in place by the time
        // startMainActivity runs.
        checkIfFirebaseNotificationIntent();
        // Sent on every launch, before the connectivity and Play Services checks.
        sendCanOpenLinkFromNotificationUserProperty();

        // The offline alert is only a warning, and start-up continues regardless.
        checkInternetAccess();

        // Without Play Services, onCreate stops here, so no remote config fetch runs and this path
        // never starts MainActivity or finishes the splash screen.
        if (!checkPlayServices()) {
            return;
        }

        sendFirebaseLastOpenDateUserProperty();

        sendFirstOpenUserPropertyIfNeeded();

        setupFirebaseRemoteConfig();
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            // Only a resolvable error shows the system dialog, but the method reports failure in
            // either case.
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }
            return false;
        }
        return true;
    }

    private void checkInternetAccess() {
        if (!Connectivity.isInternetConnected(this)) {
            new Alerts(this).showNoInternetAlert();
        }
    }

    private void sendCanOpenLinkFromNotificationUserProperty() {
        FirebaseUserPropertySender userProperties = new FirebaseUserPropertySender(this);
        userProperties.sendCanOpenLinksFromNotification();
    }

    private void checkIfFirebaseNotificationIntent() {
        Intent startedIntent = getIntent();
        String link = startedIntent.getStringExtra(MyFirebaseMessagingService.LINK); // Firebase Notification link
        // A non-null link sends the user to a browser and marks the game launch to be skipped.
        if (link != null) {
            startBrowseIntent(link);
            mDontStartMainActivity = true;
        }
    }

    private void startBrowseIntent(String link) {
        Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        try {
            startActivity(browseIntent);
        } catch (ActivityNotFoundException exception) {
            mDontStartMainActivity = false;
        }
    }

    private void setupFirebaseRemoteConfig() {
        // Posting with zero delay defers the config setup until after onCreate returns, to a later
        // pass of the main thread's looper.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings =
                        new FirebaseRemoteConfigSettings.Builder()
                                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                                .build();
                // The settings and defaults calls are asynchronous and are not awaited before the
                // fetch starts.
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

                // Fetch
                mFirebaseRemoteConfig.fetch(CACHE_EXPIRATION)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Fetch successful. Activate fetched.
                                mFirebaseRemoteConfig.activate();
                                // activate is also asynchronous, so values read immediately
                                // afterwards may still be the previously active ones.
                                proceedWithFetchedValues();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception exception) {
                                // A failed fetch, such as one made while offline, still continues
                                // with the previously active or default values, so the game opens.
                                proceedWithFetchedValues();
                            }
                        });
            }
        }, 0);

        // Runs while the posted fetch is still pending, so the default manager is in place before
        // proceedWithFetchedValues can run.
        XmlResourceParser xmlResourceParser = getResources().getXml(R.xml.remote_config_defaults);
        RemoteDefaultValuesManager defaultManager =
                new RemoteDefaultValuesManager(xmlResourceParser);
        RemoteConfigManager.getInstance().setDefaultManager(defaultManager);
    }

    /**
     * Reached from both fetch outcomes, and the ad SDK is set up before the hand-off.
     */
    private void proceedWithFetchedValues() {
        initAdNetworks();
        startMainActivity();
    }

    private void initAdNetworks() {
        setupAppLovin();
    }

    private void startMainActivity() {
        Intent startMainActivityIntent = new Intent(this, MainActivity.class);
        // When the game is opened from a daily bonus notification, SINGLE_TOP is added, so an
        // existing MainActivity at the top of the task receives the extra instead of a second copy
        // being created.
        startMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isOpenedFromDailyBonusNotification()) {
            startMainActivityIntent.putExtra(DailyBonusBroadcastReceiver.OPEN_FROM_NOTIFICATION_EXTRA_KEY, true);
            startMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // in case the same activity already exists
        }
        if (!mDontStartMainActivity) {
            startActivity(startMainActivityIntent);
        }
        // The splash screen always finishes, whether or not MainActivity was started.
        finish();
    }

    private boolean isOpenedFromDailyBonusNotification() {
        Intent startedIntent = getIntent();
        return startedIntent.getBooleanExtra(DailyBonusBroadcastReceiver.OPEN_FROM_NOTIFICATION_EXTRA_KEY, false);
    }

    private void setupAppLovin() {
        AppLovinSdk.initializeSdk(this);
    }

    /**
     * Sent on every launch that passes the Play Services check, as the number of days from the
     * reference day to today.
     */
    private void sendFirebaseLastOpenDateUserProperty() {
        String daysBetween = daysBetweenAsString();
        FirebaseUserPropertySender userProperties = new FirebaseUserPropertySender(this);
        userProperties.sendLastOpenDateUserProperty(daysBetween);
    }

    private void sendFirstOpenUserPropertyIfNeeded() {
        if (!isFirstOpenUserPropertySent()) {
            sendFirebaseFirstOpenUserProperty();
            // The flag is written only after sending, so the property goes out on the first launch
            // that reaches this point.
            setFirstOpenUserPropertySent();
        }
    }

    private boolean isFirstOpenUserPropertySent() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getBoolean(FIRST_OPEN_DATE_SENT_KEY, false);
    }

    private void setFirstOpenUserPropertySent() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_OPEN_DATE_SENT_KEY, true);
        // apply writes to disk asynchronously, while the in-memory preferences see the flag at
        // once.
        editor.apply();
    }

    private void sendFirebaseFirstOpenUserProperty() {
        String daysBetween = daysBetweenAsString();
        FirebaseUserPropertySender userProperties = new FirebaseUserPropertySender(this);
        userProperties.sendFirstOpenUserProperty(daysBetween);
    }

    private String daysBetweenAsString() {
        Calendar today = Calendar.getInstance();
        return String.valueOf(daysBetween(START_COUNT_CALENDAR, today));
    }

    /**
     * Counts calendar days between two dates in either order, ignoring the time of day, and works
     * on clones so the callers' calendars stay unchanged.
     */
    private int daysBetween(Calendar day1, Calendar day2){
        Calendar dayOne = (Calendar)day1.clone(), dayTwo = (Calendar)day2.clone();

        // In the same year, the day-of-year difference is the answer; for example, day 40 and day
        // 10 give 30.
        if (dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR)) {
            return Math.abs(dayOne.get(Calendar.DAY_OF_YEAR) - dayTwo.get(Calendar.DAY_OF_YEAR));
        } else {
            // Puts the later year in dayOne, so the loop below can walk it back down.
            if (dayTwo.get(Calendar.YEAR) > dayOne.get(Calendar.YEAR)) {
                //swap them
                Calendar temp = dayOne;
                dayOne = dayTwo;
                dayTwo = temp;
            }
            int extraDays = 0;

            // Current year is gone. Recalculate storing in previous year.
            int dayOneOriginalYearDays = dayOne.get(Calendar.DAY_OF_YEAR);

            // Each step back adds the length of the year that dayOne lands in, so passing through
            // a leap year adds 366.
            while (dayOne.get(Calendar.YEAR) > dayTwo.get(Calendar.YEAR)) {
                dayOne.add(Calendar.YEAR, -1);
                // getActualMaximum() returns the maximum value that this field could
                // have, given the current date. For example, with the date "Feb 1, 2004"
                // and the field Calendar.DAY_OF_MONTH, the actual maximum would be 29,
                // because Feb 29, 2004 is the last valid date.
                extraDays += dayOne.getActualMaximum(Calendar.DAY_OF_YEAR);
            }

            // Days remaining after dayTwo in its year plus days into dayOne's year; e.g. Dec 31 to
            // Jan 1 of the next year: 365 - 365 + 1 = 1, as the same-year branch counts.
            return extraDays - dayTwo.get(Calendar.DAY_OF_YEAR) + dayOneOriginalYearDays;
        }
    }
}
