/*
 * Runs the main screen of a three-reel slot game. It builds the reels and buttons, takes a bet and
 * a spin, works out the payout when the reels stop, and keeps the shared session's credits,
 * winnings and spin counts current. A spin starts in onClick and goes through spinSlots to the
 * wheels; the third wheel's scroll callbacks then disable the buttons and call getResult, which
 * scores the reels, updates credits and decides which dialogs and ads follow. Those follow-ups,
 * along with bonus, badge and purchase popups, are wrapped with a priority and added to
 * mPopupQueue. showPopupable shows one at a time and moves to the next on each dismissal, so
 * nothing queued appears until showPopupable is called; mIsSpinning decides whether events that
 * arrive mid-spin are queued or shown at once.
 */
package com.jalrinor.classicslot.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.BonusAlarmReceiver;
import com.jalrinor.classicslot.MyApplication;
import com.jalrinor.classicslot.MyDateFormatter;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.ScoreTextView;
import com.jalrinor.classicslot.Sounds;
import com.jalrinor.classicslot.abbreviation.BetAbbreviator;
import com.jalrinor.classicslot.abbreviation.CreditsAbbreviator;
import com.jalrinor.classicslot.abbreviation.WinningsAbbreviator;
import com.jalrinor.classicslot.adapters.SlotAdapter;
import com.jalrinor.classicslot.ads.Interstitial;
import com.jalrinor.classicslot.ads.OnInterstitialListener;
import com.jalrinor.classicslot.ads.OnRewardedVideoListener;
import com.jalrinor.classicslot.ads.RewardedVideo;
import com.jalrinor.classicslot.bonustimer.BonusTimer;
import com.jalrinor.classicslot.bonustimer.OnBonusTimerAnimationListener;
import com.jalrinor.classicslot.bonustimer.OnBonusTimerClaimListener;
import com.jalrinor.classicslot.bonustimer.OnBonusTimerListener;
import com.jalrinor.classicslot.dailybonuses.DailyBonusBroadcastReceiver;
import com.jalrinor.classicslot.dailybonuses.DailyBonusScheduler;
import com.jalrinor.classicslot.dailybonuses.RemoveNotificationBroadcastReceiver;
import com.jalrinor.classicslot.dialogs.Alerts;
import com.jalrinor.classicslot.dialogs.BlueProgressDialog;
import com.jalrinor.classicslot.dialogs.QueuePrice;
import com.jalrinor.classicslot.dialogs.RemoveAdsDialog;
import com.jalrinor.classicslot.dialogs.badgechanged.BadgeDownDialog;
import com.jalrinor.classicslot.dialogs.badgechanged.BadgeUpDialog;
import com.jalrinor.classicslot.dialogs.badgechanged.OnBadgeUpBonusCollectListener;
import com.jalrinor.classicslot.dialogs.betincreaseddialog.BetIncreasedDialog;
import com.jalrinor.classicslot.dialogs.betincreaseddialog.OnBetIncreasedDialogListener;
import com.jalrinor.classicslot.dialogs.bettoolarge.BetTooLargeDialog;
import com.jalrinor.classicslot.dialogs.bonustimerdialog.BonusTimerDialog;
import com.jalrinor.classicslot.dialogs.coinspurchased.CoinsPurchasedAlertDialog;
import com.jalrinor.classicslot.dialogs.creditspopup.CreditsPopupDialog;
import com.jalrinor.classicslot.dialogs.dailyBonus.DailyBonusDialog;
import com.jalrinor.classicslot.dialogs.invitefriendsdialog.InviteFriendsDialog;
import com.jalrinor.classicslot.dialogs.largewin.BigWinDialog;
import com.jalrinor.classicslot.dialogs.largewin.JackpotDialog;
import com.jalrinor.classicslot.dialogs.largewin.LargeWinDialog;
import com.jalrinor.classicslot.dialogs.largewin.OnLargeWinDismissListener;
import com.jalrinor.classicslot.dialogs.morecoins.MoreCoinsDialog;
import com.jalrinor.classicslot.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.classicslot.dialogs.queue.PopupContainer;
import com.jalrinor.classicslot.dialogs.queue.Popupable;
import com.jalrinor.classicslot.dialogs.rewardedvideo.OnWatchRewardedVideoListener;
import com.jalrinor.classicslot.dialogs.rewardedvideo.WatchRewardedVideoDialog;
import com.jalrinor.classicslot.dialogs.startdialog.HomeContract;
import com.jalrinor.classicslot.dialogs.startdialog.HomeDialogPresenter;
import com.jalrinor.classicslot.dialogs.startdialog.IStartDialogCallback;
import com.jalrinor.classicslot.dialogs.startdialog.view.HomeDialog;
import com.jalrinor.classicslot.dialogs.updateavailable.OnUpdateClickListener;
import com.jalrinor.classicslot.dialogs.updateavailable.UpdateAvailableDialog;
import com.jalrinor.classicslot.dialogs.youwonfreecoins.YouWonFreeCoinsDialog;
import com.jalrinor.classicslot.dialogs.zerocoins.OnWatchZeroCoinsVideoListener;
import com.jalrinor.classicslot.dialogs.zerocoins.ZeroCoinsBonusDialog;
import com.jalrinor.classicslot.dialogs.zerocoins.ZeroCoinsTimerDialog;
import com.jalrinor.classicslot.gamemodel.BetManager;
import com.jalrinor.classicslot.gamemodel.DifficultyManager;
import com.jalrinor.classicslot.gamemodel.OnBetIncreaseListener;
import com.jalrinor.classicslot.gamemodel.OnFreeCoinsAlertDismissListener;
import com.jalrinor.classicslot.gamemodel.OnLevelIncreaseListener;
import com.jalrinor.classicslot.gamemodel.ScoreManager;
import com.jalrinor.classicslot.gamemodel.Winning;
import com.jalrinor.classicslot.iap.AdsPolicy;
import com.jalrinor.classicslot.iap.BasePurchaseItem;
import com.jalrinor.classicslot.iap.InAppPurchaseV5;
import com.jalrinor.classicslot.iap.InAppPurchases;
import com.jalrinor.classicslot.iap.OnBuyCoinsListener;
import com.jalrinor.classicslot.iap.OnFreeCoinsRewardListener;
import com.jalrinor.classicslot.iap.OnIapConnectListener;
import com.jalrinor.classicslot.iap.OnPurchaseListener;
import com.jalrinor.classicslot.iap.OnPurchaseResultListener;
import com.jalrinor.classicslot.iap.PurchaseCoinsItem;
import com.jalrinor.classicslot.iap.SubscriptionItem;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.scoreupdate.OnScoreUpdateListener;
import com.jalrinor.classicslot.scoreupdate.ScoreUpdateAnimation;
import com.jalrinor.classicslot.utils.Animations;
import com.jalrinor.classicslot.utils.AppsFlyerEventSender;
import com.jalrinor.classicslot.utils.BackgroundCompat;
import com.jalrinor.classicslot.utils.Connectivity;
import com.jalrinor.classicslot.utils.Constants;
import com.jalrinor.classicslot.utils.FirebaseEventSender;
import com.jalrinor.classicslot.utils.ImgViewGlower;
import com.jalrinor.classicslot.utils.OnScoreChangeListener;
import com.jalrinor.classicslot.utils.Session;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;
import com.jalrinor.classicslot.wheel.OnWheelScrollListener;
import com.jalrinor.classicslot.wheel.WheelView;
import com.jalrinor.classicslot.xpsystem.Badge;
import com.jalrinor.classicslot.xpsystem.BadgeFactory;
import com.jalrinor.classicslot.xpsystem.ExperienceCalculator;
import com.jalrinor.classicslot.xpsystem.OnBadgeChangeListener;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Random;

/**
 * Implements the callback interfaces of its dialogs, game managers, ad wrappers, billing, session
 * and bonus timer, and passes itself as the listener wherever those objects are created below.
 */
