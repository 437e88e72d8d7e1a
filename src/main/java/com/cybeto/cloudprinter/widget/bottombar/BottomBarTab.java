/*
 * A single bottom-bar tab: a FrameLayout holding a centered vertical LinearLayout with an icon
 * and, for most tabs, a title under it. The three-argument constructor builds an icon-only tab
 * with a 50dp icon and no title. The other constructors build an 18dp icon above a 12sp title. The
 * selected and unselected icon resources and color resource ids are stored in fields, and
 * setSelected resolves them each time the selection changes. BottomBar assigns tabPosition, and
 * the tab at position 0 marks itself selected.
 */
package com.cybeto.cloudprinter.widget.bottombar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.util.DensityUtil;
import com.cybeto.cloudprinter.util.UiUtil;

@SuppressLint("ViewConstructor")
public class BottomBarTab extends FrameLayout {
    private static final String TAG = "BottomBarTab";
    /**
     * Stays -1 until BottomBar assigns the child index through setTabPosition.
     */
    private int tabPosition = -1;
    private ImageView icon;
    private TextView title;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int unselectedIconRes;
    private int selectedIconRes;

    public BottomBarTab(Context context, int unselectedIconResData, int selectedIconResData) {
        super(context);
        // Passes zero for the title and both colors and true for isBottomIcon, so title stays null
        // on this tab.
        initViews(context, 0, 0, 0, unselectedIconResData, selectedIconResData, true);
    }

    public BottomBarTab(Context context, @StringRes int titleResData, @ColorRes int unselectedTextColorResData, @ColorRes int selectedTextColorResData,
                        int unselectedIconResData, int selectedIconResData) {
        this(context, null, titleResData, unselectedTextColorResData, selectedTextColorResData, unselectedIconResData, selectedIconResData);
    }


    public BottomBarTab(Context context, AttributeSet attrs, @StringRes int titleResData, @ColorRes int unselectedTextColorData, @ColorRes int selectedTextColorData,
                        int unselectedIconResData, int selectedIconResData) {
        this(context, attrs, 0, titleResData, unselectedTextColorData, selectedTextColorData, unselectedIconResData, selectedIconResData);
    }


    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, @StringRes int titleResData, @ColorRes int unselectedTextColorData, @ColorRes int selectedTextColorData,
                        int unselectedIconResData, int selectedIconResData) {
        super(context, attrs, defStyleAttr);
        initViews(context, titleResData, unselectedTextColorData, selectedTextColorData, unselectedIconResData, selectedIconResData, false);
    }

    /**
     * 设置 Icon Res
     *
     * @param selectedIconResData   选中 Icon
     * @param unselectedIconResData 未选中 Icon
     */
    public void setIcons(int selectedIconResData, int unselectedIconResData) {
        // Only stores the ids, so the new icons appear on the next setSelected call. Note that the
        // selected icon comes first here, while the constructors take the unselected icon first.
        this.selectedIconRes = selectedIconResData;
        this.unselectedIconRes = unselectedIconResData;
    }

    /**
     * 设置文字大小
     *
     * @param size 大小值
     */
    public void setTitleSize(float size) {
        // title is null on icon-only tabs, so call this only on tabs built with a title.
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置Icon 大小
     *
     * @param size float类型数据
     */
    public void setIconSize(float size) {
        // Converts dp to pixels: 24 at density 2.0 gives 48 px. The new params replace the old
        // ones, so the bottom margin set in initViews is not carried over.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, this.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER;
        this.icon.setLayoutParams(iconParams);
    }

    /**
     * 设置 Tab 字体颜色
     *
     * @param selectedTextColorResData   选择文字字体颜色
     * @param unselectedTextColorResData 未选择文字字体颜色
     */
    public void setTextColors(int selectedTextColorResData, int unselectedTextColorResData) {
        // The arguments are color resource ids that UiUtil.getColor resolves. The unselected color
        // is applied at once, whatever the current selection, and needs a non-null title.
        this.selectedTextColor = selectedTextColorResData;
        this.unselectedTextColor = unselectedTextColorResData;
        this.title.setTextColor(UiUtil.getColor(unselectedTextColor));
    }

    /**
     * 初始化 View
     *
     * @param context                    上下文
     * @param titleResData               文字 Res
     * @param unselectedTextColorResData 未选中文字颜色
     * @param selectedTextColorResData   选中文字颜色
     * @param unselectedIconResData      图片 Res
     * @param selectedIconResData        选中图片
     * @param isBottomIcon               是否只显示图标，不显示文字
     */
    private void initViews(Context context, @StringRes int titleResData, int unselectedTextColorResData
            , int selectedTextColorResData, int unselectedIconResData, int selectedIconResData, boolean isBottomIcon) {
        // Stored before any view is built, so setSelected works from these fields later.
        unselectedIconRes = unselectedIconResData;
        selectedIconRes = selectedIconResData;
        unselectedTextColor = unselectedTextColorResData;
        selectedTextColor = selectedTextColorResData;
        // 添加子 LinearLayout
        LinearLayout container = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(containerParams);
        // 读取 selectableItemBackground 属性，读取后并未使用
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        typedArray.getDrawable(0);
        typedArray.recycle();

        // 给子 LinearLayout 添加子 View
        icon = new ImageView(context);
        int iconSize;
        int iconBottomMargin;
        // Icon-only tabs use a 50dp icon with no gap below it. Titled tabs use 18dp with a 3dp gap
        // above the title, so 18dp at density 3.0 gives a 54 px icon.
        if (isBottomIcon) {
            iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
            iconBottomMargin = 0;
        } else {
            iconBottomMargin = 3;
            iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, this.getResources().getDisplayMetrics());
        }
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER;
        iconParams.setMargins(0, 0, 0, DensityUtil.dpToPx(iconBottomMargin));
        // Each tab starts with the unselected look; setSelected switches it once a position is
        // assigned or a tap arrives.
        icon.setImageResource(unselectedIconRes);
        icon.setLayoutParams(iconParams);
        container.addView(icon);
        if (!isBottomIcon) {
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setText(titleResData);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.gravity = Gravity.CENTER;
            title.setGravity(Gravity.CENTER);
            title.setLayoutParams(titleParams);
            // Color ids are resolved through UiUtil.getColor on each change, not cached as color
            // values.
            title.setTextColor(UiUtil.getColor(unselectedTextColor));
            container.addView(title);
        }
        addView(container);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // On icon-only tabs title is null, so only the view's selected state changes and the icon
        // is not swapped.
        if (title != null && icon != null) {

            if (selected) {
                // A zero resource id skips the icon change, leaving the previous image in place.
                if (selectedIconRes != 0) {
                    icon.setImageResource(selectedIconRes);
                }
                title.setTextColor(UiUtil.getColor(selectedTextColor));
            } else {
                if (unselectedIconRes != 0) {
                    icon.setImageResource(unselectedIconRes);
                }
                title.setTextColor(UiUtil.getColor(unselectedTextColor));

            }
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int position) {
        tabPosition = position;
        // Only position 0 selects itself, matching BottomBar's initial currentPosition of 0. Other
        // positions leave the selected state as it is.
        if (position == 0) {
            this.setSelected(true);
        }
    }
}
