/*
 * A dialog that cannot be cancelled and shows an image loaded from a URL, with a close button. One
 * factory stores a day and a point in the arguments, and the other stores a url. onCreate copies
 * into fields only the values that setters have not already set. initView then loads url into the
 * image view through GlideImageLoader.
 */
package com.cybeto.cloudprinter.business.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseDialog;
import com.cybeto.cloudprinter.base.GlideImageLoader;

/**
 * 签到
 */
public class SignInDialog extends BaseDialog {
    private static final String TAG = "SignInDialog";
    /**
     * Argument keys written by the factories and read back in onCreate.
     */
    private static final String DAY_KEY = "AttendanceDialogDay";
    private static final String POINT_KEY = "AttendanceDialogPoint";
    private static final String URL_KEY = "AttendanceDialogUrl";
    private String day, point, url;
    ImageView imageView;

    public static SignInDialog newInstance(String day, String point) {
        Bundle args = new Bundle();
        args.putString(DAY_KEY, day);
        args.putString(POINT_KEY, point);
        SignInDialog fragment = new SignInDialog();
        fragment.setCancelable(false); //无论在那个页面下该弹框强制不可取消
        fragment.setStyle(BaseDialog.STYLE_NORMAL, R.style.DialogLoading);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory leaves day and point unset, so they stay null unless setDayAndPoint is called.
     */
    public static SignInDialog newInstance(String url) {

        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        SignInDialog fragment = new SignInDialog();
        fragment.setCancelable(false); //无论在那个页面下该弹框强制不可取消
        fragment.setStyle(BaseDialog.STYLE_NORMAL, R.style.DialogLoading);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null checks let values from setters called before onCreate win over the arguments.
        // getArguments() is dereferenced directly, so the dialog must be created through a
        // newInstance factory.
        if (point == null) {
            point = getArguments().getString(POINT_KEY);
        }
        if (day == null) {
            day = getArguments().getString(DAY_KEY);
        }
        if (url == null) {
            url = getArguments().getString(URL_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_attandance;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        AppCompatImageView close = view.findViewById(R.id.attendance_close);
        close.setOnClickListener(v -> {
            dismiss();
        });
        imageView = view.findViewById(R.id.attendance_image);
        // With the day-and-point factory, url stays null unless setUrl was called before onCreate.
        GlideImageLoader.getInstance().loadUrl(getContext(), url, imageView);
    }


    /**
     * Values set before onCreate take precedence over the arguments passed to the factory.
     */
    public void setDayAndPoint(String day, String point) {
        this.day = day;
        this.point = point;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
