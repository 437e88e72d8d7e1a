/*
 * A dialog that asks why an order is being revoked. Checking one of five radio buttons records
 * that button's label as selectedReason. Submit passes the reason to the RepealListener and closes
 * the dialog; cancel just closes it. View fields are bound in onCreateView and released in
 * onDestroyView.
 */
package com.cybeto.cloudprinter.business.order;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseDialog;

public class RepealDialog extends BaseDialog {
    Unbinder unbinder;
    /**
     * Holds the label of the last checked option. It is null until an option is checked, and that
     * null is what submit passes on.
     */
    String selectedReason;
    @BindView(R.id.repealorder_cancel)
    AppCompatButton mRepealorderCancel;
    @BindView(R.id.repealorder_submit)
    AppCompatButton mRepealorderSubmit;
    @BindView(R.id.repealorder_tab)
    RadioGroup mRepealorderTab;
    @BindView(R.id.repealorder_tab_a)
    AppCompatRadioButton mRepealorderTabA;
    @BindView(R.id.repealorder_tab_b)
    AppCompatRadioButton mRepealorderTabB;
    @BindView(R.id.repealorder_tab_c)
    AppCompatRadioButton mRepealorderTabC;
    @BindView(R.id.repealorder_tab_d)
    AppCompatRadioButton mRepealorderTabD;
    @BindView(R.id.repealorder_tab_e)
    AppCompatRadioButton mRepealorderTabE;

    private RepealListener repealListener;

    public static RepealDialog newInstance() {
        Bundle args = new Bundle();
        RepealDialog fragment = new RepealDialog();
        fragment.setArguments(args);
        // Back presses and outside touches do not close the dialog; only the buttons do.
        fragment.setCancelable(false);
        fragment.setStyle(STYLE_NORMAL, R.style.DialogLoading);
        return fragment;
    }

    public void setOnRepealListener(RepealListener repealListener) {
        this.repealListener = repealListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_repeal;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Reads each button's label text, so the reason is whatever the layout shows for that
        // button.
        mRepealorderTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.repealorder_tab_a:
                    selectedReason = mRepealorderTabA.getText().toString();
                    break;
                case R.id.repealorder_tab_b:
                    selectedReason = mRepealorderTabB.getText().toString();
                    break;
                case R.id.repealorder_tab_c:
                    selectedReason = mRepealorderTabC.getText().toString();
                    break;
                case R.id.repealorder_tab_d:
                    selectedReason = mRepealorderTabD.getText().toString();
                    break;
                case R.id.repealorder_tab_e:
                    selectedReason = mRepealorderTabE.getText().toString();
                    break;
                default:
                    break;
            }
        });
        mRepealorderSubmit.setOnClickListener(v -> submit());
        mRepealorderCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view the base class created; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields become null after this, and unbinding the same binder twice throws.
        unbinder.unbind();
    }

    private void submit() {
        // Without a listener, submit neither reports the reason nor dismisses the dialog.
        if (repealListener!=null){
            repealListener.onRepeal(selectedReason);
            dismiss();
        }
    }

    /**
     * Receives the chosen reason text, or null if no option was checked.
     */
    public interface RepealListener {
        void onRepeal(String reason);
    }
}
