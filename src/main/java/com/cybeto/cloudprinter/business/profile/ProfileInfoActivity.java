/*
 * Shows the signed-in user's profile as labelled rows, each a ViewGroup with a label at child 0
 * and a value at child 1. Gender and school year are changed through pickers, and the nickname
 * through NicknameActivity. bindButterKnife captures the value views, labels the rows and builds
 * the pickers; initData and onResume then fill in values from the session and UserPrefs. A picker
 * choice updates its row at once and sends the field to the server. The stored preference changes
 * only when that request succeeds.
 */
package com.cybeto.cloudprinter.business.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.model.UserModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.util.UserPrefs;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class ProfileInfoActivity extends BaseActivity {

    private final String[] GENDERS = new String[]{"男", "女"};
    /**
     * Computed once when the class loads, so the year list stays fixed for the life of the
     * process.
     */
    private final static int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Nine choices, from eight years before the current year up to the current year, oldest first;
     * the picker's selected index i maps straight to YEARS[i].
     */
    private final String[] YEARS = new String[]{
            (CURRENT_YEAR-8)+"",
            (CURRENT_YEAR-7)+"",
            (CURRENT_YEAR-6)+"",
            (CURRENT_YEAR-5)+"",
            (CURRENT_YEAR-4)+"",
            (CURRENT_YEAR-3)+"",
            (CURRENT_YEAR-2)+"",
            (CURRENT_YEAR-1)+"",
            (CURRENT_YEAR)+"",
    };

    private AppCompatTextView loginNameView, nicknameView, schoolView, genderView, yearView;
    private OptionsPickerView genderPicker, yearPicker;

    @BindView(R.id.profile_loginname)
    ViewGroup mLoginName;
    @BindView(R.id.profile_nickname)
    ViewGroup mNickname;
    @BindView(R.id.profile_school)
    ViewGroup mSchool;
    @BindView(R.id.profile_gender)
    ViewGroup mGender;
    @BindView(R.id.profile_year)
    ViewGroup mYear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profileinfo;
    }

    @Override
    protected void bindButterKnife() {
        // The bound ViewGroups are read right after the base binding, and initData and onResume
        // use the value views captured here, so this setup has to come first.
        super.bindButterKnife();
        initLabels();
        setTitle("个人信息");
        loginNameView = (AppCompatTextView) mLoginName.getChildAt(1);
        nicknameView = (AppCompatTextView) mNickname.getChildAt(1);
        schoolView = (AppCompatTextView) mSchool.getChildAt(1);
        genderView = (AppCompatTextView) mGender.getChildAt(1);
        yearView = (AppCompatTextView) mYear.getChildAt(1);
        // 登录名不可点击
        loginNameView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        // The pickers are built before the click listeners that show them are attached.
        initPickers();
        mGender.setOnClickListener((view) -> genderPicker.show());
        mYear.setOnClickListener((view) -> yearPicker.show());
        // Passes the stored nickname as the starting value; onResume rereads the nick_name
        // preference when this screen comes back.
        mNickname.setOnClickListener(view -> startActivity(NicknameActivity.newIntent(this, UserPrefs.getValue("nick_name"))));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loginNameView.setText(UserSession.getName());
        // School shows the stored school_id value as it is, with no lookup.
        schoolView.setText(UserPrefs.getValue("school_id"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These three are reread on every resume, so values stored while this screen was hidden
        // appear when it returns.
        nicknameView.setText(UserPrefs.getValue("nick_name"));
        genderView.setText(UserPrefs.getValue("sex"));
        yearView.setText(UserPrefs.getValue("school_time"));
    }

    /**
     * Indexes 0–4 each pick one row's label view. The null check covers an index with no case, so
     * raising the loop bound without adding a case leaves that index untouched.
     */
    private void initLabels() {
        for (int index = 0; index < 5; index++) {
            String text = null;
            AppCompatTextView view = null;
            switch (index) {
                case 0:
                    view = (AppCompatTextView) mLoginName.getChildAt(0);
                    text = "登录名";
                    break;
                case 1:
                    view = (AppCompatTextView) mNickname.getChildAt(0);
                    text = "昵称";
                    break;
                case 2:
                    view = (AppCompatTextView) mSchool.getChildAt(0);
                    text = "学校";
                    break;
                case 3:
                    view = (AppCompatTextView) mGender.getChildAt(0);
                    text = "性别";
                    break;
                case 4:
                    view = (AppCompatTextView) mYear.getChildAt(0);
                    text = "入学年份";
                    break;
            }
            if (view != null) {
                view.setText(text);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initPickers() {
        /** 性别 **/
        genderPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            // options1 is the selected index into GENDERS, the same array handed to setPicker, so
            // the index and the saved value always agree.
            String gender = GENDERS[options1];
            genderView.setText(gender);
            saveField("sex", gender);
        }).build();
        genderPicker.setPicker(Arrays.asList(GENDERS));
        /** 年份 **/
        yearPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String year = YEARS[options1];
            // The row shows the year with a suffix, while the bare year string is what gets sent
            // and stored.
            yearView.setText(year + "年");
            saveField("school_time",year);
        }).build();
        yearPicker.setPicker(Arrays.asList(YEARS));
    }


    /**
     * Sends a single-field update identified by the session phone number. The value is written to
     * UserPrefs under the same key only in handleResponse. So after a failed request the
     * preference keeps its old value, while the row already shows the new text until the next
     * onResume.
     */
    private void saveField(String key, String value) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put(key, value);
        fields.put("tel", UserSession.getTel());
        getComponent().updateUserInfo(fields)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<UserModel>() {
                    @Override
                    public void handleResponse(UserModel userModel) {
                        UserPrefs.putValue(key, value);
                        ToastUtil.showShortToast("修改成功");
                    }
                });
    }
}
