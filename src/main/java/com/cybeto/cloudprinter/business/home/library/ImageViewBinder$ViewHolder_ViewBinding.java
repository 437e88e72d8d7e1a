/*
 * Butter Knife binding that fills ImageViewBinder.ViewHolder's image and text views from the
 * inflated row when it is constructed, and nulls them on unbind.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class ImageViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ImageViewBinder.ViewHolder target;

  @UiThread
  public ImageViewBinder$ViewHolder_ViewBinding(ImageViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.library_image, "field 'mImageView'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.library_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.mImageView = null;
    target.mText = null;
  }
}
