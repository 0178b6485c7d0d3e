/*
 * Drives coin packs, free-coin videos and ad removal through a Robolectric-hosted MainActivity,
 * using the billing client's test hook. A purchase pays only when setPurchasedForTesting has
 * marked that product as owned; otherwise the buy button shows a Purchase error toast and credits
 * stay as they were. A fresh process starts with 250 credits, so each expected total is 250 plus
 * the pack or video amount. The helpers find dialog buttons by their drawable resource id and the
 * bottom banner by its single child, which lets tests check for missing buttons and swapped
 * banners.
 */
package com.jalrinor.classicslot.iap;

import static com.jalrinor.classicslot.AppHost.alarmFor;
import static com.jalrinor.classicslot.AppHost.assertShowing;
import static com.jalrinor.classicslot.AppHost.click;
import static com.jalrinor.classicslot.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.BonusAlarmReceiver;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.dialogs.RemoveAdsDialog;
import com.jalrinor.classicslot.dialogs.coinspurchased.CoinsPurchasedAlertDialog;
import com.jalrinor.classicslot.dialogs.morecoins.MoreCoinsDialog;
import com.jalrinor.classicslot.dialogs.startdialog.view.HomeDialog;
import com.jalrinor.classicslot.dialogs.youwonfreecoins.YouWonFreeCoinsDialog;
import com.jalrinor.classicslot.dialogs.zerocoins.ZeroCoinsTimerDialog;
import com.jalrinor.classicslot.utils.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Set by each test after startMain; every helper reads the activity through it, so no helper
     * may run before that.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.freshProcess();
    }

    @Test
    public void coinPackPaysOnlyWhenBoughtAndFreeVideoPays() {
        main = AppHost.startMain().get();
        Dialog coins = openMoreCoins();
        ListView list = coins.findViewById(R.id.list_view_coins_content);
        // Six packs are listed; the first row shows a base of 1,000 and a total of 1,250 for its
        // price.
        assertEquals(6, list.getAdapter().getCount());
        View firstRow = list.getChildAt(0);
        assertEquals("1,000", text(firstRow, R.id.text_first_number));
        assertEquals("1,250", text(firstRow, R.id.text_third_number));
        assertEquals("$0.99", text(firstRow, R.id.text_free_coins_amount));

        // No product is marked owned yet, so buying fails and credits stay at the starting 250.
        click(button(coins, R.drawable.popup_buy_now));
        assertEquals("Purchase error", ShadowToast.getTextOfLatestToast());
        assertEquals("250", credits());

        BillingClient.setPurchasedForTesting("coins_tier1", BillingClient.ProductType.INAPP);
        click(button(openMoreCoins(), R.drawable.popup_buy_now));
        // 250 + 1250 = 1500: the pack pays the row's total, not its base.
        assertEquals("1500", credits());
        View purchased = assertShowing(CoinsPurchasedAlertDialog.class).getWindow().getDecorView();
        assertEquals("You received 1250 coins.", text(purchased, R.id.coins_purchased_popup_content));

        click(button(openMoreCoins(), R.drawable.popup_free_coins));
        // The free video adds 100: 1500 + 100 = 1600.
        assertEquals("1600", credits());
        assertEquals("100 coins won!", wonTitle());
    }

    @Test
    public void chosenRowIsThePackBought() {
        BillingClient.setPurchasedForTesting("coins_tier3", BillingClient.ProductType.INAPP);
        main = AppHost.startMain().get();
        Dialog coins = openMoreCoins();
        ListView list = coins.findViewById(R.id.list_view_coins_content);
        // Clicking the third row selects it, so the buy button buys coins_tier3: 15250 − 250 =
        // 15000.
        click(list.getChildAt(2));
        click(button(coins, R.drawable.popup_buy_now));
        assertEquals("15250", credits());
    }

    @Test
    public void freeCoinVideosPayMoreEachTimeRunOutAndRefillAfterADay() {
        // A count of 1 allows exactly one more video before the free-coins button disappears.
        prefs().edit().putInt("freeCoinsVideosCountKey", 1).commit();
        main = AppHost.startMain().get();
        click(button(openMoreCoins(), R.drawable.popup_free_coins));
        assertEquals("350", credits());
        assertShowing(YouWonFreeCoinsDialog.class).dismiss();

        Dialog coins = openMoreCoins();
        // With the videos used up, button() returns null for the free-coins drawable while the buy
        // button stays.
        assertNull(button(coins, R.drawable.popup_free_coins));
        assertNotNull(button(coins, R.drawable.popup_buy_now));
        coins.dismiss();

        // 25 hours ago is past the one-day wait, so the free-coins button comes back.
        long dayAndHourAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
        prefs().edit().putLong("freeCoinsLastTimeWatchedVideos", dayAndHourAgo).commit();
        click(button(openMoreCoins(), R.drawable.popup_free_coins));
        // The refilled video pays 150: 350 + 150 = 500.
        assertEquals("500", credits());
        assertEquals("150 coins won!", wonTitle());
    }

    @Test
    public void boughtCoinsCloseTheZeroCoinsDialogAndCancelItsAlarm() {
        // Zero credits make startMain show the countdown and schedule its bonus alarm.
        prefs().edit().putString("credits_string", "0").commit();
        BillingClient.setPurchasedForTesting("coins_tier1", BillingClient.ProductType.INAPP);
        main = AppHost.startMain().get();
        Dialog zero = assertShowing(ZeroCoinsTimerDialog.class);
        assertNotNull(alarmFor(BonusAlarmReceiver.class));

        click(zero.findViewById(R.id.btn_timer_buy_coins));
        Dialog coins = assertShowing(MoreCoinsDialog.class);
        // When opened from the countdown, the coin dialog offers no free-coins video.
        assertNull(button(coins, R.drawable.popup_free_coins));
        click(button(coins, R.drawable.popup_buy_now));

        // 0 + 1250 = 1250; buying coins also closes the countdown and cancels its alarm.
        assertEquals("1250", credits());
        assertFalse(zero.isShowing());
        assertNull(alarmFor(BonusAlarmReceiver.class));
    }

    @Test
    public void removeAdsSubscriptionTurnsAdsOff() {
        main = AppHost.startMain().get();
        // The home dialog is the latest dialog after startup and is reused for both remove-ads
        // attempts below.
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(banner() instanceof AdView);

        click(home.findViewById(R.id.btn_remove_ads_home));
        click(assertShowing(RemoveAdsDialog.class).findViewById(R.id.btn_remove_now));
        // Without an owned subscription the banner stays an AdView and AdsPolicy keeps ads on.
        assertEquals("Purchase error", ShadowToast.getTextOfLatestToast());
        assertTrue(AdsPolicy.doShowAds());
        assertTrue(banner() instanceof AdView);

        BillingClient.setPurchasedForTesting("remove_ads_monthly", BillingClient.ProductType.SUBS);
        click(home.findViewById(R.id.btn_remove_ads_home));
        click(assertShowing(RemoveAdsDialog.class).findViewById(R.id.btn_remove_now));
        assertFalse(AdsPolicy.doShowAds());
        assertInHouseBanner();
        // The same home dialog hides its remove-ads button once ads are off.
        assertEquals(View.GONE, home.findViewById(R.id.btn_remove_ads_home).getVisibility());
    }

    @Test
    public void yearlySubscriptionHeldAtStartTurnsAdsOff() {
        BillingClient.setPurchasedForTesting("remove_ads_yearly", BillingClient.ProductType.SUBS);
        main = AppHost.startMain().get();
        assertFalse(AdsPolicy.doShowAds());
        assertInHouseBanner();
        Dialog home = assertShowing(HomeDialog.class);
        assertEquals(View.GONE, home.findViewById(R.id.btn_remove_ads_home).getVisibility());

        // The in-house banner opens its link with a VIEW intent; getNextStartedActivity returns
        // what the click started.
        click(banner());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/banner", opened.getDataString());
    }

    private void assertInHouseBanner() {
        View banner = banner();
        assertFalse(banner instanceof AdView);
        // Compares the resource id the background was created from, so any view drawn from
        // R.drawable.banner passes.
        assertEquals(R.drawable.banner, shadowOf(banner.getBackground()).getCreatedFromResId());
    }

    private View banner() {
        ViewGroup root = main.findViewById(R.id.layout_bottom_banner_root);
        // Exactly one child, so turning ads off must replace the AdView rather than add a second
        // banner.
        assertEquals(1, root.getChildCount());
        return root.getChildAt(0);
    }

    private Dialog openMoreCoins() {
        click(main.findViewById(R.id.btn_more_coins));
        return assertShowing(MoreCoinsDialog.class);
    }

    private String credits() {
        return Session.getInstance(main).getCredits().toString();
    }

    /**
     * Scans the buttons row and matches each button on the drawable resource it was made from;
     * every child must be an ImageButton or the cast throws. Returns null when no button uses that
     * drawable, which tests use to check that a button is hidden.
     */
    private static ImageButton button(Dialog coins, int drawable) {
        ViewGroup row = coins.findViewById(R.id.linearLayout3);
        for (int i = 0; i < row.getChildCount(); i++) {
            ImageButton button = (ImageButton) row.getChildAt(i);
            if (shadowOf(button.getDrawable()).getCreatedFromResId() == drawable) {
                return button;
            }
        }
        return null;
    }

    private static String wonTitle() {
        // Asserts that the won dialog is showing and reads its title, such as 100 coins won!
        View won = assertShowing(YouWonFreeCoinsDialog.class).getWindow().getDecorView();
        return text(won, R.id.text_title_you_won_free_coins);
    }

    private static String text(View parent, int id) {
        return AppHost.text(parent.findViewById(id));
    }
}
