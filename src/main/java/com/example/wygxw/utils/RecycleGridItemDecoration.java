/*
 * getItemOffsets reserves the gap space and onDraw paints that same space, reading the offsets
 * back from the layout manager for each child, so the two stay in step. The column count comes
 * from a GridLayoutManager's span count and is 1 for any other layout manager, so a plain list
 * gets only row gaps. The Builder resolves colour resources once, and the vertical gap size is set
 * only through size().
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid (or the rows of a list), painted in a colour. Horizontal gaps
 * lie between rows, vertical gaps between columns; the outer edges get none. A gap with no colour
 * set is painted black.
 */
public class RecycleGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horSize;
    private final int verSize;
    private final Paint horPaint = new Paint();
    private final Paint verPaint = new Paint();

    private RecycleGridItemDecoration(Builder builder) {
        horSize = builder.horSize;
        verSize = builder.verSize;
        horPaint.setColor(builder.horColor);
        horPaint.setStyle(Paint.Style.FILL);
        verPaint.setColor(builder.verColor);
        verPaint.setStyle(Paint.Style.FILL);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column is position % spanCount, so every item is treated as one span wide.
        int column = position % spanCount;
        // Every cell gives up the same width: the gap between two columns is split so that
        // column c has c*size/n on its left and size-(c+1)*size/n on its right.
        outRect.left = column * verSize / spanCount;
        // Example with 3 columns and verSize 30: columns 0, 1 and 2 get left 0/10/20 and right
        // 20/10/0, so each cell gives up 20 and every inner gap is 30. With verSize 10, integer
        // division gives column 0 a right of 7 and column 1 a left of 3, which still sum to 10.
        outRect.right = verSize - (column + 1) * verSize / spanCount;
        // Every item from the second row on gets horSize above it, so the first row touches the
        // top edge and no gap follows the last row.
        outRect.top = position >= spanCount ? horSize : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without a layout manager there are no decoration sizes to read, so nothing is drawn.
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            int leftGap = manager.getLeftDecorationWidth(child);
            int rightGap = manager.getRightDecorationWidth(child);
            int topGap = manager.getTopDecorationHeight(child);
            if (topGap > 0) {
                // The row band spans the side gaps too, so the corner where a row gap meets a
                // column gap is painted in the horizontal colour.
                c.drawRect(left - leftGap, top - topGap, right + rightGap, top, horPaint);
            }
            if (leftGap > 0) {
                // Column bands cover only the child's own height; the corners are left to the row
                // band above.
                c.drawRect(left - leftGap, top, left, bottom, verPaint);
            }
            if (rightGap > 0) {
                c.drawRect(right, top, right + rightGap, bottom, verPaint);
            }
        }
    }

    public static class Builder {

        private final Context context;
        private int horSize;
        private int verSize;
        private int horColor = Color.BLACK;
        private int verColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        /** Size in px of both the horizontal and the vertical gaps. */
        public Builder size(int size) {
            horSize = size;
            verSize = size;
            return this;
        }

        /** Size in px of the horizontal gaps (between rows). */
        public Builder horSize(int size) {
            horSize = size;
            return this;
        }

        /** Colour of all gaps. */
        public Builder color(@ColorRes int color) {
            // Resource ids are resolved to ARGB here, so a raw colour value passed instead of an
            // R.color id fails the lookup.
            horColor = ContextCompat.getColor(context, color);
            verColor = horColor;
            return this;
        }

        /** Colour of the horizontal gaps (between rows). */
        public Builder horColor(@ColorRes int color) {
            horColor = ContextCompat.getColor(context, color);
            return this;
        }

        /** Colour of the vertical gaps (between columns). */
        public Builder verColor(@ColorRes int color) {
            verColor = ContextCompat.getColor(context, color);
            return this;
        }

        public RecycleGridItemDecoration build() {
            return new RecycleGridItemDecoration(this);
        }
    }
}
