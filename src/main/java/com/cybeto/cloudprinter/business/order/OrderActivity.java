/*
 * Hosts two order-list tabs in one container and switches between them with a radio group.
 * Checking a radio button calls showTab. showTab looks up or creates the tab's fragment and adds
 * it once. It then hides the shown fragment and shows the chosen one in a single transaction. The
 * fragments array and currentIndex together record what is on screen. initData checks the first
 * tab only after the listener is set, so the first tab is shown on start.
 */
package com.cybeto.cloudprinter.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.BaseFragment;
import com.cybeto.cloudprinter.base.BaseListFragment;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.order_tab)
    RadioGroup mTab;
    /**
     * fragment缓存，这是一个在activity中存储所有持有的fragment的数组
     */
    private final BaseFragment[] fragments = new BaseFragment[2];
    /**
     * 当前显示的fragment tab index
     */
    private int currentIndex=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public int getMenuRes() {
        return R.menu.activity_order;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens FilePrintActivity; the item id is not checked.
        startActivity(new Intent(this, FilePrintActivity.class));
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我的订单");
        mTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.order_tab_a:
                    showTab(0);
                    break;
                case R.id.order_tab_b:
                    showTab(1);
                    break;
                default:
                    break;
            }
        });
        mTab.check(R.id.order_tab_a);
    }

    /**
     * 利用 hide/show 来切换 fragment
     * 如果没有添加到 transaction,或显示,则表示这个fragment是准备显示出来
     * 判断是否在缓存数组,存在则直接显示
     * 不存在要先实例化然后添加到transaction，然后再显示
     * 当中要注意一点：如果当前已经显示的fragment在下一个transaction中没有被隐藏，则被下次显示的 fragment会直接叠加后显示，而之前的fragment不会被隐藏
     */
    private void showTab(int idx) {
        // Selecting the tab that is already shown does nothing.
        if (currentIndex!=idx){
            FragmentManager fragmentManager=getSupportFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            //获取缓存的fragment
            BaseFragment fragment=fragments[idx];
            if (fragment==null){
                //如不存在则重新获取并缓存
                fragment=createFragment(idx);
                //界面重建后复用已恢复的同一tag的fragment
                BaseFragment restored=(BaseFragment) fragmentManager.findFragmentByTag(fragmentTag(fragment));
                // Without this, a fresh instance of the same class would be added beside the one
                // the manager restored.
                if (restored!=null){
                    fragment=restored;
                }
                fragments[idx]=fragment;
            }
            if (!fragment.isAdded()){
                //判断该fragment是否被添加到transaction中，如否则添加到transaction中
                fragmentTransaction.add(R.id.order_container,fragment, fragmentTag(fragment));
            }
            if (currentIndex!=-1){
                //将当前已经显示的fragment 隐藏 ，并且传入 idx 下次要显示的fragment
                fragmentTransaction.hide(fragments[currentIndex]).show(fragment).commit();
            }else{
                //第一次显示，直接显示传入idx的fragment
                fragmentTransaction.show(fragment).commit();
            }
            currentIndex=idx;
        }
    }

    /**
     * 生成该fragment 的tag
     */
    private String fragmentTag(BaseFragment fragment) {
        // The tag is the class name, so it stays unique only while each tab uses a different
        // fragment class, as createFragment does.
        return fragment.getClass().getName();
    }

    /**
     * 这里是创建fragment 的方法。
     */
    private BaseFragment createFragment(int idx) {
        BaseListFragment fragment = null;
        // Index 0 gives CompletedFragment and index 1 gives IncompleteFragment; any other index
        // returns null.
        switch (idx) {
            case 0:
                fragment = CompletedFragment.newInstance();
                break;
            case 1:
                fragment = IncompleteFragment.newInstance();
                break;
        }
        return fragment;
    }
}