public class MainActivity extends Activity implements OnWatchRewardedVideoListener,
        View.OnClickListener, OnWheelScrollListener, OnWatchZeroCoinsVideoListener,
        OnLevelIncreaseListener, OnBetIncreaseListener, OnFreeCoinsAlertDismissListener,
        OnBetIncreasedDialogListener, OnLargeWinDismissListener, OnScoreUpdateListener,
        OnFreeCoinsRewardListener, IStartDialogCallback, OnPurchaseListener,
        OnBuyCoinsListener, OnPurchaseResultListener, OnIapConnectListener,
        OnBadgeChangeListener, OnScoreChangeListener, OnBadgeUpBonusCollectListener,
        OnBonusTimerListener, OnBonusTimerClaimListener, OnBonusTimerAnimationListener {
    /**
     * Shared session taken in setupSession. It holds credits, winnings and spin counts, is saved
     * after every result and in onStop and onDestroy, and is what each credit change in this class
     * goes through.
     */
    private Session mSession;
    private ExperienceCalculator mExperienceCalculator;
    @BindView(R.id.txt_credits)
    ScoreTextView mCreditsTxtView;
    @BindView(R.id.txt_bet)
    ScoreTextView mBetTxtView;
    @BindView(R.id.txt_winnings)
    ScoreTextView mWinningTxtView;
    /**
     * Reel outcome of the current spin. spinSlots replaces it with a new instance on every spin,
     * so the blank-space flag that spinSlot may set never carries over from an earlier spin.
     */
    private Winning mWinning;
    private ScoreUpdateAnimation mCreditsUpdateAnimation;
    private ScoreUpdateAnimation mWinningUpdateAnimation;
    /**
     * Turns mWinning, the bet and the current multiplier into the payout. The multiplier is raised
     * while a watched-video boost runs and is reset to 1 when mDoubleCoinsTimer finishes or the
     * activity is destroyed.
     */
    private ScoreManager mScoresManager;
    /**
     * Runs for the configured number of boost minutes. It is non-null only after
     * multiplyFutureCreditsTimer has run, and that is what onDestroy checks before it cancels the
     * timer and resets the boost.
     */
    private CountDownTimer mDoubleCoinsTimer;
    /**
     * Most recently created big-win or jackpot dialog. onScoresUpdateFinished starts its dismiss
     * timer once the count-up ends, and onDestroy dismisses it if it is still showing.
     */
    private LargeWinDialog mLargeWinDialog;
    private BetManager mBetManager;
    /**
     * True from the moment spinSlots accepts a bet until getResult has finished. While it is set,
     * daily-bonus, bonus-timer and badge events only enqueue their dialogs, and the showPopupable
     * call at the end of getResult shows them.
     */
    private boolean mIsSpinning;
    private DifficultyManager mDifficultyManager;
    /**
     * Set by the rewarded video's onRewarded and consumed by its onClosed, so the boost starts
     * only when a reward was earned and only once the video has closed.
     */
    private boolean mDoStartTimer;
    private CreditsPopupDialog mCreditsPopupDialog;
    private Sounds mSounds;
    private InAppPurchases mMyInAppPurchases;
    private ZeroCoinsTimerDialog mZeroCoinsTimerDialog;
    private BetTooLargeDialog mBetTooLargeDialog;
    /**
     * True while the payout boost timer runs. It stops spins from counting toward the per-session
     * total and keeps shouldShowRewardedVideoPopup from offering another video during the boost.
     */
    private boolean mDontTakeSpinsIntoAccount;
    private DailyBonusDialog mDailyBonusDialog;
    /**
     * Pending popups, ordered by the priority each one is enqueued with. enqueue only adds to it;
     * showPopupable removes and shows one entry at a time.
     */
    private Queue<PopupContainer> mPopupQueue;
    @BindView(R.id.btn_bet_minus)
    ImageButton mBetMinusBtn;
    @BindView(R.id.btn_bet_plus)
    ImageButton mBetPlusBtn;
    /**
     * Number of session spins between rewarded-video offers. It starts from the first-session
     * config value, onNotNow switches it to the after-decline value, and a value of 0 turns the
     * offer off.
     */
    private int mRewardedVideoSpinsStep;
    private Interstitial mWatchNowFallbackInterstitial;
    private RewardedVideo mWatchNowRewardedVideo;
    private Interstitial mAfterHighScoreInterstitial;
    private WatchRewardedVideoDialog mWatchRewardedVideoDialog;
    BlueProgressDialog mBlueProgressDialog;
    BonusTimerDialog mBonusTimerDialog;
    @BindView(R.id.layout_linear_bonus_timer)
    LinearLayout mBonusTimerLinearLayout;
    @BindView(R.id.text_timer_bonus)
    TextView mBonusTimerTxtView;
    BonusTimer mBonusTimer;
    /**
     * Count of big wins and jackpots used for ad spacing. Each one is incremented in showBigWin or
     * showJackpot before the matching shouldShowInterstitial check reads it.
     */
    private int mBigWinCounter;
    private int mJackpotCounter;
    /**
     * Lets the first jackpot and first big win of this activity instance always show an
     * interstitial, whatever the configured spacing is.
     */
    private boolean mIsFirstJackpot = true;
    private boolean mIsFirstBigWin = true;
    /**
     * Stays null when remote config turns spin-button glowing off, so each glow or stop call first
     * checks it for null.
     */
    private ImgViewGlower mGlower;
    /**
     * Dismisses the daily-bonus dialog when the matching local broadcast arrives. It does nothing
     * when no dialog exists or it is not showing, and it skips the dismiss while the activity is
     * finishing.
     */
    private BroadcastReceiver mCloseDailyBonusDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDailyBonusDialog == null || !mDailyBonusDialog.isShowing()) {
                return;
            }

            if (!isFinishing()) {
                mDailyBonusDialog.dismiss();
            }
        }
    };
    /**
     * Sets session credits straight from the "credits" string extra of a "test-c" broadcast; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mCreditsBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The extra must be present. Underscores are stripped before BigNumber parses the
            // text, so "1_000_000" becomes 1000000.
            String credits = intent.getStringExtra("credits").replace("_", "");

            BigNumber creditsBig = new BigNumber(credits);

            mSession.setCredits(creditsBig);
        }
    };
    /**
     * Shows the home dialog each time the screen turns on while the activity is resumed;
     * showStartDialog ignores the call if a home dialog already exists.
     */
    private BroadcastReceiver mScreenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStartDialog();
        }
    };
    private boolean mShowBadgeUpDialog = true;
    /**
     * Opens the daily-bonus dialog on request. During a spin it is only queued, so it cannot cover
     * the reels, and getResult's showPopupable shows it once the spin ends.
     */
    private BroadcastReceiver mOpenDailyBonusDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (mIsSpinning) {
                queueDailyBonusDialog();
            } else {
                showDailyBonusDialog();
            }

        }
    };
    private HomeContract.Presenter mHomeDialogPresenter;
    private HomeDialog mHomeDialog;
    private Interstitial mNotNowInterstitial;

    /**
     * The setup order matters. The session comes first because the experience calculator reads its
     * credits. Sounds and the calculator must exist before showStartDialog reads them, and initAds
     * fills the score texts using the bet manager and session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setupSession();
        setupExperienceCalculator();
        setupBetAndLevelManager();
        setupSounds();
        initUI();
        // A PriorityQueue with no comparator orders PopupContainer by its natural ordering, and
        // poll takes the least element. The argument 11 is only the starting capacity; the queue
        // grows as needed.
        mPopupQueue = new PriorityQueue<PopupContainer>(11);
        setupAppsFlyer();
        setupAnalytics();

        // The score manager gets a first Winning here; getResult hands it the current spin's
        // Winning before every payout calculation.
        mWinning = new Winning();
        mScoresManager = new ScoreManager(mWinning);

        trySendAppsFlyerLaunchEvent();

        initLocalVariables();

        // Billing is started before the start dialog is built, so a subscription result that
        // arrives later can still hide that dialog's remove-ads button through onIapConnected.
        initIAP();
        initAds();
        showStartDialog();
        showBottomBanner();
        initAnimations();
        createBonusTimer();
        setupGradients();
        checkIfNewVersionAvailable();

        //register receivers
        registerReceiver(mCreditsBroadcastReceiver, new IntentFilter("test-c"), RECEIVER_NOT_EXPORTED);

    }

    /**
     * Starts AppsFlyer with the developer key read from remote config. init must run before start,
     * and debug logging is kept off.
     */
    private void setupAppsFlyer() {
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
        String devKey = rcManager.getAppsFlyerDevKey();
        appsFlyer.setDebugLog(false);
        appsFlyer.init(devKey, null, this);
        appsFlyer.start(this);
    }

    /**
     * Reports one "Main Screen" view to the application's analytics tracker and turns on
     * advertising-ID collection for that tracker.
     */
    private void setupAnalytics() {
        Tracker t = ((MyApplication) this.getApplication()).getDefaultTracker();
        // Set screen name.
        t.setScreenName("Main Screen");
        // Enable Advertising Features.
        t.enableAdvertisingIdCollection(true);
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Counts this launch before reading the count, so the first launch reads 1. Launch 1 sends the
     * app-opened event, launch 3 shows the rate alert and launch 4 sends the many-launches event;
     * every other count does nothing.
     */
    private void trySendAppsFlyerLaunchEvent() {
        mSession.increaseLaunchCount();
        int numLaunch = mSession.getLaunchCount();
        if (numLaunch == 3) {
            Alerts alerts = new Alerts(this);
            alerts.showRateAlert();
        } else if (numLaunch == 4) {    //user opened the app 4 times
            AppsFlyerEventSender sender = new AppsFlyerEventSender(this);
            sender.sendUserOpenedAppManyTimes();
        } else if (numLaunch == 1) {    //user opened app for the first time
            AppsFlyerEventSender sender = new AppsFlyerEventSender(this);
            sender.sendAppOpenedEvent();
        }
    }

    /**
     * Starts Vungle with the app ID from remote config. All three callbacks only write a log line,
     * so a failed start does not stop the activity.
     */
    private void initVungle() {
        RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
        String appID = rcManager.getVungleVideoAppId();
        Vungle.init(appID, getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Log.i("info23", "vungle initialization success");
            }

            @Override
            public void onError(VungleException throwable) {
                Log.i("info23", "vungle initialization failure: " + throwable.toString());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                Log.i("info23", "vungle initialization auto cache ad available");
            }
        });
    }

    /**
     * The bet manager reports bet increases to onBetIncreased, and the difficulty manager reports
     * level increases to onLevelIncreased, which marks the bet manager's level end.
     */
    private void setupBetAndLevelManager() {
        mBetManager = new BetManager(this);
        mBetManager.setOnBetIncreaseListener(this);

        mDifficultyManager = new DifficultyManager(this);
        mDifficultyManager.setOnLevelIncreaseListener(this);
    }

    /**
     * Builds the badge ladder from remote-config values, then feeds it the stored credits so the
     * current and next badge match the saved balance before the home dialog reads them.
     */
    private void setupExperienceCalculator() {
        RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
        BigNumber startCredits = mSession.getCredits();

        mExperienceCalculator = new ExperienceCalculator();
        mExperienceCalculator.setOnBadgeChangeListener(this);

        BadgeFactory factory = new BadgeFactory(rcManager);

        // Badges are added from newbie up to triple diamond.
        mExperienceCalculator.addBadge(factory.newbieBadge());
        mExperienceCalculator.addBadge(factory.silverBadge());
        mExperienceCalculator.addBadge(factory.goldBadge());
        mExperienceCalculator.addBadge(factory.platinumBadge());
        mExperienceCalculator.addBadge(factory.diamondBadge());

        mExperienceCalculator.addBadge(factory.doubleDiamondBadge());
        mExperienceCalculator.addBadge(factory.tripleDiamondBadge());

        mExperienceCalculator.updateExperience(startCredits);
    }

    private void setupSounds() {
        mSounds = new Sounds(this);
    }

    /**
     * Takes the shared session and registers this activity for credit changes; onDestroy removes
     * that registration.
     */
    private void setupSession() {
        mSession = Session.getInstance(this);
        mSession.addOnCreditsChangeListener(this);
    }

    /**
     * Keeps at most one bonus-timer dialog. The dismiss listener clears the field, so the next
     * call builds a fresh dialog whose claim button reports to onClaimBonusTimer.
     */
    private void initBonusTimerDialog() {
        if (mBonusTimerDialog == null) {
            mBonusTimerDialog = new BonusTimerDialog(this);
            mBonusTimerDialog.setOnBonusTimerClaimListener(this);
            mBonusTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBonusTimerDialog = null;
                }
            });
        }
    }

    /**
     * Only adds the dialog to the queue; it appears when showPopupable next reaches it.
     */
    private void queueBonusTimerDialog() {
        initBonusTimerDialog();

        enqueue(mBonusTimerDialog, QueuePrice.BONUS_TIMER_DIALOG);
    }

    /**
     * Shows the dialog at once unless the activity is finishing or the same dialog is already on
     * screen, which avoids a second show call on one instance.
     */
    private void showBonusTimerDialog() {
        initBonusTimerDialog();

        //== show ==
        boolean isDialogShowing = mBonusTimerDialog.isShowing();

        if (!isFinishing() && !isDialogShowing) {
            mBonusTimerDialog.show();
        }
    }

    /**
     * Reuses the single daily-bonus instance from initDailyBonusDialogIfNeeded, so queueing and a
     * direct show never produce two dialogs.
     */
    private void queueDailyBonusDialog() {
        initDailyBonusDialogIfNeeded();
        enqueue(mDailyBonusDialog, QueuePrice.DAILY_BONUS_DIALOG);
    }

    @Override
    public void onTimerTick(String remainingTime) {
        mBonusTimerTxtView.setText(remainingTime);
    }

    @Override
    public void onClaimBonusTimer() {
        //== claim ==
        claimBonus();

        //== stop ==
        stopTimerAnimation();

        //== update ==
        mBonusTimer.setTimerBonusClaimed();
        mBonusTimer.removeTimerBonusNotification();

        //restart the timer for the next bonus if the bonus timer is still allowed
        boolean shouldAllowBonusTimer = RemoteConfigManager.getInstance().shouldAllowBonusTimer();
        if (shouldAllowBonusTimer) {
            mBonusTimer.start();
        }

        // Disabled until the next bonus is ready; onPostponeClaimBonusTimer re-enables it so a
        // bonus the player put off can still be opened from the timer area.
        mBonusTimerLinearLayout.setEnabled(false);
    }

    /**
     * Clears the animation only when one is attached, so calling it with no blink running does
     * nothing.
     */
    private void stopTimerAnimation() {
        Animation blinkTimerAnimation = mBonusTimerLinearLayout.getAnimation();
        if (blinkTimerAnimation != null) {
            mBonusTimerLinearLayout.clearAnimation();
        }
    }

    /**
     * The bonus is a plain int from remote config, wrapped in a BigNumber and added through the
     * session so the credit-change listener updates the texts.
     */
    private void claimBonus() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int bonusTimerBonusAmount = remoteConfigManager.getBonusTimerBonusAmount();
        BigNumber credits = new BigNumber(bonusTimerBonusAmount);
        mSession.addCredits(credits);
    }

    @Override
    public void startBonusTimerAnimation() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int animationDuration = remoteConfigManager.getBonusTimerAnimationDurationMillis();

        Animations animations = new Animations(this);
        Animation animation = animations.blinkTimerAnimation(animationDuration);
        mBonusTimerLinearLayout.startAnimation(animation);
    }

    @Override
    public void onPostponeClaimBonusTimer() {
        mBonusTimerLinearLayout.setEnabled(true);
    }

    @Override
    public void onTimerFinished(String remainingTime) {
        //== update texts ==
        mBonusTimerTxtView.setText(remainingTime);

        //== show/enqueue dialog ==
        if (mIsSpinning) {
            queueBonusTimerDialog();
        } else {
            showBonusTimerDialog();
        }
    }

    @Override
    public void onScoreChanged(BigNumber oldScores, BigNumber newScores) {
        mExperienceCalculator.updateExperience(newScores);

        updateCreditsText();

        updateCreditsOnStartDialogIfPossible();

        updateProgressBarOnStartDialogIfPossible();
    }

    /**
     * Reads the badge pair and percentage only while the home dialog is showing, so the presenter
     * is never used after the dialog's dismiss listener has cleared it.
     */
    private void updateProgressBarOnStartDialogIfPossible() {

        if (mHomeDialog != null && mHomeDialog.isShowing()) {
            Badge currentLevel = mExperienceCalculator.getCurrentBadge();
            Badge nextLevel = mExperienceCalculator.getNextBadge();
            int progressInPercent = mExperienceCalculator.getExperiencePercent();
            mHomeDialogPresenter.updateExperience(currentLevel, nextLevel, progressInPercent);
        }
    }

    @Override
    public void onBadgeIncreased(Badge badge) {
        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendEventForBadgeLevelUp(badge.getName());

        if (mShowBadgeUpDialog) {
            // The emptiness check is taken before enqueuing. Starting the queue only when it was
            // empty avoids showing a second popup on top of one that is already running; during a
            // spin getResult starts the queue itself.
            boolean wasEmpty = mPopupQueue.isEmpty();
            showBadgeUpDialog(badge);
            if (wasEmpty && !mIsSpinning) {
                showPopupable();
            }
        }
    }

    @Override
    public void onBadgeDecreased(Badge badge) {
        showBadgeDownDialog(badge);
        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendEventForBadgeLevelDown(badge.getName());
    }

    @Override
    public void onBadgeUpBonusCollected(BigNumber winAmount) {
        mSession.addCredits(winAmount);
    }

    private void showBadgeUpDialog(Badge badge) {
        BadgeUpDialog badgeUpDialog = new BadgeUpDialog(this);
        badgeUpDialog.setBadge(badge);
        badgeUpDialog.setOnBadgeUpBonusCollectListener(this);
        enqueue(badgeUpDialog, QueuePrice.BADGE_CHANGED_DIALOG);
    }

    private void showBadgeDownDialog(Badge badge) {
        BadgeDownDialog badgeDownDialog = new BadgeDownDialog(this);
        badgeDownDialog.setBadge(badge);

        enqueue(badgeDownDialog, QueuePrice.BADGE_CHANGED_DIALOG);
    }

    private void closeProgressBar() {
        boolean isDialogShowing = mBlueProgressDialog != null && mBlueProgressDialog.isShowing();

        if (isDialogShowing) {
            mBlueProgressDialog.dismiss();
        }
    }

    /**
     * Resets the per-activity state: boosts off, the first-session rewarded-video spacing, and
     * zeroed big-win and jackpot counters for the ad-spacing checks.
     */
    private void initLocalVariables() {
        mDontTakeSpinsIntoAccount = false;

        mRewardedVideoSpinsStep = RemoteConfigManager.getInstance().getNumSpinsFirstSessionRewardedVideoPopUp();

        mBigWinCounter = 0;
        mJackpotCounter = 0;
    }

    /**
     * Both listeners are set before start, so the connect callback and purchase results reach this
     * activity from the first connection on.
     */
    private void initIAP() {
        mMyInAppPurchases = new InAppPurchaseV5(this);
        mMyInAppPurchases.setOnPurchaseResultListener(this);
        mMyInAppPurchases.setOnIapConnectListener(this);
        mMyInAppPurchases.start();
    }

    /**
     * Fills the score texts, prepares the watch-now rewarded video and starts Chartboost and
     * Vungle; initWatchNowRewardedVideo must run here because onResume and onPause call
     * mWatchNowRewardedVideo without a null check.
     */
    private void initAds() {
        setupScoreTextView();
        initWatchNowRewardedVideo();
        Chartboost.onCreate(this);
        initChartboostWorkaround();
        initVungle();
    }

    /**
     * Preloads one interstitial with a dedicated ad ID and keeps no reference to it.
     */
    private void initChartboostWorkaround() {
        String adId = RemoteConfigManager.getInstance().getAdmobChartboostInitializeAdID();
        Interstitial chartboostInterstitial = new Interstitial(this, adId);
        chartboostInterstitial.preload();
    }

    /**
     * Two separate animators, so the credits and winnings texts can count up at the same time
     * after a win.
     */
    private void initAnimations() {
        mWinningUpdateAnimation = new ScoreUpdateAnimation(this);
        mCreditsUpdateAnimation = new ScoreUpdateAnimation(this);

    }

    /**
     * The timer only gets its listeners here; it is started from onStart through initBonusTimer,
     * and again after each claim.
     */
    private void createBonusTimer() {
        mBonusTimer = new BonusTimer(this);
        mBonusTimer.setOnBonusTimerListener(this);
        mBonusTimer.setOnBonusTimerAnimationListener(this);
    }

    @Override
    public void onIapConnected() {
        mMyInAppPurchases.isSubscribed(isSubscribed -> runOnUiThread(() -> {
            boolean showAds = !isSubscribed;
            AdsPolicy.setShowAds(showAds);
            if (!showAds) {
                addWincrestBannerFasterIfPossible();
                hideRemoveAdsButtonOnStartDialog();
            }
        }));
    }

    /**
     * Used when the rewarded video fails to load. The interstitial is queued rather than shown,
     * and closing it still grants the payout boost.
     */
    private void showWatchNowFallbackInterstitial() {
        String adID = RemoteConfigManager.getInstance().getAdMobPopUpRewardedVideoInterstitialFallbackID();
        mWatchNowFallbackInterstitial = new Interstitial(this, adID);

        mWatchNowFallbackInterstitial.setMediationListener(new OnInterstitialListener() {
            // Applies the configured multiplier and starts the boost timer, then detaches
            // listeners and drops the reference so a closed interstitial is not reused.
            @Override
            public void onClosed() {
                int multiplier = RemoteConfigManager.getInstance().getRewardedVideoPopUpMultiplier();
                mScoresManager.setMultiplier(multiplier);
                multiplyFutureCreditsTimer();
                if (mWatchNowFallbackInterstitial != null) {
                    mWatchNowFallbackInterstitial.detachListeners();
                }
                mWatchNowFallbackInterstitial = null;
            }
        });

        enqueue(mWatchNowFallbackInterstitial, QueuePrice.WATCH_NOW_FALLBACK_INTERSTITIAL);
    }

    /**
     * Builds a new rewarded video each time it is called, which onWatchNow does before queueing
     * it, so each offer uses a freshly built ad object.
     */
    private void initWatchNowRewardedVideo() {
        String adID = RemoteConfigManager.getInstance().getAdMobPopUpRewardedVideoID();
        mWatchNowRewardedVideo = new RewardedVideo(this, adID);

        mWatchNowRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                // Multiply future spin payouts once the video is closed
                mDoStartTimer = true;
            }

            @Override
            public void onFailedToLoad() {
                // No rewarded video, show an interstitial as fallback
                showWatchNowFallbackInterstitial();

                // Handle the popupable queue
                showPopupable();
            }

            @Override
            public void onClosed() {
                if (mDoStartTimer) {
                    int multiplier = RemoteConfigManager.getInstance().getRewardedVideoPopUpMultiplier();
                    mScoresManager.setMultiplier(multiplier);
                    multiplyFutureCreditsTimer();
                    mDoStartTimer = false; // false for next iteration

                }
            }
        });
    }

    /**
     * Must run before the watch-video dialog is queued, because onNotNow queues
     * mNotNowInterstitial and needs it already built and loading.
     */
    private void preloadNotNowInterstitial() {
        String afterVideoAdDeclineInterstitialId = RemoteConfigManager.getInstance().getAdMobAfterVideoAdDeclineInterstitialID();
        mNotNowInterstitial = new Interstitial(this, afterVideoAdDeclineInterstitialId);
        mNotNowInterstitial.preload();
    }

    @Override
    public void highScores() {
        preloadAfterHighScoresInterstitial();
    }

    /**
     * Skips the preload when ads are off, leaving the field null; onActivityResult checks for null
     * before it plays.
     */
    private void preloadAfterHighScoresInterstitial() {
        boolean showAds = AdsPolicy.doShowAds();
        if (!showAds) {
            return;
        }
        String adId = RemoteConfigManager.getInstance().getAdMobAfterHighScoreCloseID();
        mAfterHighScoreInterstitial = new Interstitial(this, adId);

        mAfterHighScoreInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                // Dispose interstitial
                if (mAfterHighScoreInterstitial != null) {
                    mAfterHighScoreInterstitial.detachListeners();
                }
                mAfterHighScoreInterstitial = null;
            }
        });
        mAfterHighScoreInterstitial.preload();
    }

    /**
     * Keeps a single home dialog. mHomeDialog stays set until its dismiss listener runs, so the
     * screen-on receiver and the home button cannot stack copies.
     */
    private void showStartDialog() {

        if (mHomeDialog != null) {
            //do not create a new Home Dialog if one already exists
            return;
        }

        mHomeDialog = new HomeDialog(this);

        HomeDialogPresenter presenter = new HomeDialogPresenter(mHomeDialog);
        mHomeDialogPresenter = presenter;
        mHomeDialog.setPresenter(presenter);

        mHomeDialogPresenter.setCallback(this);

        boolean shouldDisplayRemoveAdsButton = AdsPolicy.doShowAds();
        mHomeDialogPresenter.setShowRemoveAdsBtn(shouldDisplayRemoveAdsButton);

        // The presenter is configured before the dialog is shown so the remove-ads button and
        // sound state are right on first display.
        mHomeDialogPresenter.setSoundMuted(mSounds.isMuted());

        if (!isFinishing()) {
            mHomeDialog.show();
        }

        // The experience bar is filled right after show with the calculator's current badge, next
        // badge and percentage.
        Badge level = mExperienceCalculator.getCurrentBadge();
        Badge nextLevel = mExperienceCalculator.getNextBadge();
        int exp = mExperienceCalculator.getExperiencePercent();
        mHomeDialogPresenter.updateExperience(level, nextLevel, exp);

        // Unsubscribes the presenter and clears both fields on dismiss; other methods test
        // mHomeDialog for null to know whether the presenter can be used.
        mHomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                mHomeDialogPresenter.unsubscribeFromListeners();
                mHomeDialog = null;
                mHomeDialogPresenter = null;

            }
        });
    }

    /**
     * Pays a zero-coins bonus the alarm marked as pending: queues the bonus dialog, adds the
     * configured amount, clears the flag so it is paid once, and removes its notification.
     */
    private void checkIfBonusPending() {

        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(this);
        boolean isBonusPending = preferencesManager.getIsBonusPending();

        if (isBonusPending) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
            int bonusAmount = remoteConfigManager.getFreeCreditsCountdownAmount();
            queueZeroCoinsBonusDialog(bonusAmount);

            BigNumber creditsForBonus = new BigNumber(bonusAmount);
            mSession.addCredits(creditsForBonus);
            preferencesManager.setIsBonusPending(false);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels by BONUS_NOTIFICATION_ID, so this id must be the one the notification was
            // posted with.
            notificationManager.cancel(BonusAlarmReceiver.BONUS_NOTIFICATION_ID);
        }
    }

    /**
     * Queued only; onStart calls showPopupable after all its checks, which shows it.
     */
    private void queueZeroCoinsBonusDialog(int bonusAmount) {
        ZeroCoinsBonusDialog dialog = new ZeroCoinsBonusDialog(this);
        dialog.setBonusAmount(bonusAmount);

        enqueue(dialog, QueuePrice.ZERO_COINS_BONUS_DIALOG);

    }

    /**
     * Tests for exactly zero. Balances below zero do not open the countdown dialog here, unlike
     * checkIfZeroCredits, which uses <= 0.
     */
    private void checkIfZeroCoins() {
        BigNumber currentCredits = mSession.getCredits();
        if (currentCredits.equals(BigNumber.ZERO)) {
            showZeroCoinsDialog();
        }
    }

    @Override
    public void onLevelIncreased(int currentLevel) {
        mBetManager.setIsEndLevel(true);
    }

    /**
     * The dialog shows the bet manager's highest available bet at the moment it is queued.
     */
    private void showBetIncreasedDialog() {
        long maxPossibleBet = mBetManager.maxAvailableBet();
        final BetIncreasedDialog dialog = new BetIncreasedDialog(this, maxPossibleBet);
        dialog.setOnBetIncreasedDialogListener(this);
        enqueue(dialog, QueuePrice.BET_INCREASED_DIALOG);

    }

    @Override
    public void onBetIncreased(long newBet) {
        showBetIncreasedDialog();
    }

    @Override
    public void onBetMaxAndSpin() {
        View view = findViewById(R.id.btn_betmax);
        view.performClick();
    }

    @Override
    public void onYouWonFreeCoinsAlertDismissed() {
        mBetManager.updatePool(true);
    }

    /**
     * Starts the payout boost. When it ends, the multiplier goes back to 1, spins count again and
     * another video offer is queued.
     */
    private void multiplyFutureCreditsTimer() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int numberOfMinutesMultiplierPoints = remoteConfigManager.getNumberOfMinutesMultiplierPoints();

        // The product is computed in int and then widened to long; for 5 configured minutes it
        // gives 60000 × 5 = 300000 ms. The tick interval equals the total, so only onFinish
        // matters, and onTick is empty.
        final int minute = 1000 * 60;
        final long countDownTime = minute * numberOfMinutesMultiplierPoints;
        mDoubleCoinsTimer = new CountDownTimer(countDownTime, countDownTime) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mScoresManager.setMultiplier(1);

                showWatchRewardedVideo();

                mDontTakeSpinsIntoAccount = false;

            }
        };
        mDoubleCoinsTimer.start();

        // Set after start, so spins made during the boost do not count toward the next
        // rewarded-video offer.
        mDontTakeSpinsIntoAccount = true;
    }

    @Override
    public void onWatchNow() {
        boolean loadRewardedVideo = Connectivity.isInternetConnected(this);
        if (loadRewardedVideo) {
            FirebaseEventSender sender = new FirebaseEventSender(this);
            sender.sendVideoAdAccepted();

            initWatchNowRewardedVideo();
            enqueue(mWatchNowRewardedVideo, QueuePrice.WATCH_NOW_REWARDED_VIDEO);

        } else {
            Alerts alerts = new Alerts(this);
            alerts.showNoInternetAlert();
        }
    }

    @Override
    public void onNotNow() {
        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendVideoAdDeclined();
        mRewardedVideoSpinsStep = RemoteConfigManager.getInstance().getNumSpinsRewardedVideoPopUpAfterNoThanks();

        if (RemoteConfigManager.getInstance().shouldShowInterstitialIfNoThanks()) {

            enqueue(mNotNowInterstitial, QueuePrice.NOT_NOW_INTERSTITIAL);
        }
    }

    @Override
    public void onZeroCreditsDialogRewarded(BigNumber reward) {
        mSession.addCredits(reward);
        mCreditsTxtView.setText(reward);
        cancelAlarmForBonus();
        mBetManager.updatePool(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        registerReceivers();
        super.onResume();

        mSounds.onResume();

        Chartboost.onResume(this);

        mWatchNowRewardedVideo.resume(this);
    }

    @Override
    protected void onPause() {
        unregisterReceivers();

        mSounds.stopAllSounds();

        Chartboost.onPause(this);

        mWatchNowRewardedVideo.pause(this);

        mSounds.onPause();
        super.onPause();
    }

    /**
     * The tag stored here is read by sendMoreCoinsEvent to choose the analytics event, so each
     * visible state of this button must carry one of the two tags.
     */
    private void showMoreCoinsButton() {
        ImageButton moreCoinsButton = (ImageButton) findViewById(R.id.btn_more_coins);

        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        boolean shouldShowBuyCoinsNaming = remoteConfig.getMoreCoinsButtonNameBuyCoins();

        if (shouldShowBuyCoinsNaming) {
            //Buy Coins
            moreCoinsButton.setBackgroundResource(R.drawable.btn_buy_coins);
            moreCoinsButton.setTag("BuyCoins");
        } else {
            //More Coins
            moreCoinsButton.setTag("MoreCoins");
        }
        moreCoinsButton.setVisibility(View.VISIBLE);

        LinearLayout layoutButtons = (LinearLayout) findViewById(R.id.layout_buttons);
        // The weight sum is raised once the extra button becomes visible.
        layoutButtons.setWeightSum(5);
    }

    /**
     * Only builds the glower when config enables it; the scroll and focus callbacks then start and
     * stop the pulse at the configured speed.
     */
    private void setupSpinBtnGlowing() {

        RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
        boolean glow = rcManager.shouldSpinButtonGlow();

        if (!glow) {
            return;
        }

        double refreshGlowSpeedInSeconds = rcManager.getSpinButtonPulseSpeedSeconds();

        ImageButton spinBtn = (ImageButton) findViewById(R.id.btn_spin);
        mGlower = new ImgViewGlower(spinBtn, refreshGlowSpeedInSeconds);

    }

    /**
     * Gives each score text its abbreviator before the first set of values, so large numbers are
     * shortened from the start.
     */
    private void setupScoreTextView() {
        mBetTxtView.setAbbreviator(new BetAbbreviator());
        mWinningTxtView.setAbbreviator(new WinningsAbbreviator());
        mCreditsTxtView.setAbbreviator(new CreditsAbbreviator());

        updateCreditsText();
        updateWinningsText();
        updateBetText();

    }

    /**
     * Shows the committed session balance; during a spin this differs from the debited value
     * spinSlots shows until getResult commits.
     */
    private void updateCreditsText() {
        BigNumber score = mSession.getCredits();
        mCreditsTxtView.setText(score);
    }

    private void updateBetText() {
        long bet = mBetManager.getBet();
        BigNumber betBig = new BigNumber(bet);
        mBetTxtView.setText(betBig);
    }

    private void updateWinningsText() {
        BigNumber winnings = mSession.getWinnings();
        mWinningTxtView.setText(winnings);
    }

    /**
     * The three wheels are added in order 1, 2, 3, and only wheel 3 gets the scroll listener.
     */
    private void initUI() {
        if (RemoteConfigManager.getInstance().shouldShowMoreCoinsButton()) {
            showMoreCoinsButton();
        }

        if (RemoteConfigManager.getInstance().shouldShowShowMoreGamesSlider()) {
            setupMoreGamesSlider();
        }

        setupSpinBtnGlowing();

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_slot);
        addSlot(1, linearLayout, false);
        addSlot(2, linearLayout, false);
        addSlot(3, linearLayout, true);

        initListeners();
    }

    private void setupMoreGamesSlider() {
        ImageButton moreAppsBtn = (ImageButton) findViewById(R.id.btn_img_slider);
        moreAppsBtn.setVisibility(View.VISIBLE);
        moreAppsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
                String url = rcManager.getMoreAppsURL();

                openUrl(url);
                FirebaseEventSender sender = new FirebaseEventSender(MainActivity.this);
                sender.sendMoreAppsSlider();
            }
        });
    }

    /**
     * All five buttons go through onClick; the bet plus and minus areas are handled by the touch
     * methods instead.
     */
    private void initListeners() {
        findViewById(R.id.btn_betone).setOnClickListener(this);
        findViewById(R.id.btn_betmax).setOnClickListener(this);
        findViewById(R.id.btn_spin).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_more_coins).setOnClickListener(this);
    }

    @OnTouch(R.id.txtCredits)
    boolean onCreditsViewTouch(View v, MotionEvent event) {
        boolean touchActionConsumed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showCreditsPopup();
                touchActionConsumed = true;

                break;
            default:
        }
        return touchActionConsumed;
    }

    /**
     * A new popup is created on every touch and its reference cleared on dismiss, which is how
     * onTouchEvent knows whether one is open.
     */
    private void showCreditsPopup() {
        mCreditsPopupDialog = new CreditsPopupDialog(this);
        fixCreditsPopupLocationBasedOnCreditsTextView();

        BigNumber credits = mSession.getCredits().copy();
        // During a spin the session still holds the pre-bet balance, so the bet is subtracted from
        // a copy to match what spinSlots displays.
        if (mIsSpinning) {
            BigNumber spinBet = new BigNumber(mBetManager.getBet());
            credits.subtract(spinBet);
        }
        mCreditsPopupDialog.setCredits(credits);

        mCreditsPopupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCreditsPopupDialog = null;
            }
        });

        mCreditsPopupDialog.show();
    }

    /**
     * Places the popup above the credits text. The layout params are edited before show is called
     * in showCreditsPopup.
     */
    private void fixCreditsPopupLocationBasedOnCreditsTextView() {
        int[] loc = new int[2];
        mCreditsTxtView.getLocationOnScreen(loc);
        int height = mCreditsTxtView.getHeight();

        // For a text view at screen y 800 and 40 px tall, y = 800 − 40 × 2.5 = 700, measured from
        // the top of the window.
        int y = (int) (loc[1] - height * 2.5);

        Window creditsWindow = mCreditsPopupDialog.getWindow();

        WindowManager.LayoutParams wlp = creditsWindow.getAttributes();

        wlp.gravity = Gravity.TOP;
        wlp.y = y;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            if (mCreditsPopupDialog != null) {
                mCreditsPopupDialog.dismiss();
            }

            return true;
        }

        return false;
    }

    /**
     * Adds wheel
     */
    private void addSlot(int slotID, LinearLayout layout, boolean hasListener) {
        // Wheels are created in code and given ids 1, 2 and 3, which getWheel later finds with
        // findViewById once the wheel is in the layout.
        WheelView wheel = addWheel(slotID);
        wheel.setViewAdapter(new SlotAdapter(this));
        if (hasListener) {
            // Only the last wheel reports scrolling, because the timing in spinSlots makes it the
            // last to stop; its finish is therefore taken as the end of the spin.
            wheel.addScrollingListener(this);
        }
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        layout.addView(wheel, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // set current item
        int maxPoss = Constants.getItems(1).length;
        // The starting position is drawn from the level-1 item table, so the wheels show a random
        // face before the first spin.
        Random random = new Random();
        int i = random.nextInt(maxPoss);
        wheel.setCurrentItem(i);
    }

    /**
     * Picks a random entry from the level's item table to decide how this wheel stops. A blank
     * entry marks the spin on mWinning and makes the wheel stop centred on a blank; any other
     * entry stops on an item border.
     */
    private void spinSlot(int slotID, int duration, int level) {
        WheelView currentSlot = getWheel(slotID);
        int[] items = Constants.getItems(level);
        int maxPossibility = items.length;
        int randomNumber = new Random().nextInt(maxPossibility);
        int randomItemID = items[randomNumber];
        if (randomItemID == Constants.BLANK_SPACE) {
            //spin did not yield a reward
            //mark it on Winnings object
            mWinning.setHasBlankSpace(true);
            //make slot stop on the middle of blank space
            currentSlot.setStopOnMiddle(true);
        } else {
            //make slot stop on the border of item
            currentSlot.setStopOnMiddle(false);
        }
        // The scroll is always negative: (int)(0 to 49.99) − 350 lies between −350 and −301; a
        // draw of 23.7 gives 23 − 350 = −327.
        double percent = Math.random() * 50;
        int scrollDistance = (int) percent - 50 - 300;
        currentSlot.scroll(scrollDistance, duration);
    }

    /**
     * Depends on the ids given in addWheel; an id with no wheel returns null.
     */
    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

    private WheelView addWheel(int id) {
        WheelView wheel = new WheelView(this);
        wheel.setId(id);
        return wheel;
    }

    /**
     * Compares as BigNumber so balances too large for a long still compare; a bet of 100 against
     * 60 credits returns true.
     */
    private boolean checkIfBetTooLarge() {
        long currentBet = mBetManager.getBet();
        BigNumber currentCredits = mSession.getCredits();
        BigNumber bet = new BigNumber(currentBet);
        return bet.compareTo(currentCredits) > 0;
    }

    /**
     * Uses <= 0, so a balance below zero also counts as having no credits.
     */
    private boolean checkIfZeroCredits() {
        BigNumber currentCredits = mSession.getCredits();
        return currentCredits.compareTo(BigNumber.ZERO) <= 0;
    }

    private void showBetTooLargeDialog() {
        mBetTooLargeDialog = new BetTooLargeDialog(this);
        mBetTooLargeDialog.setOnBuyCoinsListener(this);
        mBetTooLargeDialog.show();
    }

    /**
     * Because the bet check runs first, zero credits with any positive bet bring up the
     * bet-too-large dialog rather than the toast.
     */
    private void spinSlots() {

        if (checkIfBetTooLarge()) {

            showBetTooLargeDialog();
            return;
        }

        if (checkIfZeroCredits()) {
            String youHaveZeroCredits = getString(R.string.you_have_zero_credits);
            Toast.makeText(this, youHaveZeroCredits, Toast.LENGTH_LONG).show();
            return;
        }

        // From here on the spin is committed; getResult clears the flag after scoring.
        mIsSpinning = true;
        long bet = mBetManager.getBet();
        BigNumber betBigNumber = new BigNumber(bet);
        // Only the display is debited, from a copy. The session keeps the old balance until
        // getResult writes won + credits − bet in one step.
        BigNumber credits = mSession.getCredits().copy();
        credits.subtract(betBigNumber);
        mCreditsTxtView.setText(credits);

        // A fresh Winning for this spin, created before spinSlot may mark a blank on it.
        mWinning = new Winning();
        int level = mDifficultyManager.getLevel();
        // Durations of 1500, 2000 and 2600 ms make the wheels stop in order, so wheel 3, which has
        // the listener, stops last.
        spinSlot(1, 1500, level);
        spinSlot(2, 2000, level);
        spinSlot(3, 2600, level);

        mSounds.playSpinSound();

        sendAppsFlyerEventIfNeeded();

    }

    /**
     * The total count is incremented before spinSlots runs, so these exact-match checks fire once,
     * on the 20th and on the 400th spin.
     */
    private void sendAppsFlyerEventIfNeeded() {
        int spinsTotal = mSession.getSpinsCountManager().getSpinsCount();
        if (spinsTotal == 400) {
            AppsFlyerEventSender sender = new AppsFlyerEventSender(this);
            sender.sendUserSpunManyTimes();
        } else if (spinsTotal == 20) {
            AppsFlyerEventSender sender = new AppsFlyerEventSender(this);
            sender.sendTwentySpinsEvent();

        }
    }

    /**
     * Disables every control that could change the bet or start another spin while the wheels
     * turn.
     */
    private void enableButtons(boolean enabled) {
        findViewById(R.id.btn_betone).setEnabled(enabled);
        findViewById(R.id.btn_betmax).setEnabled(enabled);
        findViewById(R.id.btn_spin).setEnabled(enabled);
        findViewById(R.id.btn_home).setEnabled(enabled);
        findViewById(R.id.btn_more_coins).setEnabled(enabled);
        findViewById(R.id.layout_btn_bet_plus).setEnabled(enabled);
        findViewById(R.id.layout_btn_bet_minus).setEnabled(enabled);
    }

    @Override
    public void onScoresUpdateFinished() {
        mSounds.stopAllSounds();

        if (mLargeWinDialog != null && mLargeWinDialog.isShowing()) {
            mLargeWinDialog.startDismissTimer();
        }
    }

    /**
     * Get result of spinning
     */

    private void getResult() {
        // Calculate scores
        int wheelOneItem = getWheel(1).getCurrentItemPos();
        // The stopped positions of the three wheels, together with mWinning's blank flag from
        // spinSlot, are what the score manager scores.
        int wheelTwoItem = getWheel(2).getCurrentItemPos();
        int wheelThreeItem = getWheel(3).getCurrentItemPos();
        mWinning.setItems(wheelOneItem, wheelTwoItem, wheelThreeItem);
        mScoresManager.setWinning(mWinning);
        long bet = mBetManager.getBet();
        mScoresManager.setBet(bet);
        BigNumber won = mScoresManager.wonScores();
        // Still the pre-spin balance, because spinSlots changed only the display.
        BigNumber currentCredits = mSession.getCredits();
        mSession.setWinnings(won);

        //calculate updated credits
        BigNumber updatedCredits = won.copy();
        // Worked example: 1000 credits, bet 50 and a win of 200 give 200 + 1000 − 50 = 1150; a
        // loss gives 0 + 1000 − 50 = 950.
        updatedCredits.add(currentCredits);
        updatedCredits.subtract(new BigNumber(bet));

        // Any payout above zero counts as a win, even one smaller than the bet.
        boolean isWin = won.compareTo(BigNumber.ZERO) > 0;
        boolean isJackpot = mScoresManager.isJackpot();
        int minimumBigWinMultiplier = RemoteConfigManager.getInstance().getBetMultiplierToGetBigWin();
        // With a configured multiplier of 10 and bet 50, a payout of 500 or more is a big win; the
        // int times long product is computed as a long.
        boolean isBigWin = won.compareTo(new BigNumber(minimumBigWinMultiplier * bet)) >= 0;

        if (isWin) {
            // Credits count up from the old balance to the new one, and winnings from zero to the
            // payout.
            mCreditsUpdateAnimation.setRange(currentCredits, updatedCredits);
            mCreditsUpdateAnimation.update(mCreditsTxtView);

            mWinningUpdateAnimation.setRange(BigNumber.ZERO, won);
            mWinningUpdateAnimation.update(mWinningTxtView);

            // Jackpot is checked first, so a jackpot that also meets the big-win threshold shows
            // only the jackpot dialog, ad and sound.
            if (isJackpot) {
                showJackpot();
                showAdAfterJackpotInterstitialIfNeeded();
                mSounds.playJackpotSound();
            } else if (isBigWin) {
                showBigWin();
                showAdAfterBigWinInterstitialIfNeeded();
                mSounds.playBigWinSound();
            } else {
                mSounds.playWinSound();
            }
        } else {
            updateWinningsText();
        }
        // The balance is written after the animations start; onScoreChanged then updates
        // experience, texts and the home dialog.
        mSession.setCredits(updatedCredits);

        // Runs before the level, save and queue steps so the offer dialog is already queued when
        // showPopupable runs at the end.
        showWatchRewardedVideoDialogIfNeeded();
        // Uses the balance after the spin and the running spin total to decide whether the
        // difficulty level moves.
        mDifficultyManager.changeLevelIfNeeded(updatedCredits, mSession.getSpinsCountManager().getSpinsCount());
        mSession.saveCredits();
        mSession.saveSpinsCount();
        inviteFriendsIfNeeded();
        checkIfZeroCoins();

        // Recomputes the bet pool for the new balance before the queued popups start.
        mBetManager.updatePool(true);

        //Handle the popupable queue
        showPopupable();
    }

    /**
     * Preloading first lets a declined offer show its interstitial without waiting for it to load.
     */
    private void showWatchRewardedVideoDialogIfNeeded() {
        if (shouldShowRewardedVideoPopup()) {
            //we must preload notNowInterstitial before we show WatchVideoDialog

            preloadNotNowInterstitial();

            //show Dialog that explains to the user he can get extra free coins by watching rewardVideo
            showWatchRewardedVideoDialog();
        }
    }

    /**
     * Runs after showJackpot has incremented the jackpot counter, which the spacing check relies
     * on.
     */
    private void showAdAfterJackpotInterstitialIfNeeded() {
        if (shouldShowInterstitialAfterJackpot()) {
            enqueueAfterJackpotInterstitial();
        }
    }

    /**
     * Loading starts as soon as the ad is queued, so it can be ready by the time the queue reaches
     * it.
     */
    private void enqueueAfterJackpotInterstitial() {
        String adID = RemoteConfigManager.getInstance().getAdMobAfterJackpotInterstitialID();
        Interstitial afterJackpotInterstitial = new Interstitial(this, adID);
        afterJackpotInterstitial.preload();

        enqueue(afterJackpotInterstitial, QueuePrice.AFTER_JACKPOT_INTERSTITIAL);
    }

    private void showAdAfterBigWinInterstitialIfNeeded() {
        if (shouldShowInterstitialAfterBigWin()) {
            enqueueAfterBigWinInterstitial();
        }
    }

    /**
     * Built like the jackpot ad, with its own ad ID and queue priority.
     */
    private void enqueueAfterBigWinInterstitial() {

        String adID = RemoteConfigManager.getInstance().getAdMobAfterBigWinInterstitialID();
        Interstitial afterBigWinInterstitial = new Interstitial(this, adID);
        afterBigWinInterstitial.preload();

        enqueue(afterBigWinInterstitial, QueuePrice.AFTER_BIG_WIN_INTERSTITIAL);

    }

    /**
     * The configured interval is used as a divisor and so must not be 0; with an interval of 50,
     * spin totals 50, 100 and 150 qualify.
     */
    private boolean shouldShowInviteFriendsBasedOnSpins() {
        //calculate how many spins the user did for invite friends limit
        int userSpins = mSession.getSpinsCountManager().getSpinsCount();
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int inviteFriendsInterval = remoteConfigManager.getNumberOfSpinsToInviteFriends();
        return userSpins % inviteFriendsInterval == 0;
    }

    /**
     * Both conditions must hold: the spin total is on the interval and no invite was recorded for
     * today.
     */
    private void inviteFriendsIfNeeded() {
        boolean shouldShowInviteFriendsBasedOnSpins = shouldShowInviteFriendsBasedOnSpins();
        boolean isAllowedToShowInviteFriends = isAllowedToShowInviteFriends();

        if (shouldShowInviteFriendsBasedOnSpins && isAllowedToShowInviteFriends) {
            //create show invite friends dialog

            showInviteFriendsDialog();
        }
    }

    /**
     * Allowed unless the stored last-invite date is today.
     */
    private boolean isAllowedToShowInviteFriends() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        String lastDate = sharedPreferencesManager.getLastInviteFriendsDate();
        boolean isToday = new MyDateFormatter().isToday(lastDate);
        return !isToday;
    }

    private void showInviteFriendsDialog() {
        InviteFriendsDialog dialog = new InviteFriendsDialog(this);

        enqueue(dialog, QueuePrice.INVITE_FRIENDS_DIALOG);

    }

    /**
     * Every guard must pass: ads on, offer enabled, a non-zero step and no boost running. The zero
     * checks keep 0 from being used as a divisor and stop an offer before the first counted spin.
     */
    private boolean shouldShowRewardedVideoPopup() {
        boolean showAds = AdsPolicy.doShowAds();
        if (!showAds) {
            return false;
        }

        boolean showPopUp = RemoteConfigManager.getInstance().shouldShowRewardedVideoPopUp();
        if (!showPopUp) {
            return false;
        }

        int userSpinsBySession = mSession.getSpinsCountManager().getSpinsInThisSession();

        if (mRewardedVideoSpinsStep == 0) {
            return false;
        }

        // With a step of 15, session spins 15 and 30 qualify and 0 does not.
        return userSpinsBySession != 0
                && userSpinsBySession % mRewardedVideoSpinsStep == 0
                && !mDontTakeSpinsIntoAccount;
    }

    /**
     * Runs when the boost ends. Once the multiplier is back to 1 it restarts the session spin
     * count and queues a new offer, which appears when the queue next drains.
     */
    private void showWatchRewardedVideo() {
        long multiplier = mScoresManager.getMultiplier();

        if (multiplier == 1) {

            mSession.getSpinsCountManager().resetSpinsInThisSession();
            preloadNotNowInterstitial();

            showWatchRewardedVideoDialog();
        }

    }

    /**
     * Stops both count-ups wherever they are; callers then set the texts to final values
     * themselves.
     */
    private void stopScoreUpdateAnimation() {
        mCreditsUpdateAnimation.stopAnimation();
        mWinningUpdateAnimation.stopAnimation();
    }

    /**
     * Reuses one countdown dialog and queues it only while it is not showing; the dismiss listener
     * clears the field so a later zero balance builds a new one.
     */
    private void showZeroCoinsDialog() {
        if (RemoteConfigManager.getInstance().shouldShowFreeCreditsCountdown()) {

            if (mZeroCoinsTimerDialog == null) {
                mZeroCoinsTimerDialog = new ZeroCoinsTimerDialog(this);
                mZeroCoinsTimerDialog.setWatchZeroCoinsVideoListener(this);
                mZeroCoinsTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mZeroCoinsTimerDialog = null;
                    }
                });
            }

            if (!mZeroCoinsTimerDialog.isShowing()) {

                enqueue(mZeroCoinsTimerDialog, QueuePrice.ZERO_COINS_TIMER_DIALOG);
            }
        }
    }

    /**
     * Paints the gradient backgrounds of the four screen areas from the color lists below.
     */
    private void setupGradients() {
        setupBottomGradient();
        setupMiddleGradient();
        setupBonusTimerGradient();
        setupCreditsGradient();
    }

    /**
     * Top-to-bottom gradient through the listed colors, applied as the background of the credits
     * area.
     */
    private void setupCreditsGradient() {
        LinearLayout creditsLayout = (LinearLayout) findViewById(R.id.layout_money);
        int[] bottomGradColors = new int[]{
                0xff827168,
                0xff2c1103,
                0xff1c0b02,
                0xff0b0401,
                0xff2f0e00,
                0xff2f0e00
        };

        GradientDrawable gradientDrawable = new GradientDrawable
                (GradientDrawable.Orientation.TOP_BOTTOM, bottomGradColors);
        new BackgroundCompat().setBackgroundCompat(creditsLayout, gradientDrawable);
    }

    private void setupMiddleGradient() {
        RelativeLayout mainContentLinearLayout = (RelativeLayout) findViewById(R.id.layout_middle);
        int[] mainContentGradColors = new int[]{
                0xff000000,
                0xff180902,
                0xff220d02,
                0xff432113,
                0xff846960,
                0xff846960,
                0xff2e1203,
                0xff2e1203
        };

        GradientDrawable mainContentGradientDrawable = new GradientDrawable
                (GradientDrawable.Orientation.TOP_BOTTOM, mainContentGradColors);
        new BackgroundCompat().setBackgroundCompat(mainContentLinearLayout, mainContentGradientDrawable);
    }

    private void setupBonusTimerGradient() {
        ViewGroup timerLinearLayout = (ViewGroup) findViewById(R.id.layout_linear_bonus_timer_root);
        int[] mainContentGradColors = new int[]{
                0xff180000,
                0xff1f0400,
                0xff1d0200,
                0xff220700,
                0xff240900,
                0xff240900,
                0xff240900,
                0xff240900
        };

        GradientDrawable mainContentGradientDrawable = new GradientDrawable
                (GradientDrawable.Orientation.TOP_BOTTOM, mainContentGradColors);
        new BackgroundCompat().setBackgroundCompat(timerLinearLayout, mainContentGradientDrawable);
    }

    /**
     * Uses BOTTOM_TOP, so the first color in this list is drawn at the bottom edge.
     */
    private void setupBottomGradient() {
        RelativeLayout bottomGradLayout = (RelativeLayout) findViewById(R.id.layout_bottom_grad);

        int[] colors = new int[]{
                0xff180000,
                0xff180000,
                0xff190000,
                0xff190000,
                0xff190000,
                0xff1f0400,
                0xff1f0400,
                0xff1d0200,
                0xff1d0200,
                0xff220700,
                0xff220700,
                0xff220700,
                0xff240900,
                0xff240900,
                0xff240900,
                0xff240900,
                0xff240900,
                0xff826f68,
                0xff220700,
                0xff1f0400,
                0xff180000,
        };

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        new BackgroundCompat().setBackgroundCompat(bottomGradLayout, gradientDrawable);
    }

    /**
     * Counts the big win before the ad check reads the counter, then queues the dialog and sends
     * the analytics event.
     */
    private void showBigWin() {
        mBigWinCounter++;
        mLargeWinDialog = new BigWinDialog(this);
        mLargeWinDialog.setOnLargeWinDismissListener(this);

        enqueue(mLargeWinDialog, QueuePrice.LARGE_WIN_DIALOG);

        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendBigWin();
    }

    /**
     * Same steps as showBigWin, but for the jackpot counter and dialog.
     */
    private void showJackpot() {
        mJackpotCounter++;
        mLargeWinDialog = new JackpotDialog(this);
        mLargeWinDialog.setOnLargeWinDismissListener(this);

        enqueue(mLargeWinDialog, QueuePrice.LARGE_WIN_DIALOG);

        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendJackpot();
    }

    /**
     * Wraps the popup with its priority and adds it to the queue; nothing is shown until
     * showPopupable runs.
     */
    private void enqueue(Popupable popupable, int priority) {
        PopupContainer container = new PopupContainer(popupable, priority);
        mPopupQueue.add(container);
    }

    /**
     * With ads off it returns false early, so the counter keeps rising and the first-win flag
     * stays set until ads are on.
     */
    private boolean shouldShowInterstitialAfterBigWin() {
        boolean showAds = AdsPolicy.doShowAds();
        if (!showAds) {
            return false;
        }

        if (mIsFirstBigWin) {
            //always show first popup

            mIsFirstBigWin = false;
            mBigWinCounter--;

            //this counter decrement is a hack because we are using
            //the % module to know the correct intervals when to show ad
            //and if we do not decrement now, we will have wrong number of intervals
            return true;
        }
        // With an increment of 2: the first big win sets the counter to 1, it drops back to 0 and
        // an ad shows; the next big wins give 1 and 2 with no ad, and 3 gives 3 % 3 == 0 and an
        // ad. The value must not be −1, which would make the divisor 0.
        int numZeroStartingIntervals = RemoteConfigManager.getInstance().getBigWinShowAdIncrement();
        return mBigWinCounter % (numZeroStartingIntervals + 1) == 0;
    }


    /**
     * Same spacing rule as big wins, read from the jackpot counter and the jackpot increment.
     */
    private boolean shouldShowInterstitialAfterJackpot() {
        boolean showAds = AdsPolicy.doShowAds();
        if (!showAds) {
            return false;
        }
        // This follows the same rule as big wins: showJackpot has already incremented the counter.
        if (mIsFirstJackpot) {
            //always show first popup

            mIsFirstJackpot = false;
            mJackpotCounter--;

            //this counter decrement is a hack because we are using
            //the % module to know the correct intervals when to show ad
            //and if we do not decrement now, we will have wrong number of intervals
            return true;
        }

        int numZeroStartingIntervals = RemoteConfigManager.getInstance().getJackpotShowAdIncrement();
        return mJackpotCounter % (numZeroStartingIntervals + 1) == 0;
    }

    @Override
    public void onLargeWinDialogDismissed() {
        stopScoreUpdateAnimation();

        updateWinningsText();

    }

    @Override
    public void onClick(View v) {
        mSounds.stopAllSounds();
        stopScoreUpdateAnimation();

        updateCreditsText();
        updateWinningsText();

        int currentBtnId = v.getId();

        if (currentBtnId == R.id.btn_betone) {
            mBetManager.betOne();
            updateBetText();

            FirebaseEventSender sender = new FirebaseEventSender(this);
            sender.sendBetOneButton();

        } else if (currentBtnId == R.id.btn_betmax) {
            // Spins are counted before the bet is raised and spinSlots runs.
            incrementSpinsCount();
            mBetManager.betMax();
            updateBetText();
            spinSlots();
            FirebaseEventSender sender = new FirebaseEventSender(this);
            sender.sendBetMaxButton();

        } else if (currentBtnId == R.id.btn_spin) {
            // Spins at the current bet, counting the spin first as bet-max does.
            incrementSpinsCount();
            spinSlots();
            FirebaseEventSender sender = new FirebaseEventSender(this);
            sender.sendSpinButton();

        } else if (currentBtnId == R.id.btn_home) {

            showStartDialog();
        } else if (currentBtnId == R.id.btn_more_coins) {

            // Opens the coins dialog in its non-purchase mode; the event sent depends on the
            // button's tag.
            showMoreCoinsDialog(false);
            sendMoreCoinsEvent();
        }
    }

    /**
     * Reads the extra from the intent that started or last reached this activity.
     */
    private void checkIfNewVersionAvailable() {
        boolean shouldShowNewVersionAvailableDialog = getIntent().
                getBooleanExtra(SplashActivity.SHOW_NEW_VERSION_AVAILABLE, false);
        if (shouldShowNewVersionAvailableDialog) {
            showNewVersionAvailableDialog();
        }
    }

    /**
     * The update button opens the store link string resource in a browser or store app.
     */
    private void showNewVersionAvailableDialog() {
        UpdateAvailableDialog dialog = new UpdateAvailableDialog(this);
        dialog.setOnUpdateClickListener(new OnUpdateClickListener() {
            @Override
            public void onUpdateClicked() {
                String linkToApp = getString(R.string.play_store_link);
                openUrl(linkToApp);
            }
        });
        dialog.show();
    }

    @OnTouch(R.id.layout_btn_bet_minus)
    boolean onBetMinusLayoutTouched(View v, MotionEvent event) {
        boolean touchActionConsumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mBetMinusBtn.setBackgroundResource(R.drawable.minuspushed);
                handleBetMinusBtnClick();


                break;
            case MotionEvent.ACTION_UP:
                mBetMinusBtn.setBackgroundResource(R.drawable.minus);

                break;
            default:
                touchActionConsumed = false;
                break;
        }

        return touchActionConsumed;
    }

    @OnTouch(R.id.layout_btn_bet_plus)
    boolean onBetPlusLayoutTouched(View v, MotionEvent event) {
        boolean touchActionConsumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mBetPlusBtn.setBackgroundResource(R.drawable.pluspushed);
                handleBetPlusBtnClick();

                break;
            case MotionEvent.ACTION_UP:
                mBetPlusBtn.setBackgroundResource(R.drawable.plus);

                break;
            default:
                touchActionConsumed = false;
                break;
        }
        return touchActionConsumed;
    }

    /**
     * The bet manager applies its own limits; the bet text is refreshed from it afterwards.
     */
    private void handleBetMinusBtnClick() {
        mBetManager.decreaseBet();
        updateBetText();

        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendBetMinusButton();
    }

    private void handleBetPlusBtnClick() {
        mBetManager.increaseBet();
        updateBetText();

        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendBetPlusButton();
    }

    /**
     * Opened directly instead of queued; the flag chooses whether it opens in buy-coins mode.
     */
    private void showMoreCoinsDialog(boolean showBuyCoins) {
        MoreCoinsDialog dialog = new MoreCoinsDialog(this, showBuyCoins);
        dialog.setOnFreeCoinsRewardListener(this);
        dialog.setOnPurchaseListener(this);
        dialog.show();
    }

    /**
     * Shows the lowest-ordered popup. Its dismissal releases it and calls this method again, so
     * the queue drains one popup at a time; an empty queue ends the chain.
     */
    private void showPopupable() {
        final PopupContainer popupContainer = mPopupQueue.poll();
        if (popupContainer != null) {
            // Detach and release run before the next call, so a finished popup's listeners cannot
            // fire once the following popup is on screen.
            popupContainer.showPopup(new OnPopupableDismissListener() {
                @Override
                public void onDismissed() {
                    popupContainer.detachListeners();
                    popupContainer.releasePopupable();
                    showPopupable();
                }
            });
        }
    }

    /**
     * Depends on showMoreCoinsButton having set the tag: "BuyCoins" sends the buy-coins event and
     * any other tag the more-coins event.
     */
    private void sendMoreCoinsEvent() {

        ImageButton moreCoinsBtn = (ImageButton) findViewById(R.id.btn_more_coins);

        String moreCoinsBtnTag = (String) moreCoinsBtn.getTag();

        if (moreCoinsBtnTag.equals("BuyCoins")) {
            //send buy coins event
            FirebaseEventSender sender = new FirebaseEventSender(this);
            sender.sendBuyCoinsButton();

        } else {
            //send more coins event
            FirebaseEventSender sender = new FirebaseEventSender(this);
            sender.sendMoreCoinsButton();
        }
    }

    /**
     * The lifetime total always grows, but the per-session total used for video offers does not
     * grow while a boost runs.
     */
    private void incrementSpinsCount() {
        if (!mDontTakeSpinsIntoAccount) {
            mSession.getSpinsCountManager().incrementSpinsCountInThisSession();
        }

        mSession.getSpinsCountManager().incrementSpinsCount();
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        enableButtons(false);

        // stop glowing button
        if (mGlower != null) {
            mGlower.stop();
        }
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        enableButtons(true);

        // getResult runs while mIsSpinning is still true, so events raised during scoring only
        // queue, and getResult's own showPopupable shows them in priority order.
        getResult();
        // stop spinning
        mIsSpinning = false;

        if (mGlower != null) {
            mGlower.glow();

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mGlower == null) {
            return;
        }
        if (hasFocus) {
            mGlower.glow();
        } else {
            mGlower.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Chartboost.onStart(this);

        GoogleAnalytics.getInstance(this).reportActivityStart(this);


        RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
        boolean shouldAllowBonusTimer = rcManager.shouldAllowBonusTimer();
        if (shouldAllowBonusTimer) {
            //== init ==
            SharedPreferencesManager pref = new SharedPreferencesManager(this);
            boolean bonusTimerPending = pref.getBonusTimerPending();
            // Enabled only when a bonus is already waiting; the click then opens the claim dialog.
            mBonusTimerLinearLayout.setEnabled(bonusTimerPending);

            mBonusTimerLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBonusTimerDialog();
                }
            });

            TextView text = (TextView) findViewById(R.id.text_bonus_timer);

            String s = getString(R.string.bonus_timer, rcManager.getBonusTimerBonusAmount());

            text.setText(s);

            //== config ==

            initBonusTimer();

        } else {
            //hide timer bonus
            mBonusTimerLinearLayout.setVisibility(View.INVISIBLE);
        }

        // Queues the zero-coins bonus and the waiting bonus-timer dialog before the zero-balance
        // check, so a paid bonus is already in the balance when that check runs.
        checkIfBonusPending();

        queueBonusTimerDialogIfNeeded();

        checkIfZeroCoins();

        // A qualifying daily bonus is queued rather than shown so it follows priority with the
        // other popups queued above.
        boolean startFirstTime = checkIfDailyBonus();
        if (startFirstTime) {
            queueDailyBonusDialog();
        }

        //Handle the popupable queue
        showPopupable();
    }

    /**
     * Sets the placeholder text before starting, so the area is not empty until the first tick
     * arrives.
     */
    private void initBonusTimer() {

        mBonusTimerTxtView.setText(R.string.end_time_bonus_timer);

        mBonusTimer.start();
    }

    /**
     * Reads the same pending flag as onStart and queues the claim dialog when a bonus is waiting.
     */
    private void queueBonusTimerDialogIfNeeded() {
        boolean bonusTimerPending = new SharedPreferencesManager(this).getBonusTimerPending();
        if (bonusTimerPending) {
            queueBonusTimerDialog();
        }
    }

    @Override
    public void onStop() {
        Chartboost.onStop(this);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

        //save user's current credits
        mSession.saveValuesToSharedPreferences(this.mBetManager);
        super.onStop();
    }

    /**
     * Queued rather than shown, so it waits behind higher-priority popups from the same spin.
     */
    private void showWatchRewardedVideoDialog() {
        mWatchRewardedVideoDialog = new WatchRewardedVideoDialog(this);
        mWatchRewardedVideoDialog.setOnDialogShowVideoListener(this);

        enqueue(mWatchRewardedVideoDialog, QueuePrice.WATCH_REWARDED_VIDEO_DIALOG);

    }

    @Override
    protected void onDestroy() {

        //unregister broadcast receivers
        unregisterReceiver(mCreditsBroadcastReceiver);

        if (mDoubleCoinsTimer != null) {
            mDoubleCoinsTimer.cancel();
            mScoresManager.setMultiplier(1);
            mDontTakeSpinsIntoAccount = false;
        }

        Chartboost.onDestroy(this);

        if (mLargeWinDialog != null && mLargeWinDialog.isShowing()) {
            mLargeWinDialog.dismiss();
        }

        mMyInAppPurchases.destroy();

        mSession.saveCredits();
        mSession.saveSpinsCount();
        mSession.removeOnCreditsChangeListener(this);
        dismissStartDialogIfNeeded();
        super.onDestroy();
    }

    private void dismissStartDialogIfNeeded() {
        if (mHomeDialog != null) {
            mHomeDialog.dismiss();
        }
    }

    private void registerReceivers() {
        registerReceiver(mScreenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON), RECEIVER_NOT_EXPORTED);

        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);

        IntentFilter openDailyBonusFilter = new IntentFilter(DailyBonusBroadcastReceiver.OPEN_DAILY_BONUS_DIALOG_INTENT_FILTER);
        mgr.registerReceiver(mOpenDailyBonusDialogReceiver, openDailyBonusFilter);

        IntentFilter closeDailyBonusFilter = new IntentFilter(RemoveNotificationBroadcastReceiver.CLOSE_DAILY_BONUS_DIALOG_INTENT_FILTER);
        mgr.registerReceiver(mCloseDailyBonusDialogReceiver, closeDailyBonusFilter);
    }

    private void unregisterReceivers() {
        unregisterReceiver(mScreenOnReceiver);

        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(this);

        mgr.unregisterReceiver(mOpenDailyBonusDialogReceiver);

        mgr.unregisterReceiver(mCloseDailyBonusDialogReceiver);
    }

    /**
     * Schedules tomorrow's bonus first, then offers today's only when one is pending and the
     * player collected yesterday, is opening for the first time or came from the bonus
     * notification.
     */
    private boolean checkIfDailyBonus() {
        SharedPreferencesManager prefsManager = new SharedPreferencesManager(this);

        scheduleDailyBonusForTomorrowIfNeeded();

        boolean isBonusPending = prefsManager.getIsDailyBonusPending();
        boolean wasCollectedYesterday = prefsManager.getWasCollectedTheDayBefore();
        boolean openFirstTime = prefsManager.getOpenFirstTime();
        boolean openedFromNotification = getIntent().getBooleanExtra(DailyBonusBroadcastReceiver.OPEN_FROM_NOTIFICATION_EXTRA_KEY, false);
        // Pending plus opened from the notification qualifies even with no collection yesterday;
        // nothing pending never qualifies.
        return isBonusPending && (wasCollectedYesterday || openFirstTime || openedFromNotification);
    }

    /**
     * Shows at once unless the activity is finishing; used when no spin is running.
     */
    private void showDailyBonusDialog() {
        initDailyBonusDialogIfNeeded();
        if (!isFinishing()) {
            mDailyBonusDialog.show();
        }
    }

    /**
     * Keeps one instance, which both the queue and direct shows use.
     */
    private void initDailyBonusDialogIfNeeded() {
        if (mDailyBonusDialog != null) {
            return;
        }

        mDailyBonusDialog = new DailyBonusDialog(this);
        mDailyBonusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The instance is cleared only when the home dialog exists; otherwise the same
                // dismissed instance is kept and used by the next show or queue.
                if (mHomeDialog != null) {
                    mHomeDialogPresenter.updateCreditsText();
                    if (mDailyBonusDialog != null) {
                        mDailyBonusDialog.detachListeners();
                        mDailyBonusDialog = null;
                    }
                }
            }
        });
    }

    /**
     * Delegates to DailyBonusScheduler, which reads the saved preferences to decide whether to
     * schedule.
     */
    private void scheduleDailyBonusForTomorrowIfNeeded() {
        SharedPreferencesManager manager = new SharedPreferencesManager(this);
        new DailyBonusScheduler(manager).scheduleIfNeeded(this);
    }

    @Override
    public void onBackPressed() {

        //chartboost ad
        if (Chartboost.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // score submission interstitial
        if (requestCode == 2 && resultCode == RESULT_CANCELED) {

            boolean showAds = AdsPolicy.doShowAds();
            if (showAds && RemoteConfigManager.getInstance().shouldShowInterstitialAdAfterHighScores()) {
                if (mAfterHighScoreInterstitial != null) {
                    mAfterHighScoreInterstitial.play();
                }
            }
        }
    }

    /**
     * Clamps the balance to fit a long. Below Long.MAX_VALUE − 1 the decimal text is parsed;
     * anything larger is capped, so 10^20 credits become Long.MAX_VALUE − 1.
     */
    private long scoresForSubmit() {
        BigNumber credits = mSession.getCredits();
        int compareTo = credits.compareTo(new BigNumber(Long.MAX_VALUE - 1));
        boolean lessThanLong = compareTo < 0;
        long scoresToSubmit = lessThanLong ? Long.parseLong(credits.toString()) : Long.MAX_VALUE - 1;

        return scoresToSubmit;
    }

    @Override
    public void onFreeCoinsRewarded(int freeCoins, int nextTimeCoins) {
        YouWonFreeCoinsDialog dialog = new YouWonFreeCoinsDialog(this);
        dialog.setWinAmount(freeCoins);
        dialog.setNextTimeWinAmount(nextTimeCoins);

        enqueue(dialog, QueuePrice.YOU_WON_FREE_COINS_DIALOG);

        mSession.addCredits(new BigNumber(freeCoins));
        mBetManager.updatePool(true);

        //Handle the popupable queue
        showPopupable();
    }

    @Override
    public boolean toggleSound() {
        return mSounds.toggleMute();
    }

    @Override
    public void onBuyCoinsBtnClicked() {
        showMoreCoinsDialog(true);
        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendBuyCoinsOnDialogButton();
    }

    @Override
    public void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void onRemoveAdsButtonClicked() {
        RemoveAdsDialog removeAdsDialog = new RemoveAdsDialog(this);
        removeAdsDialog.setOnPurchaseListener(this);
        removeAdsDialog.show();
    }

    @Override
    public void onNoMoreAds() {
        onRemoveAdsButtonClicked();
    }

    @Override
    public void onPurchaseSuccessfulDone(BasePurchaseItem purchasedItem) {

        if (purchasedItem instanceof PurchaseCoinsItem) {
            PurchaseCoinsItem coinsItem = (PurchaseCoinsItem) purchasedItem;
            AppsFlyerEventSender sender = new AppsFlyerEventSender(this);
            sender.sendAppsFlyerPurchaseEvent(coinsItem);

            // Credits are added after the confirmation dialog opens, and the bet pool is
            // recomputed for the new balance.
            int credits = coinsItem.getTotalNumCoins();
            showCoinsPurchasedDialog(credits);
            BigNumber creditsToAdd = new BigNumber(credits);
            mSession.addCredits(creditsToAdd);
            mBetManager.updatePool(true);


            SharedPreferencesManager prefs = new SharedPreferencesManager(this);

            prefs.getIsBonusPending();

            //cancel alarm
            cancelAlarmForBonus();

            // With coins bought, the zero-coins countdown and bet-too-large dialogs are closed
            // since their reason is gone.
            if (mZeroCoinsTimerDialog != null) {
                mZeroCoinsTimerDialog.dismiss();
            }

            if (mBetTooLargeDialog != null) {
                mBetTooLargeDialog.dismiss();
            }

        } else if (purchasedItem instanceof SubscriptionItem) {
            // Ads are turned off first, so later AdsPolicy checks, such as the rewarded-video
            // offer and interstitial spacing, already see the change.
            AdsPolicy.setShowAds(false);
            closeWatchRewardedVideoIfShowing();
            hideRemoveAdsButtonOnStartDialog();
            addWincrestBannerFasterIfPossible();

        } else {
            Log.i("info23", "unsupported purchase item type: " + purchasedItem);
        }
    }

    /**
     * Checks only that the dialog exists, not that it is showing; the presenter is set whenever
     * mHomeDialog is.
     */
    private void updateCreditsOnStartDialogIfPossible() {
        if (mHomeDialog != null) {
            mHomeDialogPresenter.updateCreditsText();
        }
    }

    /**
     * Dismisses only a dialog that is showing while the activity is not finishing.
     */
    private void closeWatchRewardedVideoIfShowing() {
        if (mWatchRewardedVideoDialog != null && mWatchRewardedVideoDialog.isShowing()) {
            if (!isFinishing()) {
                mWatchRewardedVideoDialog.dismiss();
            }
        }
    }

    /**
     * Hides and redraws the button only while the home dialog is showing; later dialogs read
     * AdsPolicy when they are built.
     */
    private void hideRemoveAdsButtonOnStartDialog() {
        if (mHomeDialog != null && mHomeDialog.isShowing()) {
            mHomeDialogPresenter.setShowRemoveAdsBtn(false);
            mHomeDialogPresenter.forceRefreshRemoveAdsButton();
        }
    }

    /**
     * AlarmManager.cancel removes only alarms whose PendingIntent matches this one, so the request
     * code and BonusAlarmReceiver target must match the ones used when the alarm was set.
     */
    private void cancelAlarmForBonus() {

        Intent intent = new Intent(this, BonusAlarmReceiver.class);
        // FLAG_IMMUTABLE is needed on recent Android versions when creating a PendingIntent.
        PendingIntent bonusIntent = PendingIntent.getBroadcast(this, ZeroCoinsTimerDialog.BONUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        alarmManager.cancel(bonusIntent);
    }

    /**
     * Adds a standard-size AdMob banner to the bottom root and starts loading it; the ad unit ID
     * comes from remote config.
     */
    private View showBottomBanner() {
        //== ad ==
        RemoteConfigManager rcManager = RemoteConfigManager.getInstance();
        String adId = rcManager.getAdBottomBannerId();

        AdView adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(adId);
        adMobBanner.setAdSize(AdSize.BANNER);

        LinearLayout bannerRootLayout = (LinearLayout) findViewById(R.id.layout_bottom_banner_root);
        bannerRootLayout.addView(adMobBanner);

        AdRequest bannerRequest = new AdRequest.Builder()
                .build();

        adMobBanner.loadAd(bannerRequest);

        return adMobBanner;
    }

    /**
     * Used when ads are turned off: the ad banner is removed and the local banner view put in its
     * place.
     */
    private void addWincrestBannerFasterIfPossible() {
        removeBannerAd();
        addWincrestBanner();
    }

    private void removeBannerAd() {
        LinearLayout bannerRootLayout = (LinearLayout) findViewById(R.id.layout_bottom_banner_root);

        bannerRootLayout.removeAllViews();
    }

    /**
     * A plain view with the banner image, sized to the banner height resource; tapping it opens
     * the URL from remote config.
     */
    private void addWincrestBanner() {
        LinearLayout bannerRootLayout = (LinearLayout) findViewById(R.id.layout_bottom_banner_root);

        View bannerView = new View(this);
        bannerRootLayout.removeAllViews();
        bannerRootLayout.addView(bannerView);

        // getDimension returns the resource in pixels, and the cast drops the fraction.
        int adHeightInPixels = (int) getResources().getDimension(R.dimen.height_wincrest_banner);

        bannerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeightInPixels));
        bannerView.setBackgroundResource(R.drawable.banner);

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = RemoteConfigManager.getInstance().getWincrestBannerUrl();
                openUrl(url);

            }
        });
    }

    /**
     * Shown directly instead of through the queue, unless the activity is finishing.
     */
    private void showCoinsPurchasedDialog(int amountPurchased) {
        CoinsPurchasedAlertDialog dialog = new CoinsPurchasedAlertDialog(this);
        dialog.setAmountOfCoins(amountPurchased);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onError() {
        Toast.makeText(this, "Purchase error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void purchase(BasePurchaseItem item) {
        mMyInAppPurchases.purchase(this, item);
    }

    @Override
    public void onBuyCoinsBtnOnZeroCoinsDialogClicked() {
        showMoreCoinsDialog(true);
        FirebaseEventSender sender = new FirebaseEventSender(this);
        sender.sendBuyCoinsNowZeroCoinsDialogButton();
    }

    @Override
    public void onBuyCoins() {
        showMoreCoinsDialog(true);

    }
}
