/*
 * Coin store popup. It lists the purchase tiers enabled in remote config, with a buy-now button
 * and, when allowed, a free-coins button that plays a rewarded video. If that video fails to load,
 * an interstitial is shown in its place. onCreate first refills the daily video allowance once the
 * last watch is over 24 hours old, then builds the UI, which falls back to buy-now only when no
 * videos are left, and finally prepares the rewarded video. A rewarded video and a closed fallback
 * interstitial both grant coins through the reward listener, decrement the stored count and stamp
 * the watch time. Both listeners are called directly, so they must be set before the user can tap.
 */
package com.jalrinor.classicslot.dialogs.morecoins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.adapters.ListAdapter;
import com.jalrinor.classicslot.ads.Interstitial;
import com.jalrinor.classicslot.ads.OnInterstitialListener;
import com.jalrinor.classicslot.ads.OnRewardedVideoListener;
import com.jalrinor.classicslot.ads.RewardedVideo;
import com.jalrinor.classicslot.iap.OnFreeCoinsRewardListener;
import com.jalrinor.classicslot.iap.OnPurchaseListener;
import com.jalrinor.classicslot.iap.PurchaseCoinsItem;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.FirebaseEventSender;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;
import com.jalrinor.classicslot.utils.TimeChecker;

import java.util.ArrayList;

public class MoreCoinsDialog extends Dialog {

    /**
     * Remote-config tiers are numbered 1 through this value, inclusive.
     */
    private static final int PURCHASE_ITEMS_COUNT = 6;
    /**
     * Static, so the escalating reward is shared by every instance in the process and restarts
     * only when the class is loaded again.
     */
    private static int sFreeCoinsWinningCount = 0;
    /**
     * Created only after the rewarded video fails to load, and set back to null once that
     * interstitial closes.
     */
    private Interstitial mFreeCoinsFallBackInterstitial;

    private RewardedVideo mFreeCoinsRewardedVideo;

    private Context mContext;
    /**
     * checkFreeCoinsVideoCount can force this to true; nothing in this class sets it back to
     * false.
     */
    private boolean mOnlyBuyNowButton;
    private ListAdapter mListAdapter;
    private OnFreeCoinsRewardListener mOnFreeCoinsRewardListener;
    private OnPurchaseListener mOnPurchaseListener;

    public MoreCoinsDialog(Context context, boolean onlyShowBuyNowButton) {
        super(context);
        mContext = context;
        mOnlyBuyNowButton = onlyShowBuyNowButton;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_coins_popup);
        // A transparent window background lets the popup artwork define its own shape.
        getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(true);

        // This must run before initUI, because initUI reads the remaining video count to decide
        // which buttons to show.
        resetMaxVideoWatchesIfNeeded();

        initUI();

