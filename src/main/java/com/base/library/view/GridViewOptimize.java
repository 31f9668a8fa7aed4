/*
 * A GridView that measures at full content height and pads its adapter's data with filler items so
 * the last row is always full. After measuring it finds the column count, through getNumColumns or
 * by reading GridView's private mNumColumns, depending on the api11 boolean resource. If the
 * adapter implements OptimizeGridAdapter and the count is not a multiple of the columns, it
 * appends getNullItem() results and hands the longer list back through setItems.
 */
package com.base.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.GridView;

import com.base.library.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明: 优化后的GridView功能
 * 此GridView必须设置数据源，否则不会生效，且会在它的继承者中，且实现getNullItem()方法，返回的
 * 类型必须同传入的数据源类型相同
 */

public class GridViewOptimize extends GridView {

    /**
     * Contract an adapter must meet for padding to happen; getNullItem must return the same
     * element type as the list returned by getItems.
     */
    interface OptimizeGridAdapter<T> {
        //获得填充项,优化布局使用
        T getNullItem();

        //设置集合，优化布局使用
        void setItems(List<T> list);

        List<T> getItems();

        boolean isNullItem(T t);
    }

    public GridViewOptimize(Context context) {
        super(context);
    }

    public GridViewOptimize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewOptimize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint({"DrawAllocation", "NewApi"})
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same 30-bit AT_MOST height spec as a non-scrolling grid, so every row is measured.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
        // Stays -1 if reflection fails, which skips padding entirely.
        int NumColumns = -1;
        //get column numbers
        if (getResources().getBoolean(R.bool.api11)) {
            // 11 and above api
            NumColumns = getNumColumns();
        } else {
            // below api 11
            // this is about reflection
            try {
                Field numColumns = GridView.class.getDeclaredField("mNumColumns");
                numColumns.setAccessible(true);
                NumColumns = numColumns.getInt(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (NumColumns != -1) {
            Adapter adapter = getAdapter();
            if (adapter instanceof OptimizeGridAdapter) {
                int count = adapter.getCount();
                //not equals then add empty item
                if (count % NumColumns != 0) {
                    // Number of filler items needed to fill the last row, e.g. 7 items in 3
                    // columns: 7 % 3 = 1, so 3 - 1 = 2 fillers give 9.
                    count = NumColumns - count % NumColumns;
                    OptimizeGridAdapter optimizeGridAdapter = (OptimizeGridAdapter) adapter;
                    // A new list is built from the adapter's items plus fillers, then passed back
                    // through setItems.
                    List iList = new ArrayList();
                    iList.addAll(optimizeGridAdapter.getItems());
                    for (int i = 0; i < count; i++) {
                        iList.add(optimizeGridAdapter.getNullItem());
                    }
                    optimizeGridAdapter.setItems(iList);
                }
            }
        }
    }
}
