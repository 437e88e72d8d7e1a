/*
 * Shows the home screen list: a banner row, a middle row with sign-in and library actions, then
 * recommended items. loadData fetches banners and recommendations together, zips them into
 * HomeData and, unless the status is "-1", appends them to items in that order. registerBinders
 * maps each item class to the binder that draws it. The middle row's sign-in action calls checkIn
 * and shows the returned URL in a reused SignInDialog, and its library action hands the last
 * loaded recommendations to LibraryActivity2.
 */
package com.cybeto.cloudprinter.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseListFragment;
import com.cybeto.cloudprinter.base.ResultSubscriber;
import com.cybeto.cloudprinter.business.home.library.LibraryActivity2;
import com.cybeto.cloudprinter.business.home.search.SearchActivity;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.event.LogoutEvent;
import com.cybeto.cloudprinter.model.Banners;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.Flowable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseListFragment {
  private static final String TAG = HomeFragment.class.getSimpleName();
  /**
   * Created on the first sign-in, then reused with a new URL each time.
   */
  private SignInDialog signInDialog;
  /**
   * Set only by a load that returns a non-null list; until then it is null and is passed as null
   * to LibraryActivity2.
   */
  private List<RecommendModel> recommendList;

  public static HomeFragment newInstance() {
    Bundle args = new Bundle();
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  protected void registerBinders() {
    // The item's class picks the binder: the Banners object, the "middle" String and each
    // RecommendModel added in handleHomeData each get their row from the matching binder.
    adapter.register(Banners.class, new BannerViewBinder());
    MiddleViewBinder middleViewBinder = new MiddleViewBinder();
    // Sign-in runs checkIn for UserSession.getTel() on the io scheduler, delivers the result on
    // the main thread and is bound to the fragment's lifecycle.
    middleViewBinder.setSignInListener(
        v ->
            getComponent()
                .checkIn(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber<BaseModel<String>>() {
                  @Override
                  public void onNext(BaseModel<String> value) {
                    handleSignInResult(value);
                  }

                  public void handleSignInResult(BaseModel<String> response) {
                    showSignInDialog(true, response.getResult());
                  }
                }));
    middleViewBinder.setLibListener(
        v -> {
          startActivity(LibraryActivity2.newIntent(getContext(),recommendList));
        });
    adapter.register(String.class, middleViewBinder);
    adapter.register(RecommendModel.class, new RecommendViewBinder());
  }

  @Override
  protected void loadData(final boolean isRefresh) {
    // zip emits only after both requests have answered, pairing them into one HomeData; the status
    // it keeps comes from the banner response.
    Flowable.zip(getComponent().getIndexBanners(UserSession.getTel()),
            getComponent().getRecommendations(UserSession.getTel()), (bannerResponse, recommendResponse) -> {
              return new HomeData(new Banners(bannerResponse.getResult()),recommendResponse.getResult(),bannerResponse.getStatus());
            })
            .compose(RxUtils.ioMainTransformer())
            .compose(bindToLifecycle())
            .subscribe(new ResultSubscriber<HomeData>() {
              @Override
              public void onNext(HomeData homeData) {
                handleHomeData(homeData);
              }

              public void handleHomeData(final HomeData homeData) {
                // A "-1" status posts LogoutEvent and adds no rows.
                if (homeData.status.equals("-1")) {
                  EventBus.getDefault().post(new LogoutEvent());
                } else {
                  // banner
                  items.add(homeData.banners);
                  // A placeholder whose String type routes it to MiddleViewBinder.
                  items.add("middle");
                  // 推荐列表
                  if (homeData.recommendList != null) {
                    recommendList = homeData.recommendList;
                    items.addAll(homeData.recommendList);
                  }
                }
              }

              @Override
              protected void showError(String message) {
                ToastUtil.showShortToast(message);
              }

              @Override
              protected void onFinish() {
                // notifyDataSetChanged is what makes the rows appended in handleHomeData appear;
                // setCanPull then receives false.
                mPtrFrameLayout.refreshComplete();
                adapter.notifyDataSetChanged();
                setCanPull(false);
              }
            });
  }

  private void showSignInDialog(boolean show, String url) {
    // One dialog instance is kept; later calls only swap its URL before showing it under its class
    // name as the tag.
    if (signInDialog == null) {
      signInDialog = SignInDialog.newInstance(url);
    } else {
      signInDialog.setUrl(url);
    }
    signInDialog.setShown(getChildFragmentManager(), signInDialog.getClass().getName(), show);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Starts loading right after the base setup, through autoRefresh.
    autoRefresh();
  }

  @OnClick({R.id.home_search, R.id.home_to_print})
  public void onViewClicked(View view) {
    // Both buttons share this handler; the view id decides between SearchActivity and
    // FilePrintActivity.
    switch (view.getId()) {
      case R.id.home_search:
        startActivity(new Intent(getContext(), SearchActivity.class));
        break;
      case R.id.home_to_print:
        startActivity(new Intent(getContext(), FilePrintActivity.class));
        break;
        default:break;
    }
  }

  /**
   * Carries the zipped result to the main thread: the banners wrapped in Banners, the
   * recommendation list and the banner response's status.
   */
  private static class HomeData {
    private Banners banners;
    private List<RecommendModel> recommendList;
    private String status;

    HomeData(Banners banners, List<RecommendModel> recommendList, String status) {
      this.banners = banners;
      this.recommendList = recommendList;
      this.status = status;
    }
  }

  @BindView(R.id.home_search) FrameLayout mSearch;
  @BindView(R.id.home_to_print) AppCompatImageView mToPrint;
}
