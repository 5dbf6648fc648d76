package com.box.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.WebsiteNavi;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_common.router.Routers;
import com.box.lib_mkit_advertise.AdDataHelper;
import com.box.lib_mkit_advertise.MkitAdManager;
import com.box.lib_mkit_advertise.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The website navigation grid: each entry's icon with its title under it. The entries are laid out
 * by their position (WebsiteNaviCache appends the ad entries at the end and carries their
 * ShowPosition there). A tap on a site opens its address in the browser; an ad entry (one with an
 * adId) reports its show and click at ad location 9 and opens its landing page as an ad.
 */
public class WebsiteNaviAdapter extends RecyclerView.Adapter<WebsiteNaviAdapter.ViewHolder> {

    private static final int NAVIGATION_AD_LOCATION = 9;

    private final Activity mActivity;
    private final List<WebsiteNavi> mData;
    private final Set<Long> mReportedAds = new HashSet<>();

    public WebsiteNaviAdapter(Activity activity, List<WebsiteNavi> data) {
        mActivity = activity;
        // A copy: the caller's list may be a view of its data. The sort is stable, so entries of
        // one position keep their order.
        mData = new ArrayList<>(data);
        Collections.sort(mData, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mkit_ad_item_website_navi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WebsiteNavi item = mData.get(position);
        holder.tvTitle.setText(item.getTitle());
        Glide.with(mActivity).load(item.getIcon()).into(holder.ivIcon);
        holder.itemView.setOnClickListener(v -> openItem(item));
        if (item.getAdId() != null && mReportedAds.add(item.getAdId())) {
            String adId = String.valueOf(item.getAdId());
            AdDataHelper.reportShow(mActivity, WebsiteNavAdLoader.loadNavigationAds(adId), adId, item.getUrl(), null);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void openItem(WebsiteNavi item) {
        if (item.getAdId() == null) {
            Routers.openBrowser(item.getUrl(), item.getTitle());
            return;
        }
        String adId = String.valueOf(item.getAdId());
        AdDataHelper.reportClick(mActivity, WebsiteNavAdLoader.loadNavigationAds(adId), adId, item.getUrl(), null);
        MkitAdManager.openLandingUrl(mActivity, toAdBean(item), Constants.WEBSITE_NAVIGATION_ADKEY, NAVIGATION_AD_LOCATION);
    }

    /**
     * The ad back from the entry that WebsiteNaviCache made of it.
     */
    private static RozAdBean toAdBean(WebsiteNavi item) {
        RozAdBean bean = new RozAdBean();
        bean.setAdId(item.getAdId());
        bean.setAdType(RozAdBean.AD_TYPE_WEBSITE_NAVIGATION);
        bean.setActType(item.getActType());
        bean.setTitle(item.getTitle());
        bean.setLandingUrl(item.getUrl());
        bean.setImagePath(item.getIcon());
        bean.setShowPosition(item.getPosition());
        return bean;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_website_icon);
            tvTitle = itemView.findViewById(R.id.tv_website_title);
        }
    }
}
