/*
 * Butter Knife binding for ProfileInfoActivity: finds the five profile rows by id, checks that
 * each is a ViewGroup and assigns it to the activity's field; unbind nulls them again.
 */
package com.cybeto.cloudprinter.business.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class ProfileInfoActivity_ViewBinding implements Unbinder {
  private ProfileInfoActivity target;

  @UiThread
  public ProfileInfoActivity_ViewBinding(ProfileInfoActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileInfoActivity_ViewBinding(ProfileInfoActivity target, View source) {
    this.target = target;

    target.mLoginName = Utils.findRequiredViewAsType(source, R.id.profile_loginname, "field 'mLoginName'", ViewGroup.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.profile_nickname, "field 'mNickname'", ViewGroup.class);
    target.mSchool = Utils.findRequiredViewAsType(source, R.id.profile_school, "field 'mSchool'", ViewGroup.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.profile_gender, "field 'mGender'", ViewGroup.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.profile_year, "field 'mYear'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileInfoActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginName = null;
    target.mNickname = null;
    target.mSchool = null;
    target.mGender = null;
    target.mYear = null;
  }
}
