/*
 * Shows a searchable city list and reports the chosen city through the app EventBus, in one of two
 * modes set by isChangeCity. In selection mode (false), the first lazy load asks for location
 * permission. A fix asks the view model for the detected city, which is posted at once as
 * "rx_city_select"; no fix falls back to the full list. In change mode (true), the full list is
 * requested as soon as the view is created, a cancel button is shown, and picking a city posts
 * "rx_city_change" and finishes the activity. LocationViewModel LiveData feeds onCityListLoaded
 * and onCityDetailLoaded, and search text filters the loaded list, which initView then rebuilds.
 */
package com.box.module_pgc.view;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.event.EventBus;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.utils.PermissionUtils;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.utils.SoftInputUtils;
import com.box.lib_common.widget.recyclerview.CommDecoration;
import com.box.lib_common.widget.scroller.BubbleScroller;
import com.box.lib_common.widget.scroller.ScrollerListener;
import com.box.module_pgc.R;
import com.box.module_pgc.R2;
import com.box.module_pgc.view.adapter.CityAdapter;
import com.box.module_pgc.view.adapter.SectionScrollerAdapter;
import com.box.module_pgc.viewmodel.LocationViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pgc/fragment/local")
public class CitySelectFragment extends BaseFragment
{
    @BindView(R2.id.et_city_search)    EditText etCitySearch;
    @BindView(R2.id.tv_cancel)    TextView tvCancel;
    @BindView(R2.id.rv_city_list)    RecyclerView rvCityList;
    @BindView(R2.id.search_layout)    LinearLayout mSearch_layout;
    @BindView(R2.id.bubble_scroller)    BubbleScroller bubbleScroller;
    @BindView(R2.id.iv_loading)    ImageView ivLoading;

    @BindView(R2.id.fl_no_data_layout)
    FrameLayout flNoDataLayout;

    @BindView(R2.id.vs_net_error)
    ViewStub vsNetError;

    /**
     * Filled from the arguments by ARouter in onCreateView, so it is already set when
     * onViewCreated and initLoad branch on it.
     */
    @Autowired
    boolean isChangeCity;
    Unbinder unbinder;

    /**
     * Set by initLoad, so later lazyLoad calls do not request the location permission again for
     * this fragment instance.
     */
    private boolean loaded;

    /**
     * onCitySelected drops taps while this is false. It becomes true when the full list is
     * requested (change mode or no location) or when a city detail arrives.
     */
    boolean haveLocationResult;
    private LinearLayoutManager mLayoutManager;
    private SectionScrollerAdapter mCityScrollerAdapter;
    /**
     * While true, the scroll listener skips exactly one onScrolled callback and clears the flag.
     * It starts true, and the bubble scroller sets it again after each smooth scroll it starts.
     */
    private boolean mProgrammaticScroll = true;
    /**
     * Holds the last non-empty list delivered by the view model, by reference. filterDatas is a
     * reused buffer that is cleared on every search.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    private List<CityBean> filterDatas = new ArrayList<>();

    /**
     * Inflated lazily from vsNetError on the first setNetError call and nulled in onDestroyView,
     * so a recreated view inflates its own stub.
     */
    LinearLayout network_error;
    ImageView refresh;
    private LocationViewModel locationViewModel;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Must run before onViewCreated reads isChangeCity; otherwise the field keeps its default
        // of false.
        ARouter.getInstance().inject(this);
        final View view = inflater.inflate(R.layout.pgc_fragment_city_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The observers are attached here, before any getCityList or getCity call this fragment
        // makes, so every result reaches onCityListLoaded or onCityDetailLoaded.
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        subscribeToModel();//订阅城市数据
        if (!isChangeCity)
            tvCancel.setVisibility(View.GONE);
        else
        {
            // Change mode only: the list fills the parent with a 58dp top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dp2px(getContext(), 58.0F), 0, 0);
            rvCityList.setLayoutParams(layoutParams);
            locationViewModel.getCityList(LangUtils.getSkinLang(getContext()));
            haveLocationResult = true;
        }
        etCitySearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }


