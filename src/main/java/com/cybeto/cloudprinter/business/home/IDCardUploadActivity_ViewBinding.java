/*
 * Wires IDCardUploadActivity's views to its fields and sends clicks on the front layout, the
 * reverse layout and the next button to onViewClicked. The constructor looks up each view by id in
 * source and throws, naming the field or method, if a view is missing or has the wrong type. The
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class IDCardUploadActivity_ViewBinding implements Unbinder {
  private IDCardUploadActivity target;

  private View nextView;
  private View frontLayoutView;
  private View reverseLayoutView;

  @UiThread
  public IDCardUploadActivity_ViewBinding(IDCardUploadActivity target) {
    // An activity binds against its window's decor view, which holds its whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardUploadActivity_ViewBinding(final IDCardUploadActivity target, View source) {
    this.target = target;

    View view;
    target.mIdentityFront = Utils.findRequiredViewAsType(source, R.id.identity_front,
        "field 'mIdentityFront'", AppCompatTextView.class);
    target.mIdentityReverse = Utils.findRequiredViewAsType(source, R.id.identity_reverse,
        "field 'mIdentityReverse'", AppCompatTextView.class);
    // identity_next is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.identity_next, "field 'mIdentityNext' and method 'onViewClicked'");
    target.mIdentityNext = Utils.castView(view, R.id.identity_next, "field 'mIdentityNext'", AppCompatButton.class);
    nextView = view;
    // Debouncing ignores a click that follows another too quickly, so one tap cannot start two
    // pickers or two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFrontImg = Utils.findRequiredViewAsType(source, R.id.identity_front_img, "field 'mFrontImg'",
        AppCompatImageView.class);
    target.mReverseImg = Utils.findRequiredViewAsType(source, R.id.identity_reverse_img, "field 'mReverseImg'",
        AppCompatImageView.class);
    target.sample = Utils.findRequiredViewAsType(source, R.id.sample, "field 'sample'", AppCompatImageView.class);
    // The two layouts are click targets only; no field in the activity holds them.
    view = Utils.findRequiredView(source, R.id.identity_front_layout, "method 'onViewClicked'");
    frontLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_reverse_layout, "method 'onViewClicked'");
    reverseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardUploadActivity target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer refers to views of the released layout.
    target.mIdentityFront = null;
    target.mIdentityReverse = null;
    target.mIdentityNext = null;
    target.mFrontImg = null;
    target.mReverseImg = null;
    target.sample = null;

    // Listeners are removed so the views stop calling onViewClicked once unbound.
    nextView.setOnClickListener(null);
    nextView = null;
    frontLayoutView.setOnClickListener(null);
    frontLayoutView = null;
    reverseLayoutView.setOnClickListener(null);
    reverseLayoutView = null;
  }
}
