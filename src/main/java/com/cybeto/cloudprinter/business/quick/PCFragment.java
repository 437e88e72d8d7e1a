/*
 * Shows a fixed layout for the PC tab (tab index 3) and loads no data. QuickPrinterActivity
 * creates it only when that tab is first shown, and after recreation finds it again by its
 * class-name tag.
 */
package com.cybeto.cloudprinter.business.quick;

import android.os.Bundle;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseFragment;

/**
 * 快速打印 - PC Fragment
 */
public class PCFragment extends BaseFragment {
    public static PCFragment newInstance() {
        Bundle args = new Bundle();
        PCFragment fragment = new PCFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_pc;
    }

    @Override
    protected void initData(Bundle bundle) {

    }
}
