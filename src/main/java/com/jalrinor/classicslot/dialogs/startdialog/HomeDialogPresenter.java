/*
 * Setters store their values in fields, and the state methods push them to the view only while it
 * is attached. onViewCreated replays the stored remove-ads flag, sound state and badges, then
 * reads the credits. Credits are never stored; they are read from Session each time they are
 * shown. Click handlers log through a FirebaseEventSender built on the view's context. Then they
 * either dismiss the view or call the host callback.
 */
package com.jalrinor.classicslot.dialogs.startdialog;

import android.content.Context;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.abbreviation.CreditsForStartDialogAbbreviator;
import com.jalrinor.classicslot.utils.FirebaseEventSender;
import com.jalrinor.classicslot.utils.Session;
import com.jalrinor.classicslot.xpsystem.Badge;

/**
 * Presenter of the home dialog. It keeps what the host sets before the dialog is shown, applies
 * it once the view is created, and hands the view's button presses on to the host. After
 * unsubscribeFromListeners every method does nothing.
 */
public class HomeDialogPresenter implements HomeContract.Presenter {
    /**
     * Null after unsubscribeFromListeners; every handler that needs the view or the event sender
     * checks it first.
     */
    private HomeContract.View mView;
    private IStartDialogCallback mCallback;
    private boolean mShowRemoveAdsBtn;
    private boolean mMuted;
    private Badge mCurrentBadge;
    private Badge mNextBadge;
    private int mProgressPercent;

    public HomeDialogPresenter(HomeContract.View view) {
        mView = view;
    }

    @Override
    public void setCallback(IStartDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setShowRemoveAdsBtn(boolean show) {
        // Only stores the flag; a view already showing changes only when
        // forceRefreshRemoveAdsButton runs.
        mShowRemoveAdsBtn = show;
    }

    @Override
    public void forceRefreshRemoveAdsButton() {
        if (mView != null) {
            mView.showRemoveAdsButton(mShowRemoveAdsBtn);
        }
    }

    @Override
    public void setSoundMuted(boolean muted) {
        mMuted = muted;
        if (mView != null) {
            mView.showSoundMuted(mMuted);
        }
    }

    @Override
    public void updateExperience(Badge currentBadge, Badge nextBadge, int progressPercent) {
        mCurrentBadge = currentBadge;
        mNextBadge = nextBadge;
        mProgressPercent = progressPercent;
        showExperience();
    }

    private void showExperience() {
        // A null current badge means updateExperience has not been called yet. The next badge is
        // passed on unchecked, and the view reads it, so updateExperience must be given a non-null
        // one.
        if (mView != null && mCurrentBadge != null) {
            mView.showExperience(mCurrentBadge, mNextBadge, mProgressPercent);
        }
    }

    @Override
    public void updateCreditsText() {
        if (mView == null) {
            return;
        }
        // Read fresh on each call, so the view shows the balance as of this moment.
        BigNumber credits = Session.getInstance(mView.getContext()).getCredits();
        CreditsForStartDialogAbbreviator abbreviator = new CreditsForStartDialogAbbreviator();
        mView.showCredits(abbreviator.abbreviate(credits));
    }

    @Override
    public void unsubscribeFromListeners() {
        mView = null;
        mCallback = null;
    }

    @Override
    public void onViewCreated() {
        // All four steps re-push stored state. Calls made before the layout existed did nothing on
        // the view.
        forceRefreshRemoveAdsButton();
        // Re-sends the unchanged stored flag just so it reaches the now-created view.
        setSoundMuted(mMuted);
        showExperience();
        updateCreditsText();
    }

    @Override
    public void onPlayClicked() {
        if (mView == null) {
            return;
        }
        eventSender().sendPlayNowButton();
        mView.dismiss();
    }

    @Override
    public void onCloseClicked() {
        if (mView == null) {
            return;
        }
        eventSender().sendExitCrossButton();
        mView.dismiss();
    }

    @Override
    public void onSoundClicked() {
        // The callback is required because the result of toggleSound decides which event is logged
        // and which icon is shown.
        if (mView == null || mCallback == null) {
            return;
        }
        // Example: with sound on, toggleSound returns true, so the disable event is logged and the
        // muted icon is shown.
        boolean muted = mCallback.toggleSound();
        if (muted) {
            eventSender().sendSoundDisableButton();
        } else {
            eventSender().sendSoundEnableButton();
        }
        setSoundMuted(muted);
    }

    @Override
    public void onBuyCoinsClicked() {
        // The host logs this button itself.
        if (mCallback != null) {
            mCallback.onBuyCoinsBtnClicked();
        }
    }

    @Override
    public void onRemoveAdsClicked() {
        if (mView == null || mCallback == null) {
            return;
        }
        eventSender().sendRemoveAdsOnHomeScreen();
        mCallback.onRemoveAdsButtonClicked();
    }

    @Override
    public void onHighScoresClicked() {
        if (mView == null || mCallback == null) {
            return;
        }
        eventSender().sendHighScoresButton();
        mCallback.highScores();
    }

    @Override
    public void onRateUsClicked() {
        if (mView == null || mCallback == null) {
            return;
        }
        eventSender().sendRateUsButton();
        Context context = mView.getContext();
        mCallback.openUrl(context.getString(R.string.play_store_link));
    }

    /**
     * Dereferences mView; every caller has already checked that it is not null.
     */
    private FirebaseEventSender eventSender() {
        return new FirebaseEventSender(mView.getContext());
    }
}
