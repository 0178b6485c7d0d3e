/*
 * Shows a list of coin purchase offers and tracks which single offer is selected. getView inflates
 * each row once and caches its child views in a ViewHolder stored as the view's tag. It then fills
 * the texts from the PurchaseCoinsItem at that position and attaches a click listener that resets
 * the previous holder's checkbox before marking the tapped row. Position 0 is selected
 * automatically the first time it is bound, and callers read the chosen offer through
 * getSelectedPurchaseCoinsItem.
 */
package com.jalrinor.classicslot.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.iap.PurchaseCoinsItem;

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PurchaseCoinsItem> mPurchaseCoinsItems;

    /**
     * Set once position 0 has been auto-selected, so later rebinds of the first row, which
     * notifyDataSetChanged triggers, do not override a row the user picked.
     */
    private boolean mIsFirstChecked = false;
    /**
     * Holder whose checkbox currently shows as active; the click listener resets it before marking
     * the new row.
     */
    private ViewHolder mLastSelectedHolder;
    /**
     * Offer returned by getSelectedPurchaseCoinsItem; it stays null until some row is selected.
     */
    private PurchaseCoinsItem mSelectedPurchaseCoinsItem;
    private Typeface mCustomTypeface;

    public ListAdapter(Context context, List<PurchaseCoinsItem> purchaseCoinsItems) {
        this.mContext = context;
        this.mPurchaseCoinsItems = purchaseCoinsItems;

        initTypeFace();
    }

    private void initTypeFace() {
        // Runs only from the constructor, so all rows share one Typeface loaded from the app
        // assets.
        mCustomTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/yuexoticb.ttf");
    }

    @Override
    public int getCount() {
        return mPurchaseCoinsItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.item_free_coins, null);
            // Creates a ViewHolder and stores references to the child views
            holder = new ViewHolder();
            holder.checkBoxImgView = (ImageView) view.findViewById(R.id.img_view_check_box);
            holder.numCoinsTxtView = (TextView) view.findViewById(R.id.text_first_number);
            setTypefaceToTxtView(holder.numCoinsTxtView);
            holder.percentTxtView = (TextView) view.findViewById(R.id.text_second_number);
            setTypefaceToTxtView(holder.percentTxtView);
            holder.totalNumCoinsTxtView = (TextView) view.findViewById(R.id.text_third_number);
            setTypefaceToTxtView(holder.totalNumCoinsTxtView);
            holder.amountTxtView = (TextView) view.findViewById(R.id.text_free_coins_amount);
            holder.usdTxtView = (TextView) view.findViewById(R.id.text_usd);
            setTypefaceToTxtView(holder.usdTxtView);
            setTypefaceToTxtView(holder.amountTxtView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PurchaseCoinsItem purchaseCoinsItem = mPurchaseCoinsItems.get(position);
        final ViewHolder finalHolder = holder;

        // "%,d" groups digits by the default locale, so 25000 coins shows as 25,000 in an English
        // locale.
        holder.numCoinsTxtView.setText(String.format("%,d", purchaseCoinsItem.getNumCoins()));

        // The percent comes from a static getter, so every row shows the same value, e.g. 20 as
        // 20%.
        holder.percentTxtView.setText(String.format("%d%%", PurchaseCoinsItem.getPercent()));

        holder.totalNumCoinsTxtView.setText(String.format("%,d", purchaseCoinsItem.getTotalNumCoins()));

        // An amount of 1234.5 shows as $1,234.50: two decimals, grouped thousands.
        holder.amountTxtView.setText(String.format("$%,.2f", purchaseCoinsItem.getAmount()));

        if (position == 0 && !mIsFirstChecked) {
            mIsFirstChecked = true;
            select(purchaseCoinsItem, holder);
        }

        // Set on every bind so the listener captures this position's item; on a reused view it
        // replaces the previous row's listener.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deselect(mLastSelectedHolder);
                select(purchaseCoinsItem, finalHolder);
            }
        });

        return view;
    }

    private void deselect(ViewHolder previousHolder) {
        previousHolder.checkBoxImgView.setImageResource(R.drawable.popup_checkbox);
        notifyDataSetChanged();
    }

    private void select(PurchaseCoinsItem currPurchaseCoinsItem, ViewHolder currHolder) {
        mLastSelectedHolder = currHolder;
        mSelectedPurchaseCoinsItem = currPurchaseCoinsItem;
        currHolder.checkBoxImgView.setImageResource(R.drawable.popup_checkbox_active);
        notifyDataSetChanged();
    }

    private void setTypefaceToTxtView(TextView txtView) {
        txtView.setTypeface(mCustomTypeface);
    }

    private static class ViewHolder {
        ImageView checkBoxImgView;
        TextView numCoinsTxtView;
        TextView percentTxtView;
        TextView totalNumCoinsTxtView;
        TextView amountTxtView;
        TextView usdTxtView;
    }

    public PurchaseCoinsItem getSelectedPurchaseCoinsItem() {
        return mSelectedPurchaseCoinsItem;
    }
}
