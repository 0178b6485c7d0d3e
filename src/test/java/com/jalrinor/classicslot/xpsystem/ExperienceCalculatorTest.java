/*
 * Tests that ExperienceCalculator turns a credit total into a current badge, a next badge and a
 * percent, and that it reports each badge change to its listener. setUp builds the seven factory
 * badges from the remote defaults and adds them out of threshold order. As a result, the
 * assertions only hold if the calculator orders the badges by itself. The listener records each
 * change as "up Name" or "down Name" in mEvents, which the tests compare as a whole.
 */
package com.jalrinor.classicslot.xpsystem;

import static org.junit.Assert.assertEquals;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.BigNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExperienceCalculatorTest {

    private final ExperienceCalculator mCalculator = new ExperienceCalculator();
    private final List<String> mEvents = new ArrayList<>();
    private BadgeFactory mFactory;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        mFactory = new BadgeFactory(AppHost.loadDefaults());
        mCalculator.setOnBadgeChangeListener(new OnBadgeChangeListener() {
            @Override
            public void onBadgeIncreased(Badge badge) {
                mEvents.add("up " + badge.getName());
            }

            @Override
            public void onBadgeDecreased(Badge badge) {
                mEvents.add("down " + badge.getName());
            }
        });
        // The order here is scrambled on purpose, so the results must come from the thresholds and
        // not from insertion order.
        for (Badge badge : Arrays.asList(mFactory.tripleDiamondBadge(), mFactory.silverBadge(),
                mFactory.newbieBadge(), mFactory.diamondBadge(), mFactory.goldBadge(),
                mFactory.doubleDiamondBadge(), mFactory.platinumBadge())) {
            mCalculator.addBadge(badge);
        }
    }

    /**
     * Sets an absolute credit total; it does not add to the previous one.
     */
    private void credits(long credits) {
        mCalculator.updateExperience(new BigNumber(credits));
    }

    @Test
    public void theBadgeAndItsPercentFollowTheCreditsWithOneEventPerChange() {
        credits(250);
        assertEquals("Newbie", mCalculator.getCurrentBadge().getName());
        assertEquals("Silver", mCalculator.getNextBadge().getName());
        assertEquals(25, mCalculator.getExperiencePercent());
        // The first update lands on Newbie and raises no event.
        assertEquals(Collections.emptyList(), mEvents);

        credits(3000);
        assertEquals(50, mCalculator.getExperiencePercent());
        // 3999 raises no event, so it is still below Gold.
        credits(3999);
        credits(30000);
        assertEquals("Diamond", mCalculator.getNextBadge().getName());
        credits(500);
        assertEquals(50, mCalculator.getExperiencePercent());
        // The jump to 30000 skips Gold but raises one event naming only the badge reached,
        // Platinum. Falling back to 500 raises one "down Newbie" event.
        assertEquals(Arrays.asList("up Silver", "up Platinum", "down Newbie"), mEvents);
    }

    @Test
    public void factoryBadgesCarryTheConfiguredBonusAndAtTheTopTheNextBadgeIsItself() {
        assertEquals("0", mFactory.newbieBadge().getBonusCredits().toString());
        assertEquals("200000", mFactory.doubleDiamondBadge().getBonusCredits().toString());
        // 1250000 lies halfway between the thresholds that enclose it, giving 50%.
        credits(1250000);
        assertEquals(50, mCalculator.getExperiencePercent());
        credits(2000000);
        assertEquals("Triple Diamond", mCalculator.getCurrentBadge().getName());
        // At the top badge there is nothing above, so the next badge is the current one.
        assertEquals("Triple Diamond", mCalculator.getNextBadge().getName());
        // The jump from nothing to Triple Diamond raises a single event.
        assertEquals(Collections.singletonList("up Triple Diamond"), mEvents);
    }
}
