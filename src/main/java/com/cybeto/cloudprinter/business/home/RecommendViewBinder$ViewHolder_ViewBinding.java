/*
 * Looks up the name and date views of a recommendation holder by id, requiring both to be
 * AppCompatTextView, and unbind nulls them again; a second unbind throws IllegalStateException.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class RecommendViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RecommendViewBinder.ViewHolder target;

  @UiThread
  public RecommendViewBinder$ViewHolder_ViewBinding(RecommendViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The type check means the view must be an AppCompatTextView or a subclass of it, or
    // construction fails.
    target.mName = Utils.findRequiredViewAsType(source, R.id.home_recommend_name, "field 'mName'", AppCompatTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.home_recommend_date, "field 'mDate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDate = null;
  }
}
