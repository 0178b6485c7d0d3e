package com.jalrinor.classicslot.dialogs.startdialog;

import android.content.Context;

import com.jalrinor.classicslot.xpsystem.Badge;

/**
 * The home dialog's view and presenter.
 */
public interface HomeContract {

    /**
     * The show methods may be called before the layout exists.
     */
    interface View {

        /**
         * Must be set before the view is created, because creating it calls back into the
         * presenter.
         */
        void setPresenter(Presenter presenter);

        Context getContext();

        /**
         * Does nothing until the view is created.
         */
        void showCredits(String credits);

        /**
         * Does nothing until the view is created.
         */
        void showExperience(Badge currentBadge, Badge nextBadge, int progressPercent);

        /**
         * Does nothing until the view is created.
         */
        void showSoundMuted(boolean muted);

        /**
         * Does nothing until the view is created.
         */
        void showRemoveAdsButton(boolean show);

        void dismiss();
    }

    /**
     * After unsubscribeFromListeners, the button handlers do nothing.
     */
    interface Presenter {

        void setCallback(IStartDialogCallback callback);

        /**
         * This only stores the value. It is shown on view creation or on
         * forceRefreshRemoveAdsButton.
         */
        void setShowRemoveAdsBtn(boolean show);

        /**
         * Shows or hides the remove ads button on the live view as last set.
         */
        void forceRefreshRemoveAdsButton();

        /**
         * Stored, and shown at once if the view exists.
         */
        void setSoundMuted(boolean muted);

        /**
         * nextBadge must not be null whenever currentBadge is set, because the view reads both.
         */
        void updateExperience(Badge currentBadge, Badge nextBadge, int progressPercent);

        void updateCreditsText();

        /**
         * Drops the view and the callback; later calls do nothing.
         */
        void unsubscribeFromListeners();

        /**
         * Called by the view once its layout exists, so the state set before is shown.
         */
        void onViewCreated();

        void onPlayClicked();

        void onCloseClicked();

        void onSoundClicked();

        void onBuyCoinsClicked();

        void onRemoveAdsClicked();

        void onHighScoresClicked();

        void onRateUsClicked();
    }
}
