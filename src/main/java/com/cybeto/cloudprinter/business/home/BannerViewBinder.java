/*
 * Shows a Banners item as a rotating image banner inside a multi-type list. onCreateViewHolder
 * inflates item_home_banner. onBindViewHolder passes the item through bindBanners to
 * ViewHolder.showBanners, which sizes the banner, loads each entry's path as an image and opens a
 * web page for the tapped entry.
 */
package com.cybeto.cloudprinter.business.home;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.base.GlideImageLoader;
import com.cybeto.cloudprinter.base.WebViewActivity;
import com.cybeto.cloudprinter.model.BannerModel;
import com.cybeto.cloudprinter.model.Banners;
import com.cybeto.cloudprinter.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

class BannerViewBinder extends ItemViewBinder<Banners, BannerViewBinder.ViewHolder> {
  private static final String TAG = BannerViewBinder.class.getSimpleName();

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Banners item) {
    bindBanners(holder, item);
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull
  protected ViewHolder createViewHolder(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToRoot is false because the list adds the row to parent itself.
    return new ViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
  }

  protected void bindBanners(@NonNull ViewHolder viewHolder, @NonNull Banners banners) {
    viewHolder.showBanners(banners);
  }

  class ViewHolder extends BaseViewHolder {

    @BindView(R.id.home_banner) BGABanner mBanner;

    ViewHolder(View itemView) {
      super(itemView);
    }

    public void showBanners(Banners banners) {
      final List<BannerModel> list = banners.getList();
      // A null or empty list leaves the banner as it was, including whatever a recycled holder
      // showed before.
      if (list != null && list.size() != 0) {
        // The height follows the screen width: a 1080-pixel-wide screen gives 1080 / 3.234 ≈
        // 333.9, which the cast truncates to 333.
        mBanner.getLayoutParams().height = (int) (DensityUtil.getScreenWidth() / 3.234);
        // 设置数据源
        mBanner.setAdapter((banner, itemView, model, position) -> GlideImageLoader.getInstance().loadUrl(context,
                (String) model, (ImageView) itemView));
        // 设置点击事件
        mBanner.setDelegate((banner, itemView, model, position) -> {

          // position indexes the same list whose paths fill the banner, so the tapped slide's href
          // and content go to WebViewActivity.
          context.startActivity(
                  WebViewActivity.newIntent(context, list.get(position).getHref(), list.get(position).getContent()));
        });

        List<String> items = new ArrayList<>();
        // A single banner does not auto-play; two or more do.
        mBanner.setAutoPlayAble(list.size()!=1);
        for (int i = 0; i < list.size(); i++) {
          items.add(list.get(i).getPath());
        }
        mBanner.setData(items,null);
      }
    }
  }
}
