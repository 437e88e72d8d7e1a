package com.cybeto.cloudprinter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cybeto.cloudprinter.R;

/**
 * A horizontal RadioGroup that wraps a child to a new row when it would pass the group's width. It
 * records where each row starts for getFirstIndexOfRow, isRowStart and isInFirstRow.
 */
public class FlowRadioGroup extends RadioGroup {
    private static final String TAG = "FlowRadioGroup";

    private int topMargin;
    private int leftMargin;
    private boolean updateUi;

    /**
     * Keys are child indexes, and the values are row numbers stored as decimal strings. Both maps
     * are cleared at the start of each measure pass.
     */
    private SparseArray<String> indexToRow = new SparseArray<>();//map for calculate row
    private SparseArray<String> rowToFirstIndex = new SparseArray<>();//map for calculate first radio id of the row

    public FlowRadioGroup(Context context) {
        super(context);
        initOrientation();
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
        readAttributes(context, attrs);
    }

    private void initOrientation() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroup);
        // Both default to 0 and are truncated to whole pixels.
        topMargin = (int) typedArray.getDimension(R.styleable.FlowRadioGroup_verticalSpacing, 0);
        leftMargin = (int) typedArray.getDimension(R.styleable.FlowRadioGroup_horizontalSpacing, 0);
        typedArray.recycle();
        Log.d(TAG, "topMargin = " + topMargin + ", leftMargin = " + leftMargin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = 0;
        int iRowWidth = 0;
        int iRowMaxHeight = 0;

        int childCount = getChildCount();
        Log.d(TAG, "onMeasure  childCount = " + childCount);
        //get the available size of child view
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        indexToRow.clear();
        rowToFirstIndex.clear();

        View child;
        int row = 0;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);

            // RadioGroup children carry LinearLayout.LayoutParams subclasses, which is what makes
            // this cast hold.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Margins are reset on every pass, before the GONE check, because the steps below
            // overwrite them per row.
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;

            if (child.getVisibility() == GONE) {
                continue;
            }
            //measure for child
            child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));

            //calculate height

            // The first visible child starts row 0; row 0 is recorded from index 0.
            if (rowToFirstIndex.size() == 0) {
                row = 0;
                params.leftMargin = 0;
                params.topMargin = 0;
                heightSize = params.topMargin + params.bottomMargin;
                Log.d(TAG, "row = " + row + ",index = " + i);
                indexToRow.append(0, "0");
                rowToFirstIndex.append(0, "0");
            }
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            int newRowWidth = iRowWidth + (params.leftMargin + childW + params.rightMargin);
            //比较屏幕宽度
            if (newRowWidth > selfWidth) {
                row += 1;
                Log.d(TAG, "row = " + row + ",index = " + i);
                indexToRow.append(i, String.valueOf(row));
                rowToFirstIndex.append(row, String.valueOf(i));
                params.leftMargin = 0;
                params.topMargin = topMargin;
                // Each wrap adds the finished row's tallest child and one vertical gap to the
                // total. For example, rows of 40 and 50 with topMargin 8 give 40 + 8 + 50 = 98.
                heightSize += iRowMaxHeight + params.topMargin + params.bottomMargin;
                iRowMaxHeight = childH;
                iRowWidth = childW;
            } else {
                iRowWidth = newRowWidth;
                iRowMaxHeight = Math.max(iRowMaxHeight, childH);
            }

            if (row > 0) {
                params.topMargin = topMargin;
            } else {
                params.topMargin = 0;
            }
        }

        // Width is always the spec size, whatever the spec mode.
        setMeasuredDimension(selfWidth, iRowMaxHeight + heightSize);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int row = 0;// 第几行
        int lengthX = 0;    // 当前行总宽
        int lengthY = 0;    // 总高度
        int rowTop = 0;     // 当前行顶部

        int width = r - l;  // view的宽度

        Log.d(TAG, "onLayout  childCount = " + count);
        View childView;
        for (int index = 0; index < count; index++) {
            childView = getChildAt(index);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            if (childView.getVisibility() == GONE) {
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // lengthX is the running right edge of the current row, including margins.
            lengthX += params.leftMargin + childWidth + params.rightMargin;
            if (index == 0) {
                params.leftMargin = 0;
                params.topMargin = 0;
                lengthY = params.topMargin + childHeight + params.bottomMargin;
            }

            //比较屏幕宽度
            if (lengthX > width) {
                //换行
                row += 1;
                params.leftMargin = 0;
                params.topMargin = topMargin;
                lengthX = params.leftMargin + childWidth + params.rightMargin;
                rowTop = lengthY + params.topMargin;
            }
            // 总高度取到当前行最高的子 View
            lengthY = Math.max(lengthY, rowTop + childHeight + params.bottomMargin);

            if (row > 0) {
                params.topMargin = topMargin;
            } else {
                params.topMargin = 0;
            }

            // For example, a previous lengthX of 60 with leftMargin 10, childWidth 50 and rightMargin
            // 0 gives lengthX 120, so the child spans x 70 to 120 and starts at rowTop.
            childView.layout(lengthX - childWidth - params.rightMargin, rowTop, lengthX - params.rightMargin, rowTop + childHeight);
        }
    }

    /**
     * Returns the index of the first child in the given row; rows past the
     * last measured row map to the first child of the last row.
     *
     * @param row row number
     * @return index of the row's first child
     */
    public int getFirstIndexOfRow(int row) {
        // Before any measure pass, or with no visible child, the map is empty. The lookup then
        // returns null, and Integer.valueOf throws NumberFormatException.
        if (row + 1 > rowToFirstIndex.size()) {
            return Integer.valueOf(rowToFirstIndex.get(rowToFirstIndex.size() - 1));
        } else {
            // Row 0 returns 0 without a lookup.
            if (row == 0) {
                return 0;
            }
            return Integer.valueOf(rowToFirstIndex.get(row));
        }
    }

    public boolean isRowStart(int childIndex) {
        // True only for child indexes recorded at a wrap or at index 0. Indexes count GONE
        // children too.
        if (null != indexToRow.get(childIndex)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInFirstRow(int childIndex) {
        int firstIndex = getFirstIndexOfRow(0);
        int secondRowStart = getFirstIndexOfRow(1);

        // With a single row, row 1 falls back to row 0's start, so both are 0 and every index
        // counts as first row.
        if (firstIndex == secondRowStart) {
            return true;
        }
        // For example, if the second row starts at index 4, indexes 0 to 3 are in the first row.
        if (childIndex >= firstIndex && childIndex < secondRowStart) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * This class only stores the flag, and layout does not read it.
     */
    public void setUpdateUi(boolean flag) {
        updateUi = flag;
    }

    public boolean isUpdateUi() {
        return updateUi;
    }


    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // getCheckedRadioButtonId returns -1 when nothing is checked, and check(-1) on restore
        // clears the selection.
        return new SavedState(superState, getCheckedRadioButtonId());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires state produced by this class's onSaveInstanceState. Any other
        // Parcelable throws ClassCastException.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        check(ss.checkedId);
    }

    static class SavedState extends BaseSavedState {
        private int checkedId;

        /**
         * Constructor called from {@link FlowRadioGroup#onSaveInstanceState()}
         */
        public SavedState(Parcelable superState, int checkedId) {
            super(superState);
            this.checkedId = checkedId;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        public SavedState(Parcel in) {
            super(in);
            // Reads must follow writeToParcel order: the superclass state first, then checkedId.
            checkedId = in.readInt();
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            checkedId = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checkedId);
        }

        /**
         * CREATOR uses the one-argument constructor. The ClassLoader variant is only available
         * from API 24.
         */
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
    }
}
