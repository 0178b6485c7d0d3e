/*
 * Connects MainActivity's view fields and touch handlers to its layout, then undoes that in
 * unbind. The constructor finds each required view by id under source, casts it to the field's
 * type, and adds three touch listeners that forward to methods on the activity. The views that
 * carry listeners are kept in fields so unbind can detach those listeners. unbind clears target
 * first, so a second call throws.
 */
package com.jalrinor.classicslot.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.ScoreTextView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the already-cleared marker.
   */
  private MainActivity target;

  private View creditsTouchView;
  private View betMinusLayoutView;
  private View betPlusLayoutView;

  /**
   * Searches the window's decor view, which holds the activity's content, for every id.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    target.mBetTxtView = Utils.findRequiredViewAsType(source, R.id.txt_bet, "field 'mBetTxtView'", ScoreTextView.class);
    // The credits view is both a field and a touch target, so it is found once and then cast.
    View views = Utils.findRequiredView(source, R.id.txt_credits, "field 'mCreditsTxtView' and method 'onCreditsViewTouch'");
    target.mCreditsTxtView = Utils.castView(views, R.id.txt_credits, "field 'mCreditsTxtView'", ScoreTextView.class);
    creditsTouchView = views;
    // The handler's return value decides whether Android treats the touch as consumed.
    views.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onCreditsViewTouch(view, event);
      }
    });
    target.mWinningTxtView = Utils.findRequiredViewAsType(source, R.id.txt_winnings, "field 'mWinningTxtView'", ScoreTextView.class);
    target.mBetMinusBtn = Utils.findRequiredViewAsType(source, R.id.btn_bet_minus, "field 'mBetMinusBtn'", ImageButton.class);
    target.mBetPlusBtn = Utils.findRequiredViewAsType(source, R.id.btn_bet_plus, "field 'mBetPlusBtn'", ImageButton.class);
    target.mBonusTimerTxtView = Utils.findRequiredViewAsType(source, R.id.text_timer_bonus, "field 'mBonusTimerTxtView'", TextView.class);
    target.mBonusTimerLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_linear_bonus_timer, "field 'mBonusTimerLinearLayout'", LinearLayout.class);
    // The bet layouts get listeners but no fields, so their views are kept only for unbind.
    View views1 = Utils.findRequiredView(source, R.id.layout_btn_bet_minus, "method 'onBetMinusLayoutTouched'");
    betMinusLayoutView = views1;
    views1.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onBetMinusLayoutTouched(view, event);
      }
    });
    View views2 = Utils.findRequiredView(source, R.id.layout_btn_bet_plus, "method 'onBetPlusLayoutTouched'");
    betPlusLayoutView = views2;
    views2.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onBetPlusLayoutTouched(view, event);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBetTxtView = null;
    target.mCreditsTxtView = null;
    target.mWinningTxtView = null;
    target.mBetMinusBtn = null;
    target.mBetPlusBtn = null;
    target.mBonusTimerTxtView = null;
    target.mBonusTimerLinearLayout = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // activity.
    creditsTouchView.setOnTouchListener(null);
    creditsTouchView = null;
    betMinusLayoutView.setOnTouchListener(null);
    betMinusLayoutView = null;
    betPlusLayoutView.setOnTouchListener(null);
    betPlusLayoutView = null;
  }
}
