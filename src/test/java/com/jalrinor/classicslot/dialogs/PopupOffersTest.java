/*
 * Drives the popups offered between spins on the main screen. These are the rewarded-video offer
 * after five spins and its payout multiplier, the interstitial on "not now", the remove-ads
 * subscription, the invite-friends dialog on a given spin count, and the update dialog from the
 * launch intent. Tests start the main screen muted with the home dialog closed, spin with the
 * reels forced, then idle long enough for the popup queue to show its next dialog. Counters such
 * as spinsCountKey, difficultyLevelKey and lastInviteDateKey are seeded in preferences. One test
 * calls the ad wrappers directly to count their close callbacks.
 */
package com.jalrinor.classicslot.dialogs;

import static com.jalrinor.classicslot.AppHost.adsShown;
import static com.jalrinor.classicslot.AppHost.click;
import static com.jalrinor.classicslot.AppHost.prefs;
import static com.jalrinor.classicslot.AppHost.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.ads.Advertisement;
import com.jalrinor.classicslot.ads.Interstitial;
import com.jalrinor.classicslot.ads.OnInterstitialListener;
import com.jalrinor.classicslot.ads.OnRewardedVideoListener;
import com.jalrinor.classicslot.ads.RewardedVideo;
import com.jalrinor.classicslot.dialogs.invitefriendsdialog.InviteFriendsDialog;
import com.jalrinor.classicslot.dialogs.rewardedvideo.WatchRewardedVideoDialog;
import com.jalrinor.classicslot.dialogs.updateavailable.UpdateAvailableDialog;
import com.jalrinor.classicslot.gamemodel.ScoreManager;
import com.jalrinor.classicslot.iap.AdsPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PopupOffersTest {

    /** Long enough for the score count-up of any win and the auto-closing win dialogs after it. */
    private static final long QUEUE_SETTLES_MS = 10 * 60 * 1000;
    /**
     * An accepted video keeps the multiplier at 2 for five minutes.
     */
    private static final long MULTIPLIER_MS = 5 * 60 * 1000;
    /**
     * Symbols passed to landOn for every spin; together they make the losing line that spin relies
     * on.
     */
    private static final int BAR = 1, BELL = 2, GRAPE = 3;

    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        // Above the top badge, so no badge dialog waits in the popup queue.
        prefs().edit().putString("credits_string", "5000000").commit();
    }

    @Test
    public void watchVideoOfferAfterFiveSpinsTurnsOnMultiplier() {
        startAndPlay();
        spin(4);
        // Four spins are not enough; the fifth brings the offer.
        assertNull(showing(WatchRewardedVideoDialog.class));
        spin(1);
        settle();
        Dialog offer = showing(WatchRewardedVideoDialog.class);
        assertNotNull(offer);

        click(offer, R.id.btn_watch_now_watch_rewarded_video);
        assertFalse(offer.isShowing());
        // Watching the video doubles payouts.
        assertEquals(2, scores().getMultiplier());
    }

    @Test
    public void multiplierLastsItsMinutesAndItsSpinsDoNotBringTheOffer() {
        startAndPlay();
        spin(5);
        settle();
        click(showing(WatchRewardedVideoDialog.class), R.id.btn_watch_now_watch_rewarded_video);

        spin(5);
        // Spins made while the multiplier is on do not bring a new offer.
        assertNull(showing(WatchRewardedVideoDialog.class));
        assertEquals(2, scores().getMultiplier());
        // Once its five minutes pass, the multiplier drops back to 1.
        AppHost.idleFor(MULTIPLIER_MS);
        assertEquals(1, scores().getMultiplier());

        // The offer comes again; a second accepted video doubles the payouts again.
        spin(1);
        settle();
        click(showing(WatchRewardedVideoDialog.class), R.id.btn_watch_now_watch_rewarded_video);
        assertEquals(2, scores().getMultiplier());
    }

    @Test
    public void notNowQueuesTheInterstitial() {
        startAndPlay();
        spin(5);
        settle();
        // The count is taken before the click, so exactly one more interstitial can be checked for
        // afterwards.
        int adsShown = adsShown();
        click(showing(WatchRewardedVideoDialog.class), R.id.btn_not_now_watch_rewarded_video);
        assertNull(showing(WatchRewardedVideoDialog.class));
        assertEquals(adsShown + 1, adsShown());
        assertEquals(1, scores().getMultiplier());
    }

    /** The queue and the caller hear of an ad's end once: a failed play or show, not a failed preload. */
    @Test
    public void anAdClosesOnceForAFailedPlayOrShowAndNotForAFailedPreload() {
        startAndPlay();
        List<String> closes = new ArrayList<>();
        // An empty unit id cannot load. The failed preload must fire nothing, but showing the ad
        // must fire the listener and then the queue callback, in that order.
        Interstitial unloadable = new Interstitial(main, "");
        unloadable.setMediationListener((OnInterstitialListener) () -> closes.add("interstitial"));
        unloadable.preload();
        AppHost.idle();
        assertEquals(Collections.emptyList(), closes);
        unloadable.showPopup(() -> closes.add("queue"));
        AppHost.idle();
        assertEquals(Arrays.asList("interstitial", "queue"), closes);

        closes.clear();
        // Loaded ads whose show fails each fire their own close once, and the reward and
        // load-failure callbacks stay silent.
        Interstitial interstitial = new Interstitial(main, "interstitial-unit");
        interstitial.setMediationListener((OnInterstitialListener) () -> closes.add("interstitial"));
        RewardedVideo video = new RewardedVideo(main, "video-unit");
        video.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                closes.add("rewarded");
            }

            @Override
            public void onFailedToLoad() {
                closes.add("failed to load");
            }

            @Override
            public void onClosed() {
                closes.add("video");
            }
        });
        interstitial.preload();
        video.preload();
        AppHost.idle();
        failToShow(interstitial);
        failToShow(video);
        AppHost.idle();
        assertEquals(Arrays.asList("interstitial", "video"), closes);
    }

    /** What the ad service reports when a loaded ad cannot be shown (the stand-in always shows). */
    private static void failToShow(Advertisement ad) {
        // The ad's private callback is read by reflection, and its failure method is called
        // directly.
        FullScreenContentCallback callback = ReflectionHelpers.getField(ad, "contentCallback");
        callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
    }

    @Test
    public void watchNowWithoutNetworkShowsTheAlertInstead() {
        startAndPlay();
        spin(5);
        settle();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the watch button brings the no-internet alert and leaves the
        // multiplier at 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(showing(WatchRewardedVideoDialog.class), R.id.btn_watch_now_watch_rewarded_video);

        AlertDialog alert = showing(AlertDialog.class);
        assertEquals(main.getString(R.string.alert_no_internet_title), shadowOf(alert).getTitle().toString());
        assertEquals(1, scores().getMultiplier());
    }

    @Test
    public void noMoreAdsLeadsToTheSubscriptionThatEndsTheOffer() {
        startAndPlay();
        spin(5);
        settle();
        click(showing(WatchRewardedVideoDialog.class), R.id.btn_no_more_ads_watch_rewarded_video);
        // The monthly subscription is marked as bought before the click, so "remove now" turns ads
        // off and later spins bring no video offer.
        BillingClient.setPurchasedForTesting("remove_ads_monthly", BillingClient.ProductType.SUBS);
        click(showing(RemoveAdsDialog.class), R.id.btn_remove_now);
        assertFalse(AdsPolicy.doShowAds());

        spin(5);
        settle();
        assertNull(showing(WatchRewardedVideoDialog.class));
    }

    @Test
    public void inviteFriendsOnTheNthTotalSpinStoresToday() {
        // Level 4 is the end level already, so the 25th spin queues no bet dialog before the invite.
        prefs().edit().putInt("spinsCountKey", 24).putInt("difficultyLevelKey", 4).commit();
        startAndPlay();
        spin(1);
        settle();
        Dialog invite = showing(InviteFriendsDialog.class);
        assertNotNull(invite);
        // Showing the invite stores today's date as yyyy-MM-dd.
        assertEquals(today(), prefs().getString("lastInviteDateKey", ""));

        click(invite, R.id.btn_no_thanks);
        assertFalse(invite.isShowing());
    }

    @Test
    public void inviteFriendsWaitsForTheNthSpinAndForTheNextDay() {
        // 23 plus one spin makes 24, one short of the 25th, so no invite shows.
        prefs().edit().putInt("spinsCountKey", 23).putInt("difficultyLevelKey", 4).commit();
        startAndPlay();
        spin(1);
        settle();
        assertNull(showing(InviteFriendsDialog.class));

        // The next spin is the 25th, but with today already stored the invite waits for another
        // day.
        prefs().edit().putString("lastInviteDateKey", today()).commit();
        spin(1);
        settle();
        assertNull(showing(InviteFriendsDialog.class));
    }

    @Test
    public void updateAvailableOpensTheStoreLink() {
        Intent intent = AppHost.launch(AppHost.launcherIntent());
        // The flag is set on the launched main-screen intent, and that opens the update dialog at
        // start.
        intent.putExtra("show_new_version_available", true);
        main = AppHost.startMain(intent).get();
        Dialog update = showing(UpdateAvailableDialog.class);

        click(update, R.id.btn_update_positive);
        assertFalse(update.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent carries the play_store_link string as its data.
        assertEquals(main.getString(R.string.play_store_link), store.getDataString());
    }

    /**
     * Starts the main screen, mutes it on the home dialog and closes that dialog. Muted, no sound
     * is started, which keeps Robolectric's media player out of the spins.
     */
    private void startAndPlay() {
        main = AppHost.startMain().get();
        Dialog home = ShadowDialog.getLatestDialog();
        click(home, R.id.btn_sound_home);
        click(home, R.id.btn_play_home);
    }

    /** Losing spins: a win's score count-up would move Robolectric's clock by its own frames. */
    private void spin(int times) {
        for (int i = 0; i < times; i++) {
            // The reels are forced before each click, and 3000 ms of idling runs the spin to its
            // end.
            AppHost.landOn(main, BAR, BELL, GRAPE);
            main.findViewById(R.id.btn_spin).performClick();
            AppHost.idleFor(3000);
        }
    }

    private static void settle() {
        // Ten minutes of idling lets the queue reach and show its next popup.
        AppHost.idleFor(QUEUE_SETTLES_MS);
    }

    private ScoreManager scores() {
        return ReflectionHelpers.getField(main, "mScoresManager");
    }

    private static String today() {
        // Same format as lastInviteDateKey; the US locale keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
