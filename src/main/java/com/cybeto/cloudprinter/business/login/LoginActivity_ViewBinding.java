/*
 * Connects LoginActivity's six view fields to the layout and routes clicks on the login button and
 * the forgot and register views into onViewClicked through debouncing listeners. Each lookup fails
 * if the view is missing or of another type. The three clickable views are also kept in their own
 * fields, so that unbind can remove their listeners after it has nulled the activity's fields.
 */
package com.cybeto.cloudprinter.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btView;

  private View forgetView;

  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // mLogo is bound but gets no listener; unbind only nulls it.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'mLogo'", AppCompatImageView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mPhone'", AppCompatEditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mPwd'", AppCompatEditText.class);
    // Each clickable view is looked up once, cast into its field and cached, so the field, the
    // listener and the cached reference all point to the same view.
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'mBt' and method 'onViewClicked'");
    target.mBt = Utils.castView(view, R.id.login_bt, "field 'mBt'", AppCompatButton.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'mForget' and method 'onViewClicked'");
    target.mForget = Utils.castView(view, R.id.login_forget, "field 'mForget'", AppCompatTextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.login_register, "field 'mRegister'", AppCompatTextView.class);
    registerView = view;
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
    LoginActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mPhone = null;
    target.mPwd = null;
    target.mBt = null;
    target.mForget = null;
    target.mRegister = null;

    // Detaching the listeners drops their captured references to the activity.
    btView.setOnClickListener(null);
    btView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
