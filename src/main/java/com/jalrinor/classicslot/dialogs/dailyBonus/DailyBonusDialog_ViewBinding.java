/*
 * Connects DailyBonusDialog's two buttons to its collectTotal and doubleBonus methods, and removes
 * those connections on unbind. The one-argument constructor searches the dialog window's decor
 * view, so it needs setContentView to have run first. Each button is looked up with
 * Utils.findRequiredView. unbind clears the click listeners and the target, and throws if it is
 * called a second time.
 */
package com.jalrinor.classicslot.dialogs.dailyBonus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrinor.classicslot.R;

public class DailyBonusDialog_ViewBinding implements Unbinder {
  private DailyBonusDialog target;

  private View view7f090062;

  private View view7f090077;

  @UiThread
  public DailyBonusDialog_ViewBinding(DailyBonusDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyBonusDialog_ViewBinding(final DailyBonusDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_collect, "method 'collectTotal'");
    view7f090062 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap calls collectTotal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectTotal();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_watch_video_to_double_bonus, "method 'doubleBonus'");
    view7f090077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doubleBonus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyBonusDialog target = this.target;
    // Because target is cleared first, a second unbind fails here instead of touching the view
    // fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090077.setOnClickListener(null);
    view7f090077 = null;
  }
}
