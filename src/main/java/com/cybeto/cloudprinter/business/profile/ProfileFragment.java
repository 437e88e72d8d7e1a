/*
 * Drives the profile tab. On each resume it shows the avatar URL stored under head_url and the
 * session phone number. It then fetches the user's record and fills in the nickname, the points
 * and order count labels and the server avatar. The menu rows are ViewGroups: child 0 is a
 * labelled icon text view, and for the phone row child 1 holds the value. bindViews labels all
 * eight rows once, and clicks reach onViewClicked, which opens the matching screen or shows a
 * toast. Activity results go first to the share helper and then, for the album request, load the
 * picked image into the avatar.
 */
package com.cybeto.cloudprinter.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseFragment;
import com.cybeto.cloudprinter.base.GlideImageLoader;
import com.cybeto.cloudprinter.business.order.OrderActivity;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.util.UiUtil;
import com.cybeto.cloudprinter.util.UserPrefs;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zzr.umeng.UmengHelper;

import java.util.List;

public class ProfileFragment extends BaseFragment {

    private static final String TAG = "ProfileFragment";

    /**
     * Second child of the phone row, captured in bindViews and filled with the session phone
     * number in onResume; it is null until bindViews has run.
     */
    private AppCompatTextView phoneValueView;
    @BindView(R.id.profile_avatar)
    AppCompatImageView mAvatar;
    @BindView(R.id.profile_notification)
    AppCompatImageView mNotification;
    @BindView(R.id.profile_nick)
    AppCompatTextView mNickName;
    @BindView(R.id.profile_recharge)
    ViewGroup mRecharge;
    @BindView(R.id.profile_share)
    ViewGroup mShare;
    @BindView(R.id.profile_location)
    ViewGroup mLocation;
    @BindView(R.id.profile_personal)
    ViewGroup mPersonal;
    @BindView(R.id.profile_pwd)
    ViewGroup mPwd;
    @BindView(R.id.profile_phone)
    ViewGroup mPhone;
    @BindView(R.id.profile_contact)
    ViewGroup mContact;
    @BindView(R.id.profile_setting)
    ViewGroup mSetting;
    @BindView(R.id.profile_points)
    AppCompatTextView mPoints;
    @BindView(R.id.profile_order)
    AppCompatTextView mOrder;


    /**
     * Request code passed to Matisse in openAlbum and checked in onActivityResult; results
     * carrying any other code skip the avatar update.
     */
    private static final int REQUEST_CODE_ALBUM = 1;

