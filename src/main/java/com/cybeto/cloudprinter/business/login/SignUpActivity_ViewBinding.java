/*
 * Stores SignUpActivity's phone, code, agreement and button views from a view tree into the
 * activity's fields. Both the get-code and next buttons are routed to the same onViewClicked(View)
 * method. The clicked view is passed through, so the activity can tell the two buttons apart.
 * unbind clears every field and both listeners, and may run only once.
 */
package com.cybeto.cloudprinter.business.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Kept so unbind can detach the click listener set on this button. The next button's view is
   * kept the same way.
   */
  private View getcodeView;

  private View nextView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mSignupPhone = Utils.findRequiredViewAsType(source, R.id.signup_phone, "field 'mSignupPhone'", AppCompatEditText.class);
    // This view is both stored in a field and given a click listener. It is therefore found
    // untyped first and then cast, and the cast throws if the layout declares a different type.
    view = Utils.findRequiredView(source, R.id.signup_getcode, "field 'mSignupGetcode' and method 'onViewClicked'");
    target.mSignupGetcode = Utils.castView(view, R.id.signup_getcode, "field 'mSignupGetcode'", AppCompatButton.class);
    getcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, here the get-code button.
        target.onViewClicked(p0);
      }
    });
    target.mSignupCode = Utils.findRequiredViewAsType(source, R.id.signup_code, "field 'mSignupCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.signup_next, "field 'mSignupNext' and method 'onViewClicked'");
    target.mSignupNext = Utils.castView(view, R.id.signup_next, "field 'mSignupNext'", AppCompatButton.class);
    nextView = view;
    // Same handler as the get-code button. The activity tells the two calls apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSignupAgree = Utils.findRequiredViewAsType(source, R.id.signup_agree, "field 'mSignupAgree'", AppCompatCheckBox.class);
    target.mSignupAgreeText = Utils.findRequiredViewAsType(source, R.id.signup_agree_text, "field 'mSignupAgreeText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignupPhone = null;
    target.mSignupGetcode = null;
    target.mSignupCode = null;
    target.mSignupNext = null;
    target.mSignupAgree = null;
    target.mSignupAgreeText = null;

    // Both listeners are detached, so the buttons no longer refer to the activity.
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
