/*
 * Base activity whose onCreate runs a fixed sequence: inflate getLayoutId, wire the optional
 * toolbar, bind views, register with EventBus, and only then hand over to the subclass's initData.
 * It also offers a shared loading dialog, a menu hook through getMenuRes, and the ApiService from
 * NetworkClient. It unregisters from EventBus in onDestroy.
 */
package com.cybeto.cloudprinter.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 所有界面的基类：设置布局、标题栏，绑定 ButterKnife，注册 EventBus，然后调用 initData。
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * 布局里 include 了 layout_toolbar 时才有，否则为 null。
     */
    protected Toolbar toolbar;
    protected LoadingDialog loadingDialog;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupToolbar and binding, since both look up views in this layout.
        setContentView(getLayoutId());
        setupToolbar();
        bindButterKnife();
        registerEventBus();
        // Runs last, so initData sees bound views, a configured toolbar and an active EventBus
        // registration.
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 不解绑：Activity 销毁时视图随之释放，子类在 onDestroy 里仍可使用绑定的视图。
     */
    protected void bindButterKnife() {
        ButterKnife.bind(this);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        // The title goes into this custom text view; the action bar's own title is hidden below.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // 返回箭头直接关闭界面，不经过 onOptionsItemSelected
        toolbar.setNavigationOnClickListener(v -> finish());
        // Pushes the activity's label into the custom title view now that it exists; before this
        // point toolbarTitle is null and setTitle only updates the window title.
        setTitle(getTitle());
    }

    /**
     * 没有 @Subscribe 方法的界面注册时 EventBus 会抛异常，这类界面不注册。
     */
    private void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有订阅方法
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * @return 标题栏菜单，0 表示没有菜单
     */
    public int getMenuRes() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A subclass that returns a menu resource gets it inflated; returning true is what makes
        // the menu show.
        if (getMenuRes() != 0) {
            getMenuInflater().inflate(getMenuRes(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void showLoading(boolean show) {
        // Created lazily and then kept, so repeated calls toggle the same dialog instance, whose
        // setShown ignores a show or hide that matches its current state.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.setShown(getSupportFragmentManager(), loadingDialog.getClass().getName(), show);
    }

    public ApiService getComponent() {
        return NetworkClient.getInstance().getApiService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because screens without subscriber methods were never registered, since
        // registerEventBus swallowed the exception.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
