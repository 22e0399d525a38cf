/*
 * Stand-in for the quick-adapter library (BaseQuickAdapter), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that shows a data list with one layout (or one per item type through a
 * MultiTypeDelegate), an optional header row, footer row and empty view, and a trailing load-more
 * row. Row order: header, data, footer, load-more; while the data is empty and an empty view is
 * set, the empty view is the only row (after the header, if setHeaderAndEmpty(true)).
 *
 * <p>The list handed in is kept by reference, so callers may change it and then call
 * notifyDataSetChanged(). Positions given to listeners, convert, getItem, addData, remove and
 * the span lookup are data positions (the header row is not counted).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /* Internal row types; item types from a MultiTypeDelegate are small numbers (0, 1, 2). */
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_LOAD_MORE = 0x10000222;
    private static final int TYPE_FOOTER = 0x10000333;
    private static final int TYPE_EMPTY = 0x10000555;

    private static final int LOAD_DEFAULT = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    private final int layoutResId;
    private List<T> data;
    private MultiTypeDelegate<T> multiTypeDelegate;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;
    private SpanSizeLookup spanSizeLookup;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loading;
    private int loadMoreState = LOAD_DEFAULT;
    private int preLoadNumber = 1;

    private RecyclerView attachedRecyclerView;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** No layout of its own: layouts come from a MultiTypeDelegate. */
    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    /** Shows this list (kept by reference; null becomes a new empty list) and re-arms load-more. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (loadMoreListener != null) {
            loading = false;
            loadMoreState = LOAD_DEFAULT;
        }
        notifyDataSetChanged();
    }

    /** The live backing list. */
    @NonNull
    public List<T> getData() {
        return data;
    }

    /** The item at this data position, or null when there is none. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void addData(int position, @NonNull T item) {
        int before = getItemCount();
        data.add(position, item);
        if (!isEmptyShown() && getItemCount() == before + 1) {
            notifyItemInserted(position + headerCount());
        } else {
            notifyDataSetChanged();
        }
    }

    public void addData(@NonNull T item) {
        addData(data.size(), item);
    }

    /** Appends these items to the backing list and shows them. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int before = getItemCount();
        data.addAll(newData);
        if (!isEmptyShown() && getItemCount() == before + newData.size()) {
            notifyItemRangeInserted(data.size() - newData.size() + headerCount(), newData.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /** Removes the item at this data position from the backing list. */
    public void remove(int position) {
        int before = getItemCount();
        data.remove(position);
        if (!isEmptyShown() && getItemCount() == before - 1) {
            int layoutPosition = position + headerCount();
            notifyItemRemoved(layoutPosition);
            notifyItemRangeChanged(layoutPosition, before - 1 - layoutPosition);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    // ---------------------------------------------------------------- header, footer, empty view

    /** Adds a view to the header row (created on first use); returns its index in that row. */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
        return headerLayout.getChildCount() - 1;
    }

    /** Replaces the first view of the header row, or adds one when the row is empty. */
    public int setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            return addHeaderView(header);
        }
        headerLayout.removeViewAt(0);
        headerLayout.addView(header, 0);
        notifyDataSetChanged();
        return 0;
    }

    /** Adds a view to the footer row (created on first use); returns its index in that row. */
    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    /** Replaces the first view of the footer row, or adds one when the row is empty. */
    public int setFooterView(View footer) {
        if (footerLayout == null || footerLayout.getChildCount() == 0) {
            return addFooterView(footer);
        }
        footerLayout.removeViewAt(0);
        footerLayout.addView(footer, 0);
        notifyDataSetChanged();
        return 0;
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** 1 while the footer row has views, else 0. */
    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * Sets the view shown as the only row while the data is empty; a later call replaces it. The
     * view's own layout size, if it has one, sizes the row; otherwise it fills the list.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams own = emptyView.getLayoutParams();
        if (own != null) {
            params.width = own.width;
            params.height = own.height;
        }
        emptyLayout.setLayoutParams(params);
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the header row stays visible while the empty view is shown. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        this.headerAndEmpty = isHeadAndEmpty;
    }

    /** Item-appear animation; this stand-in shows rows without animating them. */
    public void openLoadAnimation() {
    }

    /** The view with this id in the row laid out at this position, or null if it is not laid out. */
    @Nullable
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    // ---------------------------------------------------------------- load more

    /**
     * Shows a load-more row after the data (while the data is not empty); binding a row within
     * the pre-load distance of the end asks the listener for the next page, posted on the
     * RecyclerView.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.loadMoreListener = requestLoadMoreListener;
        this.loadMoreRecyclerView = recyclerView;
        loading = false;
        loadMoreState = LOAD_DEFAULT;
        if (!data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /** As the two-argument form; the request is posted on the RecyclerView the adapter is attached to. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        setOnLoadMoreListener(requestLoadMoreListener, null);
    }

    /** The page arrived and more may follow. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreState = LOAD_DEFAULT;
        notifyLoadMoreRow();
    }

    /** No more pages: the row shows its end state and asks for nothing until setNewData. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreState = LOAD_END;
        notifyLoadMoreRow();
    }

    /** The page failed: the row says so, and a tap on it asks for the page again. */
    public void loadMoreFail() {
        loading = false;
        loadMoreState = LOAD_FAIL;
        notifyLoadMoreRow();
    }

    /** True between a load-more request and loadMoreComplete/loadMoreEnd. */
    public boolean isLoading() {
        return loading;
    }

    /** Asks for the next page when a row within this many rows of the end is bound (values below 2 are ignored). */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    private void notifyLoadMoreRow() {
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - preLoadNumber) {
            return;
        }
        if (loadMoreState != LOAD_DEFAULT || loading) {
            return;
        }
        loadMoreState = LOAD_LOADING;
        loading = true;
        RequestLoadMoreListener listener = loadMoreListener;
        RecyclerView recyclerView = loadMoreRecyclerView != null ? loadMoreRecyclerView : attachedRecyclerView;
        if (recyclerView != null) {
            recyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    /** Column spans for data rows under a GridLayoutManager; the other rows take the full width. */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        OnItemChildClickListener listener = onItemChildClickListener;
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemChildClick(this, view, position - headerCount());
        }
    }

    boolean dispatchChildLongClick(BaseViewHolder holder, View view) {
        OnItemChildLongClickListener listener = onItemChildLongClickListener;
        int position = holder.getAdapterPosition();
        return listener != null && position != RecyclerView.NO_POSITION
                && listener.onItemChildLongClick(this, view, position - headerCount());
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1 + (headerAndEmpty ? headerCount() : 0);
        }
        return headerCount() + data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return headerAndEmpty && headerCount() == 1 && position == 0 ? TYPE_HEADER : TYPE_EMPTY;
        }
        int header = headerCount();
        if (position < header) {
            return TYPE_HEADER;
        }
        int index = position - header;
        if (index < data.size()) {
            return multiTypeDelegate != null ? multiTypeDelegate.typeOf(data.get(index)) : 0;
        }
        index -= data.size();
        return index < getFooterLayoutCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (parent instanceof RecyclerView) {
            installSpanLookup((RecyclerView) parent);
        }
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = detached(headerLayout);
                break;
            case TYPE_FOOTER:
                view = detached(footerLayout);
                break;
            case TYPE_EMPTY:
                view = detached(emptyLayout);
                break;
            case TYPE_LOAD_MORE:
                view = createLoadMoreView(parent.getContext());
                break;
            default:
                int layout = multiTypeDelegate != null ? multiTypeDelegate.layoutOf(viewType) : layoutResId;
                view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                break;
        }
        // This stub always builds a plain BaseViewHolder, while the library, where it can, creates
        // the adapter's own holder subclass K by reflection; an adapter declared with a
        // BaseViewHolder subclass gets no instance of that subclass here.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (!isSpecialType(viewType)) {
            view.setOnClickListener(v -> {
                OnItemClickListener listener = onItemClickListener;
                int position = holder.getLayoutPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(this, v, position - headerCount());
                }
            });
            view.setOnLongClickListener(v -> {
                OnItemLongClickListener listener = onItemLongClickListener;
                int position = holder.getLayoutPosition();
                return listener != null && position != RecyclerView.NO_POSITION
                        && listener.onItemLongClick(this, v, position - headerCount());
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        autoLoadMore(position);
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_LOAD_MORE) {
            bindLoadMoreView(holder.itemView);
        } else if (!isSpecialType(viewType)) {
            convert(holder, getItem(position - headerCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedRecyclerView = recyclerView;
        installSpanLookup(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (attachedRecyclerView == recyclerView) {
            attachedRecyclerView = null;
        }
    }

    // ---------------------------------------------------------------- internals

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private static boolean isSpecialType(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY
                || viewType == TYPE_LOAD_MORE;
    }

    /** The header/footer/empty container, taken out of a holder it sat in before. */
    private static View detached(ViewGroup row) {
        if (row.getParent() instanceof ViewGroup) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        return row;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The load-more row: a spinner while loading, a short text once there is no more or the page failed. */
    private static View createLoadMoreView(Context context) {
        // This stub builds the load-more row in code, with a spinner and fixed English texts,
        // while the library's default load-more view inflates a layout of its own.
        FrameLayout row = new FrameLayout(context);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar spinner = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        row.addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView end = new TextView(context);
        end.setText("No more");
        row.addView(end, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return row;
    }

    private void bindLoadMoreView(View row) {
        ViewGroup group = (ViewGroup) row;
        boolean end = loadMoreState == LOAD_END || loadMoreState == LOAD_FAIL;
        group.getChildAt(0).setVisibility(end ? View.GONE : View.VISIBLE);
        group.getChildAt(1).setVisibility(end ? View.VISIBLE : View.GONE);
        ((TextView) group.getChildAt(1)).setText(loadMoreState == LOAD_FAIL ? "Load failed, tap to retry" : "No more");
        row.setOnClickListener(loadMoreState != LOAD_FAIL ? null : v -> {
            loadMoreState = LOAD_DEFAULT;
            notifyLoadMoreRow();
        });
    }

    /** Gives header, footer, empty and load-more rows the full width of a grid. */
    private void installSpanLookup(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        if (current instanceof BaseQuickAdapter<?, ?>.RowSpanLookup
                && ((BaseQuickAdapter<?, ?>.RowSpanLookup) current).adapter() == this) {
            return;
        }
        grid.setSpanSizeLookup(new RowSpanLookup(grid));
    }

    private final class RowSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;

        RowSpanLookup(GridLayoutManager grid) {
            this.grid = grid;
        }

        BaseQuickAdapter<?, ?> adapter() {
            return BaseQuickAdapter.this;
        }

        @Override
        public int getSpanSize(int position) {
            if (isSpecialType(getItemViewType(position))) {
                return grid.getSpanCount();
            }
            SpanSizeLookup lookup = spanSizeLookup;
            return lookup != null ? lookup.getSpanSize(grid, position - headerCount()) : 1;
        }
    }

    // ---------------------------------------------------------------- listener types

    public interface OnItemClickListener {
        /** position is the data position; view is the row. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** position is the data position; view is the child registered with addOnClickListener. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface SpanSizeLookup {
        /** position is the data position. */
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