            @Override
            public void afterTextChanged(Editable editable)
            {
                // Typing is ignored until a non-empty list has loaded. Clearing the text restores
                // the full list instead of filtering by an empty string.
                if (mDatas.size() <= 0)
                    return;
                String s = editable.toString();
                if (TextUtils.isEmpty(s))
                {
                    showNoData(true);
                    initView(mDatas);
                }
                else
                {
                    filterDatas(s);
                }

            }
        });
        tvCancel.setOnClickListener(this::onCancelClick);
        // The loading animation stays visible until showNoData hides it, or until a retry shows it
        // again.
        ImageRequestBuilder.with(this).load(R.raw.rozbuzz, ivLoading);


    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The ViewStub can inflate only once, and a new view brings a new stub. Clearing these
        // references makes setNetError inflate from the current layout.
        unbinder.unbind();
        refresh = null;
        network_error = null;
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }


    @Override
    protected void lazyLoad()
    {
        if (!loaded)
        {
            initLoad();
        }
    }


    private void initLoad()
    {
        this.loaded = true;
        // Change mode already requested the list in onViewCreated, so only selection mode needs a
        // location.
        if (!isChangeCity)
        {
            initPermissions();
        }

    }


    /**
     * 定位权限检测回调，定位失败情况下，请求全量城市列表
     */
    private void onLocationResult(Location location)
    {
        // A non-null location leads to getCity, whose result arrives in onCityDetailLoaded. A null
        // location (denied or failed) loads the full list instead.
        if (location != null)
        {
            locationViewModel.getCity();
        }
        else
        {
            locationViewModel.getCityList(LangUtils.getSkinLang(getContext()));
            haveLocationResult = true;
        }
    }


    private void onCitySelected(CityBean cityBean)
    {
        if (!haveLocationResult)
            return;

        // Selection mode only posts "rx_city_select" and stays open. Change mode hides the
        // keyboard, posts "rx_city_change", then finishes the host activity.
        if (!isChangeCity)
        {
            RxEvent rxEvent = new RxEvent("rx_city_select", Constants.LOCAL_CID);
            rxEvent.setData(cityBean);
            EventBus.getInstance().post(rxEvent);
        }
        else
        {
            if (SoftInputUtils.isSoftInputShowing(getHoldingActivity(), rvCityList))
            {
                InputMethodManager manager = (InputMethodManager)getHoldingActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(rvCityList.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            RxEvent rxEvent = new RxEvent("rx_city_change", Constants.LOCAL_CID);
            rxEvent.setData(cityBean);
            EventBus.getInstance().post(rxEvent);
            getActivity().finish();
        }
    }


    private void onCancelClick(View view)
    {
        if (SoftInputUtils.isSoftInputShowing(getContext(), rvCityList))
        {
            getHoldingActivity().hidekeyboard();
        }
        getActivity().finish();
    }


    @Override
    protected void onRxEvent(RxEvent event)
    {

    }


    @Override
    protected boolean isSupportRxBus()
    {
        return false;
    }


    private void initPermissions()
    {
        // The callback receives either a location or null, and both cases go to onLocationResult.
        PermissionUtils.requestLocation(getHoldingActivity(), null, location -> onLocationResult(location));
    }


    /**
     * Keeps cities whose name contains the text, case-sensitively, so "ab" keeps "Xabc" but not
     * "XABC". The match uses getName even though rows display getTitle. No match shows the no-data
     * layout, but the empty list is still bound.
     */
    private void filterDatas(String filter)
    {
        filterDatas.clear();
        for (CityBean item : mDatas)
        {
            if (item.getName().contains(filter))
                filterDatas.add(item);
        }
        showNoData(filterDatas.size() != 0);
        initView(filterDatas);
    }


    /**
     * Three outcomes: a non-empty list is stored and shown; an empty list shows the no-data
     * layout; null hides no-data and shows the network error view. The error view is hidden first
     * in every case.
     */
    private void onCityListLoaded(List<CityBean> list)
    {
        setNetError(View.GONE);
        if (list != null && list.size() > 0)
        {
            mDatas = list;
            showNoData(true);
            initView(mDatas);
        }
        else
        {
            if (list != null)
            {
                showNoData(false);
            }
            else
            {
                flNoDataLayout.setVisibility(View.GONE);
                setNetError(View.VISIBLE);
            }

        }
    }


    private void onCityDetailLoaded(CityBean cityBean)
    {
        // Set before the null check, so taps work whether or not a city was detected.
        haveLocationResult = true;
        if (cityBean != null)
        {
            RxEvent rxEvent = new RxEvent("rx_city_select", Constants.LOCAL_CID);
            // A detected city without a title would show as blank in the list, so it falls back to
            // the name.
            if (TextUtils.isEmpty(cityBean.getTitle()))
                cityBean.setTitle(cityBean.getName());
            rxEvent.setData(cityBean);
            EventBus.getInstance().post(rxEvent);
        }
        else
        {
            // No detected city: falls back to the full list, which arrives through
            // onCityListLoaded.
            locationViewModel.getCityList(LangUtils.getSkinLang(getContext()));
        }
    }

    /**
     * Each call, including every search keystroke, builds a fresh layout manager, section adapter
     * and CityAdapter over the given list. The divider is added only once because of the count
     * check, but a new scroll listener is added on every call.
     */
    private void initView(List<CityBean> mDatas)
    {
        mLayoutManager = new LinearLayoutManager(getContext());
        rvCityList.setLayoutManager(mLayoutManager);
        mCityScrollerAdapter = new SectionScrollerAdapter(mDatas);
        CityAdapter mAdapter = new CityAdapter(getContext(), mDatas, mCityScrollerAdapter);
        bubbleScroller.setSectionScrollAdapter(mCityScrollerAdapter);
        bubbleScroller.setScrollerListener(mScrollerListener);
        rvCityList.setAdapter(mAdapter);
        if (rvCityList.getItemDecorationCount() == 0)
            rvCityList.addItemDecoration(new CommDecoration(mActivity, 1));
        rvCityList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (mProgrammaticScroll)
                {
                    mProgrammaticScroll = false;
                    return;
                }
                // Maps the first fully visible row to its section so the bubble tracks manual
                // scrolling.
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                bubbleScroller.setCurrentSection(mCityScrollerAdapter.getSectionIndexForPosition(position));
            }
        });
        mAdapter.setOnCitySelectListener(this::onCitySelected);
    }


    private void setNetError(int visibility)
    {
        // Inflates the stub once and wires the retry button. Later calls only change the error
        // view's visibility.
        if (refresh == null || network_error == null)
        {
            View inflate = vsNetError.inflate();
            network_error = inflate.findViewById(R.id.network_error);
            refresh = inflate.findViewById(R.id.refresh);
            refresh.setOnClickListener(new SafeClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View view)
                {
                    // Retry hides the error, shows the loading animation and re-requests the list;
                    // the result returns through onCityListLoaded.
                    setNetError(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    locationViewModel.getCityList(LangUtils.getSkinLang(getContext()));

                }
            }));
        }
        network_error.setVisibility(visibility);

    }


    /**
     * Here show == true means "show the list": false shows the no-data frame and hides the list
     * and scroller. The bubble scroller ends up GONE in both branches, and the loading animation
     * is hidden either way.
     */
    private void showNoData(boolean show)
    {
        String lang = LangUtils.getSkinLang(getContext());
        if (!show)
        {
            flNoDataLayout.setVisibility(View.VISIBLE);
            bubbleScroller.setVisibility(View.GONE);
            rvCityList.setVisibility(View.GONE);
        }
        else
        {
            flNoDataLayout.setVisibility(View.GONE);
            if (lang.equals("en"))
                bubbleScroller.setVisibility(View.GONE);
            else
                bubbleScroller.setVisibility(View.GONE);
            rvCityList.setVisibility(View.VISIBLE);
        }
        ivLoading.setVisibility(View.GONE);

    }


    private void subscribeToModel()
    {
        // Observers are tied to this fragment's view lifecycle.
        locationViewModel.getmCityListLiveData().observe(getViewLifecycleOwner(), list -> onCityListLoaded(list));
        locationViewModel.getmCityLiveData().observe(getViewLifecycleOwner(), cityBean -> onCityDetailLoaded(cityBean));

    }

    /**
     * Dragging or tapping a section smooth-scrolls the list to that section's first position, then
     * sets mProgrammaticScroll so the list's own scroll callback does not move the bubble.
     */
    private final ScrollerListener mScrollerListener = new ScrollerListener()
    {
        @Override
        public void onScrollPositionChanged(float textY, int sectionPosition)
        {
            rvCityList.smoothScrollToPosition(mCityScrollerAdapter.getPositionForSection(sectionPosition));
            mProgrammaticScroll = true;
        }


        @Override
        public void onSectionClicked(int sectionPosition)
        {
            rvCityList.smoothScrollToPosition(mCityScrollerAdapter.getPositionForSection(sectionPosition));
            mProgrammaticScroll = true;
        }
    };

}
