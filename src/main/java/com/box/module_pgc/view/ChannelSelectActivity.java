/*
 * Lets the user reorder channels and move them between an added section and a not-added section,
 * then broadcasts the result. ARouter injects the two incoming channel lists; initView wraps them
 * into ChannelEntry lists keyed by section title in data, which ChannelStyleAdapter hands to the
 * ChannelView. A separate banner request fills an optional image that opens its redirect address
 * in a browser. Save calls updateChannelData, which posts an "update_channel" event carrying every
 * channel with its new group and position, and then the screen closes; close exits without
 * posting.
 */
package com.box.module_pgc.view;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.ChannelItem;
import com.box.lib_apidata.entities.operate.Operate;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.report.TextCheckHelper;
import com.box.lib_common.router.Routers;
import com.box.lib_common.widget.channelView.ChannelBaseViewHolder;
import com.box.lib_common.widget.channelView.ChannelEntry;
import com.box.lib_common.widget.channelView.ChannelView;
import com.box.lib_common.widget.channelView.adapter.ChannelEditListener;
import com.box.lib_common.widget.channelView.adapter.ChannelStyleBaseAdapter;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_wangkasual2.viewmodel.HomeViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/pgc/activity/ChannelSelect")
public class ChannelSelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChannelSelectActivity";

    @BindView(R2.id.iv_we_media)
    ImageView mIvWeMedia;
    @BindView(R2.id.cv)
    ChannelView mChannelView;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.tv_save)
    TextView tvSave;

    /**
     * Filled by ARouter.inject in onCreate, which runs before initView reads them; if either list
     * is null, initView stops before building the channel view.
     */
    @Autowired(name = "my_channel")
    public List<ChannelItem> mMyChannel;
    @Autowired(name = "other_channel")
    public List<ChannelItem> mOtherChannel;
    /**
     * The last item reported by the edit listener with item == 1; its channel id is sent as the
     * "update_channel" param.
     */
    private ChannelItem lastChangeItem;
    private HomeViewModel mAwardMeViewModel;

    private String mWeMediaUrl;
    private String mBannerId;

    private Unbinder unbinder;
    /**
     * Insertion order is kept, so the added section is placed before the not-added section.
     */
    private LinkedHashMap<String, List<ChannelEntry>> data = new LinkedHashMap<>();

    private void showWeMediaBanner(BaseEntity<List<Operate>> baseEntity) {
        // A null entity, null data or an empty list hides the banner image.
        if (baseEntity == null || baseEntity.getData() == null || baseEntity.getData().size() <= 0) {
            mIvWeMedia.setVisibility(View.GONE);
            return;
        }

        // Only the first entry is used; its redirect and id are kept for the click handler and the
        // log.
        String imgUrl = baseEntity.getData().get(0).getImage();
        mWeMediaUrl = baseEntity.getData().get(0).getRedirect();
        mBannerId = baseEntity.getData().get(0).getId();

        mIvWeMedia.setVisibility(View.VISIBLE);

        ImageRequestBuilder.with(mContext).load(imgUrl, mIvWeMedia);
    }

    private void gotoBrowser() {
        LogReporter.Builder builder = new LogReporter.Builder();
        // Logs the click as "banner_" plus the banner id before opening the redirect.
        builder.setAct("banner_" + mBannerId);
        builder.build(mContext).sendBeanLog();
        Routers.startChromeIntent(this, Uri.parse(mWeMediaUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so the autowired channel lists are set before initView reads them.
        ARouter.getInstance().inject(this);
        mAwardMeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        setContentView(R.layout.pgc_activity_channel);

        // Binding must follow setContentView, since it looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);

        LogReporter.Builder builder = new LogReporter.Builder();
        builder.setAct("ch_sel");
        builder.build(this).sendBeanLog();

        initView();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextCheckHelper.checkTextEmpty(this, TAG, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextCheckHelper.checkTextEmptyQuiet(this, TAG, true);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }

    private void initView() {
        // The banner observer is registered and the request sent before the channel lists are
        // checked, so the banner still loads when those lists are missing.
        subscribeToModel();
        mAwardMeViewModel.pullHomeBanner(4, 0);

        List<ChannelEntry> myList = new ArrayList<>();
        List<ChannelEntry> otherList = new ArrayList<>();
        // This return also skips the click wiring below, so close, save and the banner image get
        // no listener in that case.
        if (mMyChannel == null || mOtherChannel == null) {
            return;
        }
        for (ChannelItem channelItem : mMyChannel) {
            ChannelEntry channelEntry = new ChannelEntry(channelItem.getName(), channelItem);
            myList.add(channelEntry);
        }

        for (ChannelItem item : mOtherChannel) {
            ChannelEntry channelEntry = new ChannelEntry(item.getName(), item);
            otherList.add(channelEntry);
        }
        // Section titles are string resources and become the map keys that the ChannelView shows.
        data.put(getString(R.string.added), myList);
        data.put(getString(R.string.not_added), otherList);

        // A fixed count of 1 is passed to the view; fixed items are drawn by setFixedStyle without
        // a delete icon.
        mChannelView.setChannelFixedCount(1);
        mChannelView.setStyleAdapter(new ChannelStyleAdapter());
        mChannelView.setEditState(true);
        mChannelView.setOnChannelListener(new ChannelEditListener() {
            @Override
            public void channelEditFinish(List<ChannelEntry> list) {
                Log.i(TAG, list.toString());
                Log.i(TAG, "" + mChannelView.isChannelChanged());
                Log.i(TAG, mChannelView.getOtherChannel().toString());
            }

            @Override
            public void channelEditStart() {
                Log.i(TAG, "channelEditStart");

            }

            @Override
            public void channelEditStateItemClick(int position, ChannelEntry channelEntry, int item) {
                Log.i(TAG + "Edit" + "State:", position + ".." + channelEntry + ".." + item);
                // Only callbacks with item == 1 change lastChangeItem, so a later one overwrites
                // an earlier one.
                if (item == 1) {
                    lastChangeItem = (ChannelItem) channelEntry.getData();
                    Log.i(TAG + "lastChangeItem:", lastChangeItem + "");
                }
            }

            @Override
            public void channelItemClick(int position, ChannelEntry channelEntry) {
                Log.i(TAG, position + ".." + channelEntry);
            }
        });

        // One listener serves all three views; onClick tells them apart by view id.
        SafeClickListener safeClickListener = new SafeClickListener(this);
        ivClose.setOnClickListener(safeClickListener);
        tvSave.setOnClickListener(safeClickListener);
        mIvWeMedia.setOnClickListener(safeClickListener);


    }

    private void subscribeToModel() {
        mAwardMeViewModel.getBannerData().observe(this, baseEntity -> showWeMediaBanner(baseEntity));
    }

    private void updateChannelData() {
        // With no change no event is posted, so listeners keep their current channels.
        if (!mChannelView.isChannelChanged()) {
            // 未修改过则直接退出
            return;
        }
        ChannelItem channelItem;
        // data排序
        List<ChannelItem> datas = new ArrayList<>();

        List<ChannelEntry> myChannel = mChannelView.getMyChannel();
        // Added channels get group 0 and their index as position; not-added ones get group 1 with
        // positions starting again at 0. Example: added [A, B], not added [C] gives A(0,0),
        // B(0,1), C(1,0).
        for (int i = 0; i < myChannel.size(); i++) {
            channelItem = (ChannelItem) myChannel.get(i).getData();
            channelItem.setGroup(0);
            channelItem.setPosition(i);
            datas.add(channelItem);
        }
        // Only the first list of the other-channel collection is read.
        if (mChannelView.getOtherChannel() != null && mChannelView.getOtherChannel().get(0) != null) {
            List<ChannelEntry> otherChannelList = mChannelView.getOtherChannel().get(0);
            for (int i = 0; i < otherChannelList.size(); i++) {
                channelItem = (ChannelItem) otherChannelList.get(i).getData();
                channelItem.setGroup(1);
                channelItem.setPosition(i);
                datas.add(channelItem);
            }
        }

        // An empty string is sent when no item was recorded during editing.
        String removedId = lastChangeItem == null ? "" : lastChangeItem.getChannelId();
        RxEvent rxEvent = new RxEvent("update_channel", removedId, datas);
        EventBus.getInstance().post(rxEvent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Save posts the update before finishing; close only finishes.
        if (id == R.id.tv_save) {
            updateChannelData();
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_we_media) {
            gotoBrowser();
        }
    }

    /**
     * Styles channel cells: fixed and selected cells share a background and differ only in whether
     * the delete icon shows; unselected cells use the selector and hide it.
     */
    class ChannelStyleAdapter extends ChannelStyleBaseAdapter<ChannelStyleAdapter.ViewHolder> {
        @Override
        public ViewHolder createStyleView(ViewGroup parent, String item) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pgc_item_channel, null);
            ViewHolder viewHolder = new ViewHolder(rootView);
            viewHolder.tvChannel.setText(item);
            return viewHolder;
        }

        @Override
        public void setFixedStyle(ViewHolder holder) {
            holder.tvChannel.setBackgroundResource(R.drawable.pgc_shape_channel_selected);
            holder.ivDelete.setVisibility(View.INVISIBLE);
        }

        @Override
        public void setSelectedStyle(ViewHolder holder) {
            holder.tvChannel.setBackgroundResource(R.drawable.pgc_shape_channel_selected);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }

        @Override
        public void setUnSelectedStyle(ViewHolder holder) {
            holder.tvChannel.setBackgroundResource(R.drawable.pgc_selector_channel);
            holder.ivDelete.setVisibility(View.INVISIBLE);
        }

        @Override
        public LinkedHashMap<String, List<ChannelEntry>> getChannelData() {
            // Returns the activity's map, so the sections are the ones built in initView.
            return data;
        }

        class ViewHolder extends ChannelBaseViewHolder {
            TextView tvChannel;
            ImageView ivDelete;

            ViewHolder(View rootView) {
                super(rootView);
                tvChannel = rootView.findViewById(R.id.tv_channel);
                ivDelete = rootView.findViewById(R.id.iv_delete);
            }
        }
    }
}
