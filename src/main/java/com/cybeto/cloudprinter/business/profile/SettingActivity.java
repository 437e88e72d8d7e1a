/*
 * Settings screen with a cache-clearing row, a version row and logout. The clear and version rows
 * are ViewGroups whose first child is used as the label and second as the value, so initData
 * depends on that child order in the layout. Clicks arrive through onViewClicked, which logs the
 * user out or clears the cache.
 */
package com.cybeto.cloudprinter.business.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.business.login.LoginActivity;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.cybeto.cloudprinter.util.CacheUtils;
import com.cybeto.cloudprinter.util.VersionUtils;

// 设置
public class SettingActivity extends BaseActivity {

    /**
     * Value views taken from the rows in initData and kept so a later click can update the cache
     * size shown.
     */
    private AppCompatTextView cacheSizeView;
    private AppCompatTextView versionView;

    @BindView(R.id.setting_clear)
    ViewGroup mSettingClear;
    @BindView(R.id.setting_logout)
    View mSettingLogout;
    @BindView(R.id.setting_version)
    ViewGroup mSettingVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        setTitle("设置");
        // The casts assume each row's first two children are AppCompatTextViews; any other view
        // type throws ClassCastException here.
        AppCompatTextView clear = (AppCompatTextView) mSettingClear
                .getChildAt
                        (0);
        AppCompatTextView version = (AppCompatTextView) mSettingVersion
                .getChildAt
                        (0);
        cacheSizeView = (AppCompatTextView) mSettingClear.getChildAt
                (1);
        versionView = (AppCompatTextView) mSettingVersion.getChildAt
                (1);
        clear.setText("清除缓存");
        version.setText("版本信息");
        cacheSizeView.setText(CacheUtils.getCacheSize(this));
        versionView.setText("v" + VersionUtils.getVersionName());
    }


    @SuppressLint("SetTextI18n")
    @OnClick({R.id.setting_logout, R.id.setting_clear, R.id
            .setting_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_logout:
                // Logout clears the stored session, then starts login with NEW_TASK and
                // CLEAR_TASK, which removes the old task, this screen included, so Back cannot
                // return to it.
                UserSession.clear();
                // the cookie carries the session token too
                NetworkClient.getInstance().clearCookies();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                        .FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.setting_clear:
                CacheUtils.clearCache(this);
                // Shows '0k' directly instead of measuring the cache again.
                cacheSizeView.setText("0k");
                break;
            // The version row is wired to this method but has no case, so a click on it does
            // nothing.
            default:
                break;
        }
    }
}
