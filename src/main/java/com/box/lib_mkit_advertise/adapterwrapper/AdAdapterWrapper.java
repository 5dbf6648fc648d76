package com.box.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_common.base.BaseRVAdapter;
import com.box.lib_mkit_advertise.MkitAdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts ad rows between the rows of a list adapter, as the channel's ad config places them: the
 * first ad before content row startPos, then one every step content rows, at most maxShow, and only
 * between rows that exist. Each ad row asks MkitAdManager for an ad of the config's location; when
 * none comes, the row stays empty. Positions given to this wrapper are its own adapter positions
 * (header, content and ad rows); getContentPosition turns one into the index of the content row.
 * Header and footer rows belong to the wrapped adapter.
 */
public class AdAdapterWrapper<A extends BaseRVAdapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_AD = -3;

    private final Activity mActivity;
    private final A mAdapter;
    private MkitAdChannelConfig mChannelConfig;
    private String mChannelId;
    /** Adapter positions of the ad rows, ascending. */
    private final List<Integer> mAdPositions = new ArrayList<>();

    public AdAdapterWrapper(Activity activity, A adapter) {
        mActivity = activity;
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refresh();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                refresh();
            }
        });
        computeAdPositions();
    }

    /**
     * The ad placement of the list; null places no ads.
     */
    public void setChannelConfig(MkitAdChannelConfig config, String channelId) {
        mChannelConfig = config;
        mChannelId = channelId;
        refresh();
    }

    public void addHeaderView(@LayoutRes int layoutId) {
        mAdapter.addHeaderView(layoutId);
    }

    public void removeHeaderView() {
        mAdapter.removeHeaderView();
    }

    public void addFooterView(@LayoutRes int layoutId) {
        mAdapter.addFooterView(layoutId);
    }

    public void removeFooterView() {
        mAdapter.removeFooterView();
    }

    /**
     * Removes the content row at an adapter position; an ad row is left as it is.
     */
    public void removeItem(int position) {
        if (!isAdPosition(position)) {
            mAdapter.removeItem(getContentPosition(position));
        }
    }

    /**
     * Replaces the content row at an adapter position; an ad row is left as it is.
     */
    @SuppressWarnings("unchecked")
    public void changeItem(Object item, int position) {
        if (!isAdPosition(position)) {
            mAdapter.changeItem(getContentPosition(position), item);
        }
    }

    /**
     * The index among the content rows of an adapter position (header and ad rows not counted).
     */
    public int getContentPosition(int position) {
        return mAdapter.getRealPosition(toAdapterPosition(position));
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount() + mAdPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_AD;
        }
        return mAdapter.getItemViewType(toAdapterPosition(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            FrameLayout container = ((AdViewHolder) holder).container;
            container.removeAllViews();
            if (mChannelConfig != null && mActivity != null) {
                MkitAdManager.showAdWithChannel(container, mActivity, mChannelConfig.getLocId(), mChannelId, "", 0);
            }
            return;
        }
        mAdapter.onBindViewHolder(holder, toAdapterPosition(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof AdViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    private boolean isAdPosition(int position) {
        return mAdPositions.contains(position);
    }

    /**
     * The wrapped adapter's position of a non-ad adapter position.
     */
    private int toAdapterPosition(int position) {
        int ads = 0;
        for (int adPosition : mAdPositions) {
            if (adPosition < position) {
                ads++;
            }
        }
        return position - ads;
    }

    private void refresh() {
        computeAdPositions();
        notifyDataSetChanged();
    }

    /**
     * Ad k goes before content row startPos + k * step; that row and the rows above it must exist.
     * Its adapter position adds the header and the k ads above it.
     */
    private void computeAdPositions() {
        mAdPositions.clear();
        if (mChannelConfig == null || mChannelConfig.getMaxShow() <= 0) {
            return;
        }
        int contentCount = mAdapter.getItemCount() - mAdapter.getHeaderCount();
        int step = Math.max(mChannelConfig.getStep(), 1);
        for (int k = 0; k < mChannelConfig.getMaxShow(); k++) {
            int contentIndex = mChannelConfig.getStartPos() + k * step;
            if (contentIndex < 0 || contentIndex >= contentCount) {
                break;
            }
            mAdPositions.add(mAdapter.getHeaderCount() + contentIndex + k);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;

        AdViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
