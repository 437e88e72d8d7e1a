/*
 * Modal loading indicator used by BaseActivity.showLoading, with an optional message that must be
 * set before it is shown.
 */
package com.cybeto.cloudprinter.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cybeto.cloudprinter.R;

/**
 * 加载中弹框
 */
public class LoadingDialog extends BaseDialog {

    private String message;

    public static LoadingDialog newInstance() {
        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        // Not cancelable, so back presses and outside taps cannot close it; it is closed through
        // setShown with false.
        fragment.setCancelable(false);
        fragment.setStyle(STYLE_NORMAL, R.style.DialogLoading);
        return fragment;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView messageView = view.findViewById(R.id.loading_message);
        // The message is read once, when the view is built. Calling setMessage later has no
        // visible effect, and a null message keeps the layout's text.
        if (message != null) {
            messageView.setText(message);
        }
    }
}
