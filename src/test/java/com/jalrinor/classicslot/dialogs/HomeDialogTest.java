/*
 * Checks the home dialog that MainActivity shows on start: the credits line, the current and next
 * badge with a progress bar, and the sound, buy coins, remove ads and play buttons. A second test
 * reopens it with a screen-on broadcast and checks three things. The new dialog keeps the mute
 * state and follows credits sent by broadcast, and a further screen-on while one is showing does
 * not stack another. Mute state is read from MainActivity's mSounds field by reflection.
 */
package com.jalrinor.classicslot.dialogs;

import static com.jalrinor.classicslot.AppHost.click;
import static com.jalrinor.classicslot.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.Sounds;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.dialogs.morecoins.MoreCoinsDialog;
import com.jalrinor.classicslot.dialogs.startdialog.view.HomeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        main = AppHost.startMain().get();
    }

    @Test
    public void homeDialogShowsProgressAndRunsItsButtons() {
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home instanceof HomeDialog);
        assertTrue(home.isShowing());
        // A fresh process shows 250 credits, with the Newbie badge at 25 progress towards Silver.
        assertEquals("Credits: 250", text(home, R.id.text_credits_home));
        assertEquals("Newbie", text(home, R.id.text_badge_current_home));
        assertEquals("Silver", text(home, R.id.text_badge_next_home));
        assertEquals(25, ((ProgressBar) home.findViewById(R.id.progress_badge_home)).getProgress());

        click(home, R.id.btn_sound_home);
        assertTrue(sounds().isMuted());
        // The icon is identified by the resource it was created from.
        assertEquals(R.drawable.home_sound_off, soundIcon(home));

        click(home, R.id.btn_buy_coins_home);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MoreCoinsDialog);
        // Each opened dialog is dismissed, so the next getLatestDialog returns the dialog from the
        // next click.
        ShadowDialog.getLatestDialog().dismiss();

        click(home, R.id.btn_remove_ads_home);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        click(home, R.id.btn_play_home);
        assertFalse(home.isShowing());
    }

    @Test
    public void reopenedHomeDialogKeepsMuteAndFollowsCredits() {
        Dialog first = ShadowDialog.getLatestDialog();
        click(first, R.id.btn_sound_home);
        click(first, R.id.btn_play_home);

        // A screen-on broadcast makes the main screen show a new home dialog rather than reuse the
        // first.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.idle();
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home instanceof HomeDialog);
        assertNotSame(first, home);
        assertEquals(R.drawable.home_sound_off, soundIcon(home));

        // The credits extra is the string "3_000", which the dialog is expected to show as 3000:
        // Silver now, with Gold next at 50 progress.
        main.sendBroadcast(new Intent("test-c").putExtra("credits", "3_000").setPackage(main.getPackageName()));
        AppHost.idle();
        assertEquals("Credits: 3000", text(home, R.id.text_credits_home));
        assertEquals("Silver", text(home, R.id.text_badge_current_home));
        assertEquals("Gold", text(home, R.id.text_badge_next_home));
        assertEquals(50, ((ProgressBar) home.findViewById(R.id.progress_badge_home)).getProgress());

        click(home, R.id.btn_sound_home);
        assertFalse(sounds().isMuted());
        assertEquals(R.drawable.home_sound_on, soundIcon(home));

        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.idle();
        int showingHomes = 0;
        // Of all dialogs shown, exactly one home dialog may still be showing, and it must be the
        // one already open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeDialog && dialog.isShowing()) {
                showingHomes++;
                assertSame(home, dialog);
            }
        }
        assertEquals(1, showingHomes);
    }

    private Sounds sounds() {
        return ReflectionHelpers.getField(main, "mSounds");
    }

    private static int soundIcon(Dialog home) {
        ImageButton sound = home.findViewById(R.id.btn_sound_home);
        return shadowOf(sound.getDrawable()).getCreatedFromResId();
    }
}
