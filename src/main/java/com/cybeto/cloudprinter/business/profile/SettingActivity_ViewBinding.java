/*
 * Finds SettingActivity's three bound views under a root view, assigns them to its fields and
 * routes clicks on all three to onViewClicked; unbind undoes both. The views are also kept here so
 * that unbind can remove the listeners after the activity's fields are cleared.
 */
package com.cybeto.cloudprinter.business.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybeto.cloudprinter.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View logoutView;
    private View clearView;
    private View versionView;

    /**
     * The one-argument form binds against the activity's decor view.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each click goes through a DebouncingOnClickListener, which drops extra clicks that
        // arrive before its re-enable runs on the main thread, so a fast double tap does not run
        // logout twice.
        View logoutButton = Utils.findRequiredView(source, R.id.setting_logout, "field 'mSettingLogout' and method 'onViewClicked'");
        target.mSettingLogout = logoutButton;
        this.logoutView = logoutButton;
        logoutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View clearButton = Utils.findRequiredView(source, R.id.setting_clear, "field 'mSettingClear' and method 'onViewClicked'");
        // castView checks that the found view is a ViewGroup, because SettingActivity reads that
        // row's children by index.
        target.mSettingClear = Utils.castView(clearButton, R.id.setting_clear, "field 'mSettingClear'", ViewGroup.class);
        this.clearView = clearButton;
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View versionButton = Utils.findRequiredView(source, R.id.setting_version, "field 'mSettingVersion' and method 'onViewClicked'");
        target.mSettingVersion = Utils.castView(versionButton, R.id.setting_version, "field 'mSettingVersion'", ViewGroup.class);
        this.versionView = versionButton;
        versionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingLogout = null;
        target.mSettingClear = null;
        target.mSettingVersion = null;

        // The listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the activity.
        logoutView.setOnClickListener(null);
        logoutView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        versionView.setOnClickListener(null);
        versionView = null;
    }
}
