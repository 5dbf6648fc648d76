package com.box.lib_common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose view types are layout ids: getItemType returns the layout of a data row, which
 * is inflated and handed to createViewHolder with that type. One header row (view type -1, at the
 * top) and one footer row (view type -2, at the bottom) can be added by layout; the header's view
 * carries its layout id as tag. Data positions (as bindData gets them) do not count the header.
 */
public abstract class BaseRVAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    protected List<T> mData;
    protected Context mContext;
    protected Fragment mFragment;

    private int mHeaderLayoutId;
    private int mFooterLayoutId;

    public BaseRVAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data == null ? new ArrayList<>() : data;
    }

    /**
     * The fragment must be attached: its activity is the context.
     */
    public BaseRVAdapter(Fragment fragment, List<T> data) {
        this(fragment.getActivity(), data);
        mFragment = fragment;
    }

    /**
     * The layout id of the data row at position; it is also the row's view type.
     */
    protected abstract int getItemType(int position);

    /**
     * item is null for the header and footer rows.
     */
    public abstract void bindData(VH holder, T item, int position);

    public abstract VH createViewHolder(View view, int viewType);

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size() + (mFooterLayoutId != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int realPosition = getRealPosition(position);
        if (realPosition >= mData.size()) {
            return TYPE_FOOTER;
        }
        return getItemType(realPosition);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? mHeaderLayoutId : viewType == TYPE_FOOTER ? mFooterLayoutId : viewType;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == TYPE_HEADER) {
            view.setTag(layoutId);
        }
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int realPosition = getRealPosition(position);
        T item = realPosition >= 0 && realPosition < mData.size() ? mData.get(realPosition) : null;
        bindData(holder, item, realPosition);
    }

    /**
     * The data position of an adapter position.
     */
    public int getRealPosition(int position) {
        return position - getHeaderCount();
    }

    public int getHeaderCount() {
        return mHeaderLayoutId != 0 ? 1 : 0;
    }

    /**
     * Shows the rows of list; the adapter keeps its own list, so later changes of list do not show
     * until the next call.
     */
    public List<T> getData() {
        return mData;
    }

    public void updateDataList(List<T> list) {
        if (list != mData) {
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the data row at a data position.
     */
    public void removeItem(int realPosition) {
        if (realPosition >= 0 && realPosition < mData.size()) {
            mData.remove(realPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the data row at a data position.
     */
    public void changeItem(int realPosition, T item) {
        if (realPosition >= 0 && realPosition < mData.size()) {
            mData.set(realPosition, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the layout as the one header row, replacing any header there is.
     */
    public void addHeaderView(@LayoutRes int layoutId) {
        mHeaderLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (mHeaderLayoutId != 0) {
            mHeaderLayoutId = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the layout as the one footer row, replacing any footer there is.
     */
    public void addFooterView(@LayoutRes int layoutId) {
        mFooterLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (mFooterLayoutId != 0) {
            mFooterLayoutId = 0;
            notifyDataSetChanged();
        }
    }
}