    /**
     * The arguments bundle is empty, but setting it means getArguments returns a bundle rather
     * than null.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ToastUtil.showShortToast("click");
        return super.onMenuItemClick(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // mPhone must already be bound at this point; index 1 is the value text view beside the
        // row's label at index 0.
        phoneValueView = (AppCompatTextView) mPhone.getChildAt(1);
        // Positions 0 through 7 match the eight cases in bindMenuItem's switch, one row per case.
        for (int i = 0; i < 8; i++) {
            bindMenuItem(i);
        }
    }

    /**
     * Builds the two-line counter labels: the value on the first line and a caption on the second,
     * with only the caption recolored and shrunk to 10dp. For score "120" the text is
     * "120分\n我的积分", nine characters, and the caption starts at index 5. So both spans cover 5 to
     * 9, and "120分" keeps the TextView's default style.
     */
    private void updateCountLabels(String score, String order) {
        String scoreText = score + "分\n我的积分";
        String orderText = order + "\n我的订单";

        SpannableStringBuilder scoreSpan = new SpannableStringBuilder(scoreText);
        SpannableStringBuilder orderSpan = new SpannableStringBuilder(orderText);

        // indexOf finds the first 我, which is the caption's first character as long as the value
        // contains none; an order count "3" gives "3\n我的订单" with the caption at index 2.
        int scoreCaptionStart = scoreText.indexOf("我");
        int orderCaptionStart = orderText.indexOf("我");

        scoreSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#D8DCE0")), scoreCaptionStart, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes the size 10 density-independent pixels rather than 10 raw pixels.
        scoreSpan.setSpan(new AbsoluteSizeSpan(10, true), scoreCaptionStart, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#D8DCE0")), orderCaptionStart, orderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderSpan.setSpan(new AbsoluteSizeSpan(10, true), orderCaptionStart, orderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPoints.setText(scoreSpan);
        mOrder.setText(orderSpan);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Opens Matisse's picker limited to a single item of any MIME type, with orientation left to
     * the device and thumbnails at 85% size; the choice comes back through onActivityResult under
     * REQUEST_CODE_ALBUM.
     */
    private void openAlbum() {
        Matisse.from(this)
                .choose(MimeType.allOf())
                .countable(false)
                .maxSelectable(1)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also forwarded to the Umeng share API, including album results this
        // fragment handles itself.
        super.onActivityResult(requestCode, resultCode, data);
        // 回调umeng
        UmengHelper.getShareApi(getContext())
                .onActivityResult(requestCode, resultCode, data);

        // Only a successful album pick continues; a cancelled pick leaves the avatar as it was.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {

            // maxSelectable(1) limits the pick to one item, so index 0 is the chosen image, shown
            // directly in the avatar view.
            List<Uri> uris = Matisse.obtainResult(data);
            GlideImageLoader.getInstance().loadUri(getContext(), uris.get(0), mAvatar);

        }
    }

    /**
     * Each callback has an empty body, so a share reporting through this listener produces no
     * feedback on screen.
     */
    UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Butter Knife wires these twelve ids to this method through ProfileFragment_ViewBinding.
     * Avatar, notification and points have no case below and reach the default branch, which does
     * nothing.
     */
    @OnClick({R.id.profile_avatar, R.id.profile_notification,
            R.id.profile_recharge, R.id.profile_share, R.id.profile_location,
            R.id.profile_personal, R.id.profile_pwd, R.id.profile_phone,
            R.id.profile_contact, R.id.profile_setting,
            R.id.profile_order, R.id.profile_points})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_recharge:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            // The share and phone-number rows open no screen; they only show a toast.
            case R.id.profile_share:
                ToastUtil.showShortToast("功能开发中，敬请期待");
                break;
            case R.id.profile_location:
                startActivity(new Intent(getContext(), PrinterNearbyActivity.class));
                break;
            case R.id.profile_personal:
                startActivity(new Intent(getContext(), ProfileInfoActivity.class));
                break;
            case R.id.profile_pwd:
                startActivity(new Intent(getContext(), ChangePwdActivity.class));
                break;
            case R.id.profile_phone:
                ToastUtil.showShortToast("暂时不提供手机号变更");
                break;
            case R.id.profile_contact:
                startActivity(new Intent(getContext(), ContactUsActivity.class));
                break;
            case R.id.profile_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.profile_order:
                startActivity(new Intent(getContext(), OrderActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the icon and label on child 0 of the row chosen by position. The initial values equal
     * case 0, so a position outside 0–7 relabels the recharge row again.
     */
    public void bindMenuItem(int position) {
        Drawable drawable = UiUtil.getDrawable(R.mipmap.ic_profile_recharge);
        AppCompatTextView view = (AppCompatTextView) mRecharge.getChildAt(0);
        String text = "积分充值";
        switch (position) {
            case 0:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_recharge);
                view = (AppCompatTextView) mRecharge.getChildAt(0);
                text = "积分充值";
                break;
            case 1:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_share);
                view = (AppCompatTextView) mShare.getChildAt(0);
                text = "分享给好友";
                break;
            case 2:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_loction);
                view = (AppCompatTextView) mLocation.getChildAt(0);
                text = "附近终端";
                break;
            case 3:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_personal);
                view = (AppCompatTextView) mPersonal.getChildAt(0);
                text = "个人信息";
                break;
            case 4:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_pwd);
                view = (AppCompatTextView) mPwd.getChildAt(0);
                text = "修改密码";
                break;
            case 5:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_phone);
                view = (AppCompatTextView) mPhone.getChildAt(0);
                text = "变更手机号";
                break;
            case 6:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_contact);
                view = (AppCompatTextView) mContact.getChildAt(0);
                text = "联系我们";
                break;
            case 7:
                drawable = UiUtil.getDrawable(R.mipmap.ic_profile_setting);
                view = (AppCompatTextView) mSetting.getChildAt(0);
                text = "设置";
                break;
        }
        // Puts the icon in the left slot and clears the other three, sizing it from the drawable's
        // own intrinsic bounds.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        view.setText(text);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The cached avatar shows first, so the image is not blank while the request below is in
        // flight; the response may replace it.
        GlideImageLoader.getInstance().loadUrl(getContext(), UserPrefs.getValue("head_url"), mAvatar);
        phoneValueView.setText(UserSession.getTel());
        // The request is keyed by the session phone number, and bindToLifecycle ties its
        // subscription to this fragment's lifecycle.
        getComponent().getUserInfo(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<UserModel>() {
                    @Override
                    public void handleResponse(UserModel userModel) {
                        // Stores the whole model in the session before touching views; nickname,
                        // counts and avatar then all come from this single response.
                        UserSession.saveUserModel(userModel);
                        mNickName.setText(userModel.getNick_name());
                        updateCountLabels(userModel.getUser_score(), userModel.getOrder_count());
                        GlideImageLoader.getInstance().loadUrl(getContext(), userModel.getHead_url(), mAvatar);
                    }
                });
    }
}
