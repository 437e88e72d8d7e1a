/*
 * Edits the user's nickname. newIntent() passes the current nickname as an extra that prefills the
 * field. save() sends the trimmed value with the session's phone number to updateUserInfo. On
 * success it stores the value in UserPrefs, returns RESULT_OK and closes. The request runs off the
 * main thread and is bound to the activity lifecycle.
 */
package com.cybeto.cloudprinter.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.util.UserPrefs;

import java.util.HashMap;

// 修改昵称
public class NicknameActivity extends BaseActivity {

    /**
     * newIntent() writes this extra and initData() reads it, and both must use this same constant.
     */
    private static final String EXTRA_NICKNAME = "NicknameActivitynickname";

    private AppCompatEditText mNickname;

    public static Intent newIntent(Context context, String nickname) {
        Intent intent = new Intent(context, NicknameActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("修改昵称");
        mNickname = findViewById(R.id.nickname_input);
        mNickname.setText(getIntent().getStringExtra(EXTRA_NICKNAME));
        findViewById(R.id.nickname_save).setOnClickListener(view -> save());
    }

    /**
     * The pref is written only after the server accepts the change, as ProfileInfoActivity does,
     * and ProfileInfoActivity rereads it in onResume.
     */
    private void save() {
        // The input is trimmed first, so a value of only spaces counts as empty and is rejected.
        String nickname = mNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShortToast("请输入昵称");
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        // nick_name and tel are the field keys sent to the server; the returned UserModel is never
        // read.
        fields.put("nick_name", nickname);
        fields.put("tel", UserSession.getTel());
        getComponent().updateUserInfo(fields)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<UserModel>() {
                    @Override
                    public void handleResponse(UserModel userModel) {
                        UserPrefs.putValue("nick_name", nickname);
                        ToastUtil.showShortToast("修改成功");
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // nickname changed; leaving with back returns the default RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
