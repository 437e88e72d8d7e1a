/*
 * Base DialogFragment that inflates getLayoutId, sizes the dialog window to the layout root's
 * declared width, and calls initView once the views exist. setShown adds or removes the fragment
 * through a FragmentManager and tracks its own shown flag, so repeated calls are ignored.
 * onDismiss resets that flag so the same instance can be shown again.
 */
package com.cybeto.cloudprinter.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 弹框基类：onCreateView 加载 getLayoutId()，视图创建后调用 initView。
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 是否已交给 FragmentManager 显示（事务可能还没执行，isAdded() 还是 false）
     */
    private boolean shown;
    /**
     * 布局根视图的宽度，onStart 时交给弹框窗口
     */
    private int width;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating against a throwaway FrameLayout without attaching gives the root real layout
        // params, so its XML layout_width can be read on the next line; with a null parent,
        // getLayoutParams would return null.
        View view = inflater.inflate(getLayoutId(), new FrameLayout(inflater.getContext()), false);
        width = view.getLayoutParams().width;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog window exists by then; the height always wraps the
        // content.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    /**
     * 显示或关闭弹框；重复显示、重复关闭都不做事。
     */
    public void setShown(FragmentManager fm, String tag, boolean show) {
        if (show == shown) {
            return;
        }
        shown = show;
        if (show) {
            // commitAllowingStateLoss lets this run even after the host has saved its state, where
            // a plain commit would throw.
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
