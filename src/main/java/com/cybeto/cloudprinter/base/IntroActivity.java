/*
 * Static screen explaining quick print; it sets its title from a string resource and closes when
 * the intro_close button is tapped.
 */
package com.cybeto.cloudprinter.base;

import android.os.Bundle;

import com.cybeto.cloudprinter.R;

/**
 * 快速打印的使用方法，点按钮关闭
 */
public class IntroActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.intro_title));
        findViewById(R.id.intro_close).setOnClickListener(v -> finish());
    }
}
