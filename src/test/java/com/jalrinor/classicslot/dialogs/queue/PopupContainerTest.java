/*
 * Checks that PopupContainer objects in a PriorityQueue come out lowest priority number first and
 * that each wrapped popup is shown and then detached once. The fake popups write to a shared event
 * list and dismiss themselves at once, so a single showNext call drains the whole queue
 * synchronously before the assertion reads the list.
 */
package com.jalrinor.classicslot.dialogs.queue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class PopupContainerTest {

    /**
     * Built without a comparator, so the queue orders by PopupContainer's own comparison; 11 is
     * only the starting capacity and has nothing to do with the badge's priority.
     */
    private final Queue<PopupContainer> mQueue = new PriorityQueue<>(11);
    private final List<String> mEvents = new ArrayList<>();

    /** A popup that goes away as soon as it is shown. */
    private Popupable popup(final String name) {
        return new Popupable() {
            @Override
            public void showPopup(OnPopupableDismissListener listener) {
                // Logging the name before calling onDismissed puts each shown entry ahead of its
                // detach entry.
                mEvents.add(name);
                listener.onDismissed();
            }

            @Override
            public void detachListeners() {
                mEvents.add("detach " + name);
            }
        };
    }

    /** Drains the queue the way MainActivity.showPopupable does: the next one on each dismissal. */
    private void showNext() {
        final PopupContainer container = mQueue.poll();
        if (container != null) {
            // Each dismissal calls showNext from inside the previous showPopup, so the recursion
            // grows one level deeper per queued popup.
            container.showPopup(() -> {
                container.detachListeners();
                // The expected list has one detach per popup, so the detachListeners call after
                // releasePopupable must not reach the released popup.
                container.releasePopupable();
                container.detachListeners();
                showNext();
            });
        }
    }

    @Test
    public void lowerPriorityComesOutFirstAndEachPopupIsDetachedOnDismissal() {
        mQueue.add(new PopupContainer(popup("badge"), 11));
        mQueue.add(new PopupContainer(popup("video offer"), 3));
        mQueue.add(new PopupContainer(popup("interstitial"), 2));
        mQueue.add(new PopupContainer(popup("big win"), 1));

        showNext();

        // Priorities 1, 2, 3 and 11 give big win, interstitial, video offer, badge, whatever order
        // they were added in.
        assertEquals(Arrays.asList("big win", "detach big win", "interstitial", "detach interstitial",
                "video offer", "detach video offer", "badge", "detach badge"), mEvents);
    }
}
