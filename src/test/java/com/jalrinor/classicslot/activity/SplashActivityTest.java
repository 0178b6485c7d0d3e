/*
 * Checks the launch screen under Robolectric. Started with a launcher intent, it loads the
 * remote-config defaults, starts MainActivity and finishes itself. With a link extra, it opens
 * that link with a view intent instead. Each test begins from AppHost.freshProcess, so nothing
 * from an earlier test carries over.
 */
package com.jalrinor.classicslot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppHost.freshProcess();
    }

    /**
     * setup() drives create, start and resume. The idle that follows lets work posted during
     * creation run, such as starting the next activity, before anything is asserted.
     */
    private static Activity splash(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        AppHost.idle();
        return splash;
    }

    @Test
    public void launchLoadsTheConfigDefaultsAndStartsTheMainScreen() {
        Activity splash = splash(AppHost.launcherIntent());

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("openFromNotification"));
        assertTrue(splash.isFinishing());
        // Once the defaults are loaded, the starting difficulty level is expected to be 2.
        assertEquals(2, RemoteConfigManager.getInstance().getDifficultyLevelStart());

        // AppHost.launch gives back the intent the launch produces. The notification flag must be
        // carried on to it, with single-top set so a main screen already on top is not started a
        // second time.
        Intent fromBonus = AppHost.launch(AppHost.launcherIntent().putExtra("openFromNotification", true));
        assertTrue(fromBonus.getBooleanExtra("openFromNotification", false));
        assertTrue((fromBonus.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void aLinkExtraOpensTheLinkInsteadOfTheMainScreen() {
        Activity splash = splash(AppHost.launcherIntent().putExtra("link", "https://example.com/news"));

        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());
        // Only one activity is started: the main screen is not opened after the link.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
