/*
 * Binds the banner ViewHolder's mBanner field to the home_banner view inside the item view and
 * clears it on unbind. Because unbind sets target to null, a second unbind call throws
 * IllegalStateException.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.cybeto.cloudprinter.R;

public class BannerViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private BannerViewBinder.ViewHolder target;

  @UiThread
  public BannerViewBinder$ViewHolder_ViewBinding(BannerViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws with a message naming mBanner if the view is missing or is not a BGABanner.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
