/*
 * The constructor gives the dialog a non-floating theme with no action bar. onCreate inflates the
 * layout and keeps the views that the show methods change. It routes each button's click to one
 * presenter method, then calls onViewCreated so that state set earlier appears. The show methods
 * test their views for null because the presenter may call them before onCreate. setPresenter must
 * be called before the dialog is shown, since onCreate and every click use the presenter without a
 * check.
 */
package com.jalrinor.classicslot.dialogs.startdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.startdialog.HomeContract;
import com.jalrinor.classicslot.xpsystem.Badge;

/**
 * Full-screen home dialog over the slot screen: credits, badge progress and the home-screen
 * buttons. Its presenter decides what each button does. The show methods do nothing until the
 * layout is created.
 */
public class HomeDialog extends Dialog implements HomeContract.View {
    /**
     * Set through setPresenter before showing. onCreate and every click listener call it
     * unconditionally.
     */
    private HomeContract.Presenter mPresenter;
    /**
     * This field and the view fields below stay null until onCreate. The show methods test them to
     * tell whether the layout exists yet.
     */
    private TextView mCreditsTextView;
    private ImageView mCurrentBadgeImageView;
    private TextView mCurrentBadgeTextView;
    private ImageView mNextBadgeImageView;
    private TextView mNextBadgeTextView;
    private ProgressBar mBadgeProgressBar;
    private ImageButton mSoundButton;
    private Button mRemoveAdsButton;

    public HomeDialog(Context context) {
        // A full-window theme rather than a dialog theme, so the window is not floating and has no
        // action bar.
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home);

        // Only the views the show methods update are kept. The play, close, buy coins, high scores
        // and rate buttons are only wired below.
        mCreditsTextView = findViewById(R.id.text_credits_home);
        mCurrentBadgeImageView = findViewById(R.id.img_badge_current_home);
        mCurrentBadgeTextView = findViewById(R.id.text_badge_current_home);
        mNextBadgeImageView = findViewById(R.id.img_badge_next_home);
        mNextBadgeTextView = findViewById(R.id.text_badge_next_home);
        mBadgeProgressBar = findViewById(R.id.progress_badge_home);
        mSoundButton = findViewById(R.id.btn_sound_home);
        mRemoveAdsButton = findViewById(R.id.btn_remove_ads_home);

        // Each listener only forwards the click. Logging, dismissing and the calls to the host all
        // happen in the presenter.
        findViewById(R.id.btn_play_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onPlayClicked();
            }
        });
        findViewById(R.id.btn_close_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCloseClicked();
            }
        });
        mSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSoundClicked();
            }
        });
        findViewById(R.id.btn_buy_coins_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBuyCoinsClicked();
            }
        });
        mRemoveAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRemoveAdsClicked();
            }
        });
        findViewById(R.id.btn_high_scores_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onHighScoresClicked();
            }
        });
        findViewById(R.id.btn_rate_us_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRateUsClicked();
            }
        });

        // Must come after every findViewById above. The presenter calls the show methods right
        // away, and they would skip their work while their fields were still null.
        mPresenter.onViewCreated();
    }

    @Override
    public void showCredits(String credits) {
        if (mCreditsTextView != null) {
            // The abbreviated credits string is the one format argument of home_credits.
            mCreditsTextView.setText(getContext().getString(R.string.home_credits, credits));
        }
    }

    @Override
    public void showExperience(Badge currentBadge, Badge nextBadge, int progressPercent) {
        // The progress bar stands in for all five badge views, since onCreate assigns them
        // together. Both badges must be non-null, because each is dereferenced.
        if (mBadgeProgressBar == null) {
            return;
        }
        mCurrentBadgeImageView.setImageResource(currentBadge.getDrawableId());
        mCurrentBadgeTextView.setText(currentBadge.getName());
        mNextBadgeImageView.setImageResource(nextBadge.getDrawableId());
        mNextBadgeTextView.setText(nextBadge.getName());
        // ProgressBar clamps the value to its own range, so an out-of-range percent shows as empty
        // or full.
        mBadgeProgressBar.setProgress(progressPercent);
    }

    @Override
    public void showSoundMuted(boolean muted) {
        if (mSoundButton != null) {
            // true shows the sound-off icon, false the sound-on icon.
            mSoundButton.setImageResource(muted ? R.drawable.home_sound_off : R.drawable.home_sound_on);
        }
    }

    @Override
    public void showRemoveAdsButton(boolean show) {
        if (mRemoveAdsButton != null) {
            // GONE rather than INVISIBLE, so a hidden button also gives up its space in the
            // layout.
            mRemoveAdsButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
