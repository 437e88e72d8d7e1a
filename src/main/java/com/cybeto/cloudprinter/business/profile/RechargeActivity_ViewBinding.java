/*
 * Binds RechargeActivity's six @BindView fields to views found by id under a root view, and nulls
 * them again on unbind.
 */
package com.cybeto.cloudprinter.business.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Uses the window's decor view as the root, so every id is looked up in the whole activity
     * layout.
     */
    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error.
        target.mPoints = Utils.findRequiredViewAsType(source, R.id.recharge_points, "field 'mPoints'", AppCompatTextView.class);
        target.mRadio1 = Utils.findRequiredViewAsType(source, R.id.recharge_radio1, "field 'mRadio1'", RadioGroup.class);
        target.mRadio2 = Utils.findRequiredViewAsType(source, R.id.recharge_radio2, "field 'mRadio2'", RadioGroup.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.recharge_input, "field 'mInput'", AppCompatEditText.class);
        target.mWx = Utils.findRequiredView(source, R.id.recharge_wxpay, "field 'mWx'");
        target.mAli = Utils.findRequiredView(source, R.id.recharge_alipay, "field 'mAli'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first unbind sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPoints = null;
        target.mRadio1 = null;
        target.mRadio2 = null;
        target.mInput = null;
        target.mWx = null;
        target.mAli = null;
    }
}
