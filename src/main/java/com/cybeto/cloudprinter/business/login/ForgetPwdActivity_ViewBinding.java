/*
 * Connects ForgetPwdActivity's view fields to the layout and routes clicks on the get-code and
 * next views into onViewClicked through debouncing listeners. The constructor looks up each view
 * by id and fails if a view is missing or of the wrong type. unbind reverses all of this and may
 * be called only once.
 */
package com.cybeto.cloudprinter.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View getcodeView;

  private View nextView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mForgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'mForgetPhone'", AppCompatEditText.class);
    // The same view fills the field and gets the click listener, and it is also kept in
    // getcodeView so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.forget_getcode, "field 'mForgetGetcode' and method 'onViewClicked'");
    target.mForgetGetcode = Utils.castView(view, R.id.forget_getcode, "field 'mForgetGetcode'", AppCompatButton.class);
    getcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mForgetCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'mForgetCode'", AppCompatEditText.class);
    target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'mForgetPwd'", AppCompatEditText.class);
    // forget_next has a listener but no field, so it is held in nextView only to clear that
    // listener later.
    view = Utils.findRequiredView(source, R.id.forget_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForgetPhone = null;
    target.mForgetGetcode = null;
    target.mForgetCode = null;
    target.mForgetPwd = null;

    getcodeView.setOnClickListener(null);
    getcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
