/*
 * Base fragment that stays registered with EventBus for its whole life, from onCreate to
 * onDestroy. For each view lifetime, from onViewCreated to onDestroyView, it inflates getLayoutId
 * and binds views before calling the subclass's initData. It is also a toolbar menu listener that
 * handles nothing by default, and it exposes the ApiService from NetworkClient.
 */
package com.cybeto.cloudprinter.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybeto.cloudprinter.network.ApiService;
import com.cybeto.cloudprinter.network.NetworkClient;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Fragment 基类：加载布局，绑定 ButterKnife，注册 EventBus，然后调用 initData。
 */
public abstract class BaseFragment extends RxFragment implements Toolbar.OnMenuItemClickListener {

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有 @Subscribe 方法的 Fragment 注册时 EventBus 会抛异常，这类 Fragment 不注册
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // 没有订阅方法
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initData so subclasses can use bound fields there.
        bindViews(view);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the item as unhandled; subclasses override this to react to
        // toolbar menu clicks.
        return false;
    }

    public ApiService getComponent() {
        return NetworkClient.getInstance().getApiService();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed and rebuilt while the fragment lives on, so bindings are
        // released here and recreated in the next onViewCreated. Nulling the unbinder prevents a
        // second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
