/*
 * Robolectric tests that drive MainActivity from a fresh process state each time: setUp resets the
 * statics, saves difficulty level 1 and pauses the choreographer, and start() launches through the
 * splash screen. Helpers advance the main looper in 100 ms frames so the reel and credit-counting
 * animations actually play. Before a spin, AppHost.landOn forces the payline symbols. Assertions
 * read the screen text, the latest or showing dialogs, the saved preferences and the interstitial
 * count from the log.
 */
package com.jalrinor.classicslot.activity;

import static com.jalrinor.classicslot.AppHost.adsShown;
import static com.jalrinor.classicslot.AppHost.assertShowing;
import static com.jalrinor.classicslot.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.badgechanged.BadgeDownDialog;
import com.jalrinor.classicslot.dialogs.badgechanged.BadgeUpDialog;
import com.jalrinor.classicslot.dialogs.betincreaseddialog.BetIncreasedDialog;
import com.jalrinor.classicslot.dialogs.bettoolarge.BetTooLargeDialog;
import com.jalrinor.classicslot.dialogs.creditspopup.CreditsPopupDialog;
import com.jalrinor.classicslot.dialogs.largewin.BigWinDialog;
import com.jalrinor.classicslot.dialogs.largewin.JackpotDialog;
import com.jalrinor.classicslot.gamemodel.ScoreManager;
import com.jalrinor.classicslot.gamemodel.Winning;
import com.jalrinor.classicslot.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The slot screen: spin, bets, big wins, badges, credits popup, credits broadcast, sessions. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Item positions on each reel passed to landOn; BAR, BELL, GRAPE serves as a losing line,
     * since it leaves exactly the bet taken off.
     */
    static final int SEVEN = 0, BAR = 1, BELL = 2, GRAPE = 3;
    /** A spin turns the reels for 2.6 s once the first frame comes. */
    static final int SPIN_MS = 5000;

    ActivityController<MainActivity> controller;
    MainActivity main;

    /**
     * Difficulty level 1 puts no blank on the reels, so the payline symbols decide the win. The
     * paused choreographer lets animations (reels, counting credits) run only as the clock moves.
     */
    @Before
    public void setUp() {
        AppHost.freshProcess();
        ShadowChoreographer.setPaused(true);
        prefs().edit().putInt("difficultyLevelKey", 1).commit();
    }

    void start() {
        controller = AppHost.startMain();
        main = controller.get();
        step();
    }

    /** Runs the main looper for that long, a frame every 100 ms (a single jump plays no animation). */
    static void run(long millis) {
        // Rounds up to whole frames: run(250) idles three times, for 300 ms in all.
        for (long t = 0; t < millis; t += 100) {
            AppHost.idleFor(100);
        }
    }

    /** Runs the main looper past the next frame, which the paused choreographer holds back. */
    static void step() {
        run(100);
    }

    String text(int id) {
        return AppHost.text(main.findViewById(id));
    }

    void click(int id) {
        main.findViewById(id).performClick();
        step();
    }

    static void touch(View view, int action) {
        // A touch at the view's origin with zero times and meta state; only the action matters to
        // these tests.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        step();
    }

    void press(int layoutId) {
        touch(main.findViewById(layoutId), MotionEvent.ACTION_DOWN);
        touch(main.findViewById(layoutId), MotionEvent.ACTION_UP);
    }

    static void sendCredits(String credits) {
        // Setting the package makes the broadcast explicit, so it reaches the app's own receivers;
        // the credits go as text, which is how "12_345" can arrive.
        AppHost.context().sendBroadcast(new Intent("test-c")
                .setPackage(AppHost.context().getPackageName()).putExtra("credits", credits));
        step();
    }

    WheelView wheel(int id) {
        return (WheelView) main.findViewById(id);
    }

    void landOn(int first, int second, int third) {
        AppHost.landOn(main, first, second, third);
    }

    void spinTo(int first, int second, int third) {
        // The landing listener must be in place before the click, so it runs when the last reel
        // stops.
        landOn(first, second, third);
        click(R.id.btn_spin);
        run(SPIN_MS);
    }

    @Test
    public void spinTurnsTheReelsAndAddsTheWinLessTheBet() {
        start();
        click(R.id.btn_betone);

        // Clicked without stepping: the bet is taken at once, 250 - 1 = 249, and spin is disabled
        // before any frame runs.
        main.findViewById(R.id.btn_spin).performClick();
        assertFalse(main.findViewById(R.id.btn_spin).isEnabled());
        assertEquals("249", text(R.id.txt_credits));
        run(SPIN_MS);
        assertTrue(main.findViewById(R.id.btn_spin).isEnabled());

        // The reels stop at random, so the expected win is worked out from their resting positions
        // with the same paytable at bet 1.
        Winning payline = new Winning();
        payline.setItems(wheel(1).getCurrentItemPos(), wheel(2).getCurrentItemPos(), wheel(3).getCurrentItemPos());
        ScoreManager paytable = new ScoreManager(payline);
        paytable.setBet(1);
        long won = Long.parseLong(paytable.wonScores().toString());
        // Allows 100 ms per credit won plus one frame, enough for the counting animation to reach
        // the final total.
        run(won * 100 + 100);

        String credits = String.valueOf(250 - 1 + won);
        assertEquals(credits, text(R.id.txt_credits));
        assertEquals(credits, prefs().getString("credits_string", null));
        assertEquals(1, prefs().getInt("spinsCountKey", 0));
    }

    @Test
    public void aBetLargerThanTheCreditsOpensItsDialogInsteadOfSpinning() {
        start();
        // Two credits are below the starting bet of 3, so a spin must not start.
        sendCredits("2");

        main.findViewById(R.id.btn_spin).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BetTooLargeDialog);
        assertTrue(dialog.isShowing());
        assertTrue(main.findViewById(R.id.btn_spin).isEnabled());
        assertEquals("2", text(R.id.txt_credits));
    }

    @Test
    public void betButtonsMoveTheBetWithinThePoolAndBetMaxSpins() {
        start();
        assertEquals("3", text(R.id.txt_bet));

        // At level 1 the bet runs from 1 to 3: bet-one steps 1, 2, plus stops at 3, and three
        // minus presses stop at 1.
        click(R.id.btn_betone);
        assertEquals("1", text(R.id.txt_bet));
        click(R.id.btn_betone);
        assertEquals("2", text(R.id.txt_bet));
        press(R.id.layout_btn_bet_plus);
        press(R.id.layout_btn_bet_plus);
        assertEquals("3", text(R.id.txt_bet));
        press(R.id.layout_btn_bet_minus);
        press(R.id.layout_btn_bet_minus);
        press(R.id.layout_btn_bet_minus);
        assertEquals("1", text(R.id.txt_bet));

        // Bet max both sets 3 and spins: 250 - 3 = 247.
        main.findViewById(R.id.btn_betmax).performClick();
        assertEquals("3", text(R.id.txt_bet));
        assertEquals("247", text(R.id.txt_credits));
        assertFalse(main.findViewById(R.id.btn_spin).isEnabled());
        run(SPIN_MS);
        assertEquals(1, prefs().getInt("spinsCountKey", 0));
    }

    @Test
    public void levelIncreaseUnlocksBetsAndOpensTheBetIncreasedDialog() {
        // Twenty saved spins make this spin the 21st, after which the level must read 4.
        prefs().edit().putInt("spinsCountKey", 20).commit();
        start();

        spinTo(BAR, BELL, GRAPE);

        assertEquals(4, prefs().getInt("difficultyLevelKey", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BetIncreasedDialog);
        assertTrue(AppHost.text(dialog, R.id.text_bet_increased_body).contains("10"));

        landOn(BAR, BELL, GRAPE);
        // The dialog's spin button closes it, sets the bet to 10 and spins: 247 - 10 = 237, since
        // the earlier spin lost.
        dialog.findViewById(R.id.btn_bet_increased_spin).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("10", text(R.id.txt_bet));
        assertEquals("237", text(R.id.txt_credits));
        run(SPIN_MS);
        // Plus stays at 10 and minus goes to 5, so 10 is the top of the new bet pool and 5 the
        // step below it.
        press(R.id.layout_btn_bet_plus);
        assertEquals("10", text(R.id.txt_bet));
        press(R.id.layout_btn_bet_minus);
        assertEquals("5", text(R.id.txt_bet));
    }

    /** The showing dialog of that type, asserted to be the latest dialog. */
    static <T extends Dialog> T latest(Class<T> type) {
        // Showing alone is not enough: a dialog queued behind another must not pass as the one on
        // top.
        T dialog = assertShowing(type);
        assertSame(ShadowDialog.getLatestDialog(), dialog);
        return dialog;
    }

    /**
     * Tap-to-close is armed when the zoom-in ends; Robolectric draws no frames for view
     * animations, so the test runs that animation to its end first.
     */
    static void tapToClose(Dialog largeWin) {
        Animation zoomIn = largeWin.findViewById(R.id.img_view_large_win).getAnimation();
        // Moving the start to 0 and asking for the transformation at the full duration ends the
        // animation, so its end handler arms tap-to-close.
        zoomIn.setStartTime(0);
        zoomIn.getTransformation(zoomIn.getDuration(), new Transformation());
        largeWin.findViewById(R.id.layout_relative_large_win_root).performClick();
        assertFalse(largeWin.isShowing());
    }

    @Test
    public void jackpotAndBigWinDialogsOpenFromTheQueueAndTheInterstitialFollows() {
        start();

        // 5247 = 250 - 3 + 5000, so three sevens at bet 3 pay 5000.
        spinTo(SEVEN, SEVEN, SEVEN);
        assertEquals("5247", prefs().getString("credits_string", null));
        tapToClose(latest(JackpotDialog.class));
        // The interstitial waits until the jackpot dialog has closed and one more frame has run,
        // and the badge-up dialog comes only after that.
        assertEquals(0, adsShown());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BadgeUpDialog);
        step();
        assertEquals(1, adsShown());
        Dialog badgeUp = latest(BadgeUpDialog.class);
        assertEquals("Gold", AppHost.text(badgeUp, R.id.text_badge_name_badge_changed));
        badgeUp.findViewById(R.id.btn_badge_changed_positive).performClick();
        step();

        spinTo(BAR, BAR, BAR);
        // Traced: 5247 + 2000 - 3 + 180 = 7424 saved after the three bars.
        assertEquals(String.valueOf(5247 + 2000 - 3 + 180), prefs().getString("credits_string", null));
        tapToClose(latest(BigWinDialog.class));
        step();
        assertEquals(2, adsShown());
    }

    @Test
    public void crossingABadgeThresholdOpensBadgeUpAndFallingBackBadgeDown() {
        start();

        // 1000 credits reach Silver; once it is confirmed, the credits read 1500, so confirming
        // adds 500.
        sendCredits("1000");
        Dialog up = latest(BadgeUpDialog.class);
        assertEquals("Silver", AppHost.text(up, R.id.text_badge_name_badge_changed));
        up.findViewById(R.id.btn_badge_changed_positive).performClick();
        step();
        assertFalse(up.isShowing());
        assertEquals("1500", text(R.id.txt_credits));

        // 1001 less the bet of 3 is 998, below the threshold just crossed, so the losing spin
        // opens badge-down back to Newbie.
        sendCredits("1001");
        spinTo(BAR, BELL, GRAPE);
        Dialog down = latest(BadgeDownDialog.class);
        assertEquals("Newbie", AppHost.text(down, R.id.text_badge_name_badge_changed));
        assertEquals("998", text(R.id.txt_credits));
    }

    @Test
    public void touchingTheCreditsShowsTheFullNumber() {
        start();
        sendCredits("123456789");
        assertEquals("123M+", text(R.id.txt_credits));

        // A down on the credits text opens the popup with the full grouped number; the up goes to
        // the activity, not to the view, and closes it.
        touch(main.findViewById(R.id.txt_credits), MotionEvent.ACTION_DOWN);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof CreditsPopupDialog);
        assertEquals("123,456,789", AppHost.text(popup, R.id.text_credits_popup));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        step();
        assertFalse(popup.isShowing());

        // The bet of 3 shows in the popup at once, before the reels stop: 123,456,786.
        main.findViewById(R.id.btn_spin).performClick();
        touch(main.findViewById(R.id.txt_credits), MotionEvent.ACTION_DOWN);
        assertEquals("123,456,786", AppHost.text(ShadowDialog.getLatestDialog(), R.id.text_credits_popup));
    }

    @Test
    public void theCreditsBroadcastSetsTheCredits() {
        start();

        sendCredits("12_345");

        assertEquals("12345", text(R.id.txt_credits));
        spinTo(BAR, BELL, GRAPE);
        assertEquals("12342", prefs().getString("credits_string", null));
    }

    @Test
    public void creditsBetAndSpinsAreSavedAndBackOnTheNextStart() {
        start();
        spinTo(BAR, BELL, GRAPE);
        click(R.id.btn_betone);
        sendCredits("600");

        // The bet is checked as saved after stop, and the credits and spin count only after
        // destroy.
        controller.pause().stop();
        assertEquals(1L, prefs().getLong("bet", 0));
        controller.destroy();
        assertEquals("600", prefs().getString("credits_string", null));
        assertEquals(1, prefs().getInt("spinsCountKey", 0));

        // Clearing the statics again makes the second start read everything back from preferences.
        AppHost.freshProcess();
        start();
        assertEquals("600", text(R.id.txt_credits));
        spinTo(BAR, BELL, GRAPE);
        assertEquals(2, prefs().getInt("spinsCountKey", 0));
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheSessionCredits() {
        start();
        // Holds the destroyed activity: after a new start, a credits broadcast updates only the
        // new screen, and the old one still shows 250.
        MainActivity closed = main;
        controller.pause().stop().destroy();

        start();
        sendCredits("700");
        assertEquals("700", text(R.id.txt_credits));
        assertEquals("250", AppHost.text(closed.findViewById(R.id.txt_credits)));
    }
}
