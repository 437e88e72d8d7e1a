/*
 * Connects SignUpActivity2 to its layout. The constructor finds the two password inputs, the
 * invite input and the next button in the given view tree and stores them on the activity; unbind
 * reverses this. unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.cybeto.cloudprinter.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class SignUpActivity2_ViewBinding implements Unbinder {
  private SignUpActivity2 target;

  private View nextView;

  @UiThread
  public SignUpActivity2_ViewBinding(SignUpActivity2 target) {
    // When no source view is given, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity2_ViewBinding(final SignUpActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type.
    target.mSignupPwd = Utils.findRequiredViewAsType(source, R.id.signup_pwd, "field 'mSignupPwd'", AppCompatEditText.class);
    target.mSignupPwd2 = Utils.findRequiredViewAsType(source, R.id.signup_pwd2, "field 'mSignupPwd2'", AppCompatEditText.class);
    target.mSignupInvite = Utils.findRequiredViewAsType(source, R.id.signup_invite, "field 'mSignupInvite'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.signup_next, "method 'onViewClicked'");
    nextView = view;
    // The debouncing listener merges rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail.
    this.target = null;

    target.mSignupPwd = null;
    target.mSignupPwd2 = null;
    target.mSignupInvite = null;

    // Removing the listener stops the button from holding a reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
