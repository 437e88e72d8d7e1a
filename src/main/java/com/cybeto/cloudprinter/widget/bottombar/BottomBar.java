/*
 * A white horizontal bar that lays its tabs side by side and tracks which tab is selected. addTab
 * gives each tab its child index as its position and a click handler, and the handler drives every
 * selection change. Tapping a different tab notifies the TabSelectedListener, swaps the selected
 * flags and updates currentPosition. Tapping the current tab reports a reselect, plus a double
 * reselect when ClickUtils.isFastClick() holds. currentPosition is saved with the instance state
 * and applied again on restore, after which the RestoreListener is told.
 */
package com.cybeto.cloudprinter.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cybeto.cloudprinter.util.ClickUtils;

public class BottomBar extends LinearLayout {
    private static final String TAG = "BottomBar";
    /**
     * Starts at 0 to match the first tab, which marks itself selected when setTabPosition gives it
     * position 0.
     */
    private int currentPosition = 0;
    private TabSelectedListener tabSelectedListener;
    private RestoreListener restoreListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs);
    }

    private void setupView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOnRestoreListener(RestoreListener listener) {
        this.restoreListener = listener;
    }

    /**
     * Returns this so calls can be chained. A tab's position is the child count before it is
     * added. Tabs must therefore be added only here and never removed, so that each position keeps
     * equal to the child index that getChildAt uses.
     */
    public BottomBar addTab(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks change nothing: no selected flag moves and
                // currentPosition stays put.
                if (tabSelectedListener != null) {
                    int tabPosition = tab.getTabPosition();
                    Log.d(TAG, "toPosition=" + tabPosition);
                    Log.d(TAG, "CurrentPosition=" + currentPosition);
                    if (currentPosition == tabPosition) {
                        tabSelectedListener.onTabReselected(tabPosition);
                        // The reselect callback fires on every tap of the current tab. The
                        // double-reselect callback is added only when the fast-click check holds,
                        // for example on a quick second tap.
                        if (ClickUtils.isFastClick()) {
                            tabSelectedListener.onTabDoubleReselected(tabPosition);
                        }
                    } else {
                        // The order keeps prePosition valid until the end. Tapping tab 2 while tab
                        // 0 is selected calls onTabSelected(2, 0), selects tab 2, calls
                        // onTabUnselected(0), clears child 0 and then sets currentPosition to 2.
                        tabSelectedListener.onTabSelected(tabPosition, currentPosition);
                        tab.setSelected(true);
                        tabSelectedListener.onTabUnselected(currentPosition);
                        // Finds the old tab by child index, which depends on positions matching
                        // child indices.
                        BottomBar.this.getChildAt(currentPosition).setSelected(false);
                        currentPosition = tabPosition;
                    }
                }
            }
        });
        // The first tab added gets position 0, and setTabPosition then marks it selected.
        tab.setTabPosition(this.getChildCount());
        // Zero width with weight 1 splits the width equally.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0F;
        tab.setLayoutParams(params);
        this.addView(tab);
        return this;
    }

    public BottomBarTab getTab(int position) {
        return (BottomBarTab) this.getChildAt(position);
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Runs the click after the current message-queue work, so the same listener callbacks fire as
     * for a user tap. Without a listener nothing changes. The position must be the index of an
     * added tab.
     */
    public void setCurrentItem(final int position) {
        this.post(new Runnable() {
            @Override
            public void run() {
                BottomBar.this.getChildAt(position).performClick();
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the selected index is saved. The tabs themselves are rebuilt by whoever adds them
        // again.
        return new SavedState(superState, currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState that onSaveInstanceState produced.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        Log.d(TAG, "onRestoreInstanceState");
        // Flags are flipped only when the saved index differs. TabSelectedListener is not called
        // here; RestoreListener is told instead.
        if (this.currentPosition != savedState.selectedPosition) {
            this.getChildAt(currentPosition).setSelected(false);
            this.getChildAt(savedState.selectedPosition).setSelected(true);
        }
        this.currentPosition = savedState.selectedPosition;
        if (this.restoreListener != null) {
            this.restoreListener.onRestored(this.currentPosition);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface RestoreListener {
        void onRestored(int position);
    }

    public interface TabSelectedListener {
        /**
         * 已经选择的Tab的 点击事件
         *
         * @param position 当前选中的Tab
         */
        void onTabReselected(int position);

        /**
         * 双击已经选择的Tab执行的事件
         *
         * @param position 当前Tab 坐标轴
         */
        void onTabDoubleReselected(int position);

        /**
         * tab 选中 事件
         *
         * @param toPosition  需要点击的那个Tab 的坐标轴
         * @param prePosition 上一个选中的Tab
         */
        void onTabSelected(int toPosition, int prePosition);

        /**
         * 不选中 上一个 tab 事件
         *
         * @param prePosition 上一个选中的Tab
         */
        void onTabUnselected(int prePosition);
    }

    /**
     * The parcel holds the super state followed by the selected index. The Parcel constructor
     * reads them back in that same order.
     */
    private static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private int selectedPosition;

        SavedState(Parcelable superState, int selectedPosition) {
            super(superState);
            this.selectedPosition = selectedPosition;
        }

        SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel, or the index is read from the wrong bytes.
            this.selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.selectedPosition);
        }
    }
}
