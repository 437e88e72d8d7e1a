/*
 * Butter Knife binding for SelectViewBinder.ViewHolder: the constructor fetches the two
 * FlowRadioGroup rows and the recommendation layout from the inflated header. unbind nulls them
 * after clearing target, so a repeated unbind throws IllegalStateException.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.widget.FlowRadioGroup;

public class SelectViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SelectViewBinder.ViewHolder target;

  @UiThread
  public SelectViewBinder$ViewHolder_ViewBinding(SelectViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mCategory = Utils.findRequiredViewAsType(source, R.id.sublib_category, "field 'mCategory'", FlowRadioGroup.class);
    target.mNewhot = Utils.findRequiredViewAsType(source, R.id.sublib_newhot, "field 'mNewhot'", FlowRadioGroup.class);
    // findRequiredView returns a plain View, which is all mRecommendLayout needs because it is
    // only shown or hidden. The two groups above are cast and fail if the layout holds another
    // type.
    target.mRecommendLayout = Utils.findRequiredView(source, R.id.recommend_layout, "field 'mRecommendLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategory = null;
    target.mNewhot = null;
    target.mRecommendLayout = null;
  }
}
