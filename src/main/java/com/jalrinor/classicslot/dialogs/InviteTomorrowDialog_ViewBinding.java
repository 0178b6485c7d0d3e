/*
 * Binds InviteTomorrowDialog's OK button, found in the dialog's decor view or a given root, and
 * routes debounced clicks to the target's OnOkBtnClicked. unbind clears the click listener and
 * both references.
 */
package com.jalrinor.classicslot.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrinor.classicslot.R;

public class InviteTomorrowDialog_ViewBinding implements Unbinder {
  private InviteTomorrowDialog target;

  private View btnOkInviteTomorrow;

  public InviteTomorrowDialog_ViewBinding(InviteTomorrowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteTomorrowDialog_ViewBinding(final InviteTomorrowDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names this
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_ok_invite_tomorrow, "method 'OnOkBtnClicked'");
    btnOkInviteTomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOkBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a second call throws instead of silently repeating.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnOkInviteTomorrow.setOnClickListener(null);
    btnOkInviteTomorrow = null;
  }
}
