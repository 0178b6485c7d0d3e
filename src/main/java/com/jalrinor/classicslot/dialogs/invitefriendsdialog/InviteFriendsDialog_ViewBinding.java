/*
 * Connects the dialog's no-thanks button to onNoThanksBtnClicked through a debouncing click
 * listener. Views are looked up under the dialog window's decor view. unbind clears the target and
 * the listener, and it may run only once.
 */
package com.jalrinor.classicslot.dialogs.invitefriendsdialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrinor.classicslot.R;

public class InviteFriendsDialog_ViewBinding implements Unbinder {
  private InviteFriendsDialog target;

  private View view7f09006b;

  public InviteFriendsDialog_ViewBinding(InviteFriendsDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsDialog_ViewBinding(final InviteFriendsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_no_thanks, "method 'onNoThanksBtnClicked'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoThanksBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
