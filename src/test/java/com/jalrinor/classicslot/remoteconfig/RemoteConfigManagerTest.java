/*
 * Tests RemoteConfigManager's local fallbacks under Robolectric, starting each test from
 * AppHost.freshProcess() and the manager that AppHost.loadDefaults() returns. Remote values are
 * set as key/value pairs with AppHost.remoteValues. The tests check that the XML defaults parse,
 * that every public no-argument getter gives a non-null value with no remote values, that
 * unparsable remote values give way to the local default, and that flags accept only "Yes".
 */
package com.jalrinor.classicslot.remoteconfig;

import static com.jalrinor.classicslot.AppHost.loadDefaults;
import static com.jalrinor.classicslot.AppHost.remoteValues;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.xpsystem.BadgeTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    private RemoteConfigManager mManager;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        mManager = loadDefaults();
    }

    @Test
    public void theDefaultsFileParsesIntoKeyValuePairs() {
        RemoteDefaultValuesManager defaults = new RemoteDefaultValuesManager(
                AppHost.context().getResources().getXml(R.xml.remote_config_defaults));
        assertEquals("Your daily bonus of %d coins is waiting for you!",
                defaults.getValueByKey("DailyBonusNotificationText"));
        // A key missing from the defaults file gives null rather than throwing.
        assertNull(defaults.getValueByKey("NoSuchKey"));
    }

    @Test
    public void everyGetterHasAWorkingLocalDefaultWhenTheRemoteHasNoValue() throws Exception {
        // Badge values have no fallback for an empty remote value, so they come from the defaults
        // the remote config was given.
        for (BadgeTypeEnum type : BadgeTypeEnum.values()) {
            String key = type.getInternalNameAsKey();
            assertTrue(key, mManager.getCreditsThresholdForBadge(key).signum() >= 0);
            // NEWBIE is exempt because its configured bonus is zero; ExperienceCalculatorTest
            // asserts "0" for it.
            assertTrue(key, type == BadgeTypeEnum.NEWBIE || mManager.getCreditsBonusForBadge(key).signum() > 0);
        }
        // Called with no pairs only after the badge loop, so the reflective checks below run with
        // no remote value at all.
        remoteValues();
        // Each public, non-static, zero-argument method declared on the class is treated as a
        // getter, so a new getter is checked without changing this test.
        for (Method getter : RemoteConfigManager.class.getDeclaredMethods()) {
            if (Modifier.isPublic(getter.getModifiers()) && !Modifier.isStatic(getter.getModifiers())
                    && getter.getParameterCount() == 0) {
                try {
                    assertNotNull(getter.getName(), getter.invoke(mManager));
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so the failure shows the getter's own
                    // exception under its name.
                    throw new AssertionError(getter.getName(), e.getCause());
                }
            }
        }
        // Tiers 1 to 6 must each have coins, a price, the show flag and a SKU.
        for (int tier = 1; tier <= 6; tier++) {
            assertTrue(mManager.getTierCoinPurchaseNumCoins(tier) > 0);
            assertTrue(mManager.getTierCoinPurchaseAmount(tier) > 0);
            assertTrue(mManager.getTierCoinPurchaseShow(tier));
            assertFalse(mManager.getTierPurchaseSKU(tier).isEmpty());
        }
        for (int day = 1; day <= 5; day++) {
            // The default multiple for day N is N, so day 3 gives 3.
            assertEquals(day, mManager.getDayNBonusMultiple(day));
        }
    }

    @Test
    public void anEmptyOrUnparsableRemoteValueFallsBackToTheLocalDefault() {
        // "two" and "x1.5" cannot be parsed; the keys asserted just below are either unparsable or
        // not set.
        remoteValues("DifficultyLevelStart", "two", "CoinsPurchaseMultiplier", "x1.5",
                "DailyBonusDefault", "250", "SpinButtonGlowPulseSpeedSeconds", "2.5",
                "AdBottomBannerId", "remote-banner", "CreditsThresholdForBadgeGold", "7000");
        // Defaults win here: the start level stays 2 despite "two", and the multiplier stays 1.25
        // despite "x1.5".
        assertEquals(4, mManager.getDifficultyLevelEnd());
        assertEquals(2, mManager.getDifficultyLevelStart());
        assertEquals(1.25, mManager.getCoinsPurchaseMultiplier(), 0);
        assertTrue(mManager.shouldSpinButtonGlow());
        assertEquals("remove_ads_monthly", mManager.getRemoveAdsMonthlySku());

        // Parsable remote values replace the defaults.
        assertEquals(250, mManager.getDailyBonusDefault());
        assertEquals(2.5, mManager.getSpinButtonPulseSpeedSeconds(), 0);
        assertEquals("remote-banner", mManager.getAdBottomBannerId());
        // The getter takes the badge suffix, so "Gold" reads the key CreditsThresholdForBadgeGold.
        assertEquals("7000", mManager.getCreditsThresholdForBadge("Gold").toString());
    }

    @Test
    public void onlyAnExactYesIsTrue() {
        remoteValues("AllowFaceBookConnect", "Yes", "SpinButtonGlow", "No",
                "ShowMoreCoinsButton", "yes", "ShowFreeCoinsButton", "true");
        assertTrue(mManager.shouldAllowFaceBookConnect());
        assertFalse(mManager.shouldSpinButtonGlow());
        // The match is case-sensitive, so "yes" and "true" are false, like "No".
        assertFalse(mManager.shouldShowMoreCoinsButton());
        assertFalse(mManager.shouldShowFreeCoinsButton());
    }
}
