/*
 * Butter Knife binding for ProfileFragment. The constructor looks up each annotated view in the
 * inflated layout, casts it to the field's type and assigns it into the fragment. For the twelve
 * ids listed in @OnClick it installs a debouncing listener that forwards the clicked view to
 * onViewClicked. Those twelve views are kept in fields so that unbind can detach their listeners.
 * Binding happens once per inflated layout and unbind once when it is discarded; a second unbind
 * throws.
 */
package com.cybeto.cloudprinter.business.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and nulled by unbind, which uses it to tell
   * whether the bindings are still live.
   */
  private ProfileFragment target;

  /**
   * Each of these holds one clickable view so that unbind can remove its listener; mNickName has
   * no listener and so has no entry here.
   */
  private View avatarView;
  private View notificationView;
  private View pointsView;
  private View orderView;
  private View rechargeView;
  private View shareView;
  private View locationView;
  private View personalView;
  private View pwdView;
  private View phoneView;
  private View contactView;
  private View settingView;
  /**
   * Every id below must exist under source. findRequiredView throws IllegalStateException with the
   * quoted description when an id is missing, and castView throws when the view has another type.
   */
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // every binding it breaks.
    view = Utils.findRequiredView(source, R.id.profile_avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.profile_avatar, "field 'mAvatar'", AppCompatImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores a click arriving while an earlier one is still being
    // handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener holds a reference to target; unbind clears the listener so the view no
        // longer reaches the fragment.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_notification, "field 'mNotification' and method 'onViewClicked'");
    target.mNotification = Utils.castView(view, R.id.profile_notification, "field 'mNotification'", AppCompatImageView.class);
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nickname view is only displayed, so it is found and cast in one step with no listener.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.profile_nick, "field 'mNickName'", AppCompatTextView.class);
    // Points and order are cast to AppCompatTextView, because ProfileFragment sets styled text on
    // them directly.
    view = Utils.findRequiredView(source, R.id.profile_points, "field 'mPoints' and method 'onViewClicked'");
    target.mPoints = Utils.castView(view, R.id.profile_points, "field 'mPoints'", AppCompatTextView.class);
    pointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_order, "field 'mOrder' and method 'onViewClicked'");
    target.mOrder = Utils.castView(view, R.id.profile_order, "field 'mOrder'", AppCompatTextView.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu rows are bound as ViewGroup; ProfileFragment reaches their label and value views
    // through child indices.
    view = Utils.findRequiredView(source, R.id.profile_recharge, "field 'mRecharge' and method 'onViewClicked'");
    target.mRecharge = Utils.castView(view, R.id.profile_recharge, "field 'mRecharge'", ViewGroup.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.profile_share, "field 'mShare'", ViewGroup.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_location, "field 'mLocation' and method 'onViewClicked'");
    target.mLocation = Utils.castView(view, R.id.profile_location, "field 'mLocation'", ViewGroup.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_personal, "field 'mPersonal' and method 'onViewClicked'");
    target.mPersonal = Utils.castView(view, R.id.profile_personal, "field 'mPersonal'", ViewGroup.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_pwd, "field 'mPwd' and method 'onViewClicked'");
    target.mPwd = Utils.castView(view, R.id.profile_pwd, "field 'mPwd'", ViewGroup.class);
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_phone, "field 'mPhone' and method 'onViewClicked'");
    target.mPhone = Utils.castView(view, R.id.profile_phone, "field 'mPhone'", ViewGroup.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_contact, "field 'mContact' and method 'onViewClicked'");
    target.mContact = Utils.castView(view, R.id.profile_contact, "field 'mContact'", ViewGroup.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_setting, "field 'mSetting' and method 'onViewClicked'");
    target.mSetting = Utils.castView(view, R.id.profile_setting, "field 'mSetting'", ViewGroup.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears state in a fixed order: first the target reference, so a repeat call fails at once,
   * then the fragment's fields, then each view's listener and stored reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target null and throws, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the discarded views; code touching
    // them afterwards gets a NullPointerException.
    target.mAvatar = null;
    target.mNotification = null;
    target.mNickName = null;
    target.mPoints = null;
    target.mOrder = null;
    target.mRecharge = null;
    target.mShare = null;
    target.mLocation = null;
    target.mPersonal = null;
    target.mPwd = null;
    target.mPhone = null;
    target.mContact = null;
    target.mSetting = null;

    // Removing each listener breaks the link from the view back to the fragment; the view field is
    // then nulled, so this binding holds no views either.
    avatarView.setOnClickListener(null);
    avatarView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    pointsView.setOnClickListener(null);
    pointsView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