        initFreeCoinsRewardedVideo();
    }


    public void setOnFreeCoinsRewardListener(OnFreeCoinsRewardListener onFreeCoinsRewardListener) {
        mOnFreeCoinsRewardListener = onFreeCoinsRewardListener;
    }

    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener) {
        mOnPurchaseListener = onPurchaseListener;
    }

    private void initFreeCoinsRewardedVideo() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String id = remoteConfigManager.getAdMobFreeCoinsRewardedVideoID();
        mFreeCoinsRewardedVideo = new RewardedVideo(mContext, id);
        mFreeCoinsRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                showYouWonFreeCoinsAlert();
                reduceNumberOfFreeCoinsVideos();
                updateTimeLastWatchFreeCoinsVideos();
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onFailedToLoad() {
                // If the video cannot load, the user still gets a fallback ad path, which grants
                // the same reward when closed.
                showFreeCoinsFallbackInterstitial();
            }
        });

    }

    private void checkFreeCoinsVideoCount() {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        int videosLeft = preferencesManager.getFreeCoinsVideoCountLeft();
        // Any count below one, including a negative one, hides the free-coins button.
        if (videosLeft < 1) {
            mOnlyBuyNowButton = true;
        }
    }

    private void showFreeCoinsFallbackInterstitial() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String id = remoteConfigManager.getAdMobFreeCoinsVideoInterstitialFallbackID();
        // A new interstitial is built on every failure, replacing any earlier reference.
        mFreeCoinsFallBackInterstitial = new Interstitial(mContext, id);
        mFreeCoinsFallBackInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                showYouWonFreeCoinsAlert();
                reduceNumberOfFreeCoinsVideos();
                updateTimeLastWatchFreeCoinsVideos();
                // Detaching and nulling after the reward stops this instance from granting coins a
                // second time.
                mFreeCoinsFallBackInterstitial.detachListeners();
                mFreeCoinsFallBackInterstitial = null;
            }
        });

        mFreeCoinsFallBackInterstitial.play();
    }

    private void reduceNumberOfFreeCoinsVideos() {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        int numVideosLeft = preferencesManager.getFreeCoinsVideoCountLeft();
        // This has no lower bound: with 1 left the count becomes 0, and the next open of the
        // dialog shows only buy-now.
        preferencesManager.setFreeCoinsVideoCountLeft(numVideosLeft - 1);
    }

    private void showYouWonFreeCoinsAlert() {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        int minVal = config.getFreeCoinsSessionBeginAmount();
        int inc = config.getFreeCoinsAdditionalViewsAmountIncrement();
        // Example: begin amount 100, increment 50, second reward (count 1) gives reward 150 and
        // nextReward 200.
        int reward = minVal + sFreeCoinsWinningCount * inc;
        int nextReward = reward + inc;
        // The reward listener must have been set, since it is called without a check.
        mOnFreeCoinsRewardListener.onFreeCoinsRewarded(reward, nextReward);

        // Incrementing after notifying makes the first reward equal the begin amount, because the
        // count starts at 0.
        sFreeCoinsWinningCount++;
    }

    private void initUI() {
        // Must run before setupTitle, because the title reads the percent that this multiplier
        // sets on PurchaseCoinsItem.
        setMultiplierForAllItems();
        setupTitle();

        ArrayList<PurchaseCoinsItem> purchaseCoinsItems = purchaseItems();
        ListView listView = findViewById(R.id.list_view_coins_content);
        mListAdapter = new ListAdapter(mContext, purchaseCoinsItems);
        listView.setAdapter(mListAdapter);
        ImageButton imageButtonClose = findViewById(R.id.img_btn_close);
        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Runs after the list is built and can switch the dialog to buy-now only before the
        // buttons are chosen.
        checkFreeCoinsVideoCount();

        // Buy-now only, whether requested by the caller or forced by an empty allowance, skips the
        // remote free-coins flag.
        if (mOnlyBuyNowButton) {
            addBuyNowButtonOnCenter();
            return;
        }

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        boolean showFreeCoinsButton = remoteConfigManager.shouldShowFreeCoinsButton();
        if (showFreeCoinsButton) {
            addBuyNowButton();
            addFreeCoinsButton();
        } else {
            addBuyNowButtonOnCenter();
        }
    }

    private void updateTimeLastWatchFreeCoinsVideos() {
        long now = System.currentTimeMillis();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        preferencesManager.setLastTimeWatchedFreeCoinsVideos(now);
    }

    private void resetMaxVideoWatchesIfNeeded() {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        long time = preferencesManager.getLastTimeWatchedFreeCoinsVideos();
        // Each reward restamps the time, so the window counts from the latest watch. For example,
        // with a watch at 10:00 and another at 20:00, the refill waits until 20:00 the next day.
        boolean needReset = new TimeChecker().isOlderThan24Hours(time);
        if (needReset) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
            int maxVideosCount = remoteConfigManager.getMaxNumberOfFreeCoinsVideoPer24Hours();
            preferencesManager.setFreeCoinsVideoCountLeft(maxVideosCount);
        }
    }

    private void addFreeCoinsButton() {
        ImageButton freeCoins = new ImageButton(mContext);
        // A background resource of 0 removes the default button background, so only the image
        // shows.
        freeCoins.setBackgroundResource(0);
        freeCoins.setImageResource(R.drawable.popup_free_coins);
        // Width 0 with weight 1 makes buy-now and free-coins share the row equally.
        LinearLayout.LayoutParams lpFreeCoins = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFreeCoins.weight = 1;
        freeCoins.setLayoutParams(lpFreeCoins);
        freeCoins.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout ll = findViewById(R.id.linearLayout3);
        ll.addView(freeCoins);

        freeCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FirebaseEventSender(mContext).sendFreeCoinsButton();
                // The dialog closes right away; the reward callbacks arrive later and use this
                // instance's fields and listeners.
                mFreeCoinsRewardedVideo.play();
                dismiss();
            }
        });
    }

    private void addBuyNowButton() {
        ImageButton buyNow = new ImageButton(mContext);
        LinearLayout.LayoutParams lpBuyNow = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBuyNow.weight = 1;
        buyNow.setLayoutParams(lpBuyNow);
        buyNow.setImageResource(R.drawable.popup_buy_now);
        buyNow.setBackgroundResource(0);
        buyNow.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout ll = findViewById(R.id.linearLayout3);
        ll.addView(buyNow);

        buyNow.setOnClickListener(mOnBuyNowClickListener);
    }

    private void addBuyNowButtonOnCenter() {
        ImageButton buyNow = new ImageButton(mContext);
        // Wraps its content with a 10-pixel top margin, and the row's gravity at the next step
        // centers it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        buyNow.setLayoutParams(layoutParams);

        buyNow.setImageResource(R.drawable.popup_buy_now);
        buyNow.setBackgroundResource(0);
        buyNow.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout ll = findViewById(R.id.linearLayout3);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(buyNow);

        buyNow.setOnClickListener(mOnBuyNowClickListener);
    }

    private void setupTitle() {
        TextView textViewTitle = findViewById(R.id.imageViewTitle);
        int percent = PurchaseCoinsItem.getPercent();
        textViewTitle.setText(mContext.getString(R.string.free_coins_title, percent));
        // The font is loaded from assets each time the title is set up.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/yuexoticb.ttf");
        textViewTitle.setTypeface(tf);
    }

    private ArrayList<PurchaseCoinsItem> purchaseItems() {
        ArrayList<PurchaseCoinsItem> list = new ArrayList<>();

        // Tiers whose show flag is false are skipped, so the list can hold anywhere from zero to
        // six items.
        for (int index = 1; index <= PURCHASE_ITEMS_COUNT; index++) {
            boolean show = RemoteConfigManager.getInstance().getTierCoinPurchaseShow(index);
            if (show) {
                int amountCoins = RemoteConfigManager.getInstance().getTierCoinPurchaseNumCoins(index);
                double amountDollars = RemoteConfigManager.getInstance().getTierCoinPurchaseAmount(index);
                String tierPurchaseSKU = RemoteConfigManager.getInstance().getTierPurchaseSKU(index);

                PurchaseCoinsItem purchaseCoinsItem = new PurchaseCoinsItem(tierPurchaseSKU, amountCoins, amountDollars);
                list.add(purchaseCoinsItem);
            }
        }

        return list;
    }

    private double setMultiplierForAllItems() {
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        double multiplier = configManager.getCoinsPurchaseMultiplier();

        // The multiplier is static on PurchaseCoinsItem, so it affects every item, including those
        // built afterwards in purchaseItems.
        PurchaseCoinsItem.setCoinsMultiplier(multiplier);
        double percent = PurchaseCoinsItem.getPercent();

        return percent;
    }

    /**
     * A field initializer, so it already exists when initUI attaches it to either buy-now button.
     */
    private View.OnClickListener mOnBuyNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new FirebaseEventSender(mContext).sendBuyNowButton();
            // The purchase uses whatever item the list adapter reports as selected; the purchase
            // listener must already be set.
            PurchaseCoinsItem purchaseCoinsItem = mListAdapter.getSelectedPurchaseCoinsItem();
            mOnPurchaseListener.purchase(purchaseCoinsItem);
            dismiss();
        }
    };
}
