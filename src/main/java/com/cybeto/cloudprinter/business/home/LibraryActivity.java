/*
 * Shows a campus library screen with category tables, four fixed category tiles and a list of
 * recommended documents. Table cells and tiles pass a category name to openCategory. The
 * recommendations are fetched from the server for the session's phone number and appended as rows
 * under mRoot. BaseActivity supplies the layout from getLayoutId and then calls bindButterKnife,
 * which sets the title and hides the major table. initData then wires the table cells and starts
 * the recommendation request, and each appended row opens FilePreviewActivity2 for its own
 * document.
 */
package com.cybeto.cloudprinter.business.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.FilePreviewActivity2;
import com.cybeto.cloudprinter.model.ParentSubjectModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.UiUtil;

import java.util.List;

//校园文库
public class LibraryActivity extends BaseActivity {
    private static final String TAG = "LibraryActivity";
    @BindView(R.id.library_special)
    TableLayout mLibrarySpecial;
    @BindView(R.id.library_major)
    TableLayout mLibraryMajor;
    @BindView(R.id.lib_root)
    LinearLayout mRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_library;
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        setTitle("校园文库");
        // The major table is hidden, yet initData still attaches click listeners to its cells.
        mLibraryMajor.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on mLibraryMajor already being bound, since its children are read immediately.
        bindCellClicks(mLibraryMajor);
        loadRecommendations();
    }

    /**
     * Walks a two-level table, casting each direct child to TableRow and each row child to
     * TextView, so any other child type in the layout throws ClassCastException. The cell's
     * visible text becomes the category name: a cell showing "雅思托福" calls openCategory("雅思托福").
     */
    private void bindCellClicks(TableLayout layout) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            TableRow row = (TableRow) layout.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); ++j) {
                TextView textView = (TextView) row.getChildAt(j);
                textView.setOnClickListener(v -> {
                    openCategory(textView.getText().toString());
                });
            }
        }
    }

    private void openCategory(String category) {
    }

    /**
     * Maps four fixed tile ids to category name strings; an id not covered by the switch does
     * nothing.
     */
    @OnClick({R.id.library_civil, R.id.library_cet, R.id.library_accountant, R.id.library_ielts_toefl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.library_civil:
                openCategory("公务员考试");
                break;
            case R.id.library_cet:
                openCategory("四六级考试");
                break;
            case R.id.library_accountant:
                openCategory("考研资料");
                break;
            case R.id.library_ielts_toefl:
                openCategory("雅思托福");
                break;
        }
    }

    private void loadParentSubjects() {
            getComponent().getNextMajorsByLevel("1")
                    .compose(RxUtils.ioMainTransformer())
                    .compose(bindToLifecycle())
                    .subscribe(new AbstractHttpSubscriber<List<ParentSubjectModel>>() {

                        @Override
                        public void handleResponse(List<ParentSubjectModel> list) {
                        }
                    });
    }


    private void loadRecommendations() {
        // bindToLifecycle ties the subscription to this activity's lifecycle, so a response
        // arriving after it ends does not reach handleResponse.
        getComponent().getRecommendations(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<List<RecommendModel>>() {

                    @Override
                    public void handleResponse(List<RecommendModel> list) {
                        // Each model inflates one item_home_recommend row, and the rows are
                        // appended to mRoot in list order. Nothing is removed first, so another
                        // successful response appends a second set of rows, while an empty list
                        // adds nothing.
                        for (int index = 0; index < list.size(); ++index) {
                            RecommendModel recommendModel = list.get(index);
                            View child = UiUtil.inflateLayout(R.layout.item_home_recommend);
                            TextView name = child.findViewById(R.id.home_recommend_name);
                            TextView date = child.findViewById(R.id.home_recommend_date);
                            // The lambda captures this iteration's recommendModel, so each row
                            // previews its own pdf path, name and id.
                            child.setOnClickListener(c -> startActivity(FilePreviewActivity2.newIntent(LibraryActivity.this, recommendModel.getPdf_path(),recommendModel.getName(),recommendModel.getId())));
                            // The left icon is chosen from the document name through
                            // FileUtils.getFileIconRes, the same way RecommendViewBinder decorates
                            // its rows.
                            name.setCompoundDrawablesWithIntrinsicBounds(UiUtil.getDrawable(FileUtils.getFileIconRes(recommendModel.getName())), null, null, null);
                            name.setText(recommendModel.getName());
                            date.setText(recommendModel.getTime());
                            mRoot.addView(child);
                        }
                    }
                });
    }


}
