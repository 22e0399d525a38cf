/*
 * Shows one browsing-history tab as a two-column, paged image grid whose requests carry classId
 * 24. initView wires the adapter to dataInfoList, the click handler and the load-more listener,
 * then loadData fetches the first page and observes the model's result. Each load-more increases
 * page, rebuilds the shared map through setParam and calls the model again. The observer replaces
 * the list on page 1, appends on later pages and then sets the load-more state from the page size.
 * page, map and dataInfoList are state shared between that listener and the observer, so setParam
 * must run after page changes.
 */
package com.example.wygxw.ui.mine.browsingHistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseFragment1;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentBrowsingPortraitBinding;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PortraitDetailActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.BrowsingHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录-头像
 */
public class BrowsingPortraitFragment extends BaseFragment1 {

    private Context context;
    private FragmentBrowsingPortraitBinding binding;
    private BrowsingHistoryModel model;
    /**
     * Cleared and refilled by setParam for each request, so entries never leak between pages.
     */
    private Map<String, Object> map = new HashMap<>();

    // 请求一次回调分页数量
    private final int pageSize = 10;
    private ImgTypeListAdapter adapter;
    /**
     * One-based index of the page last requested. It is raised only in the load-more listener and
     * read by the observer.
     */
    private int page = 1;
    /**
     * Handed to the adapter in initView. The observer mutates this same instance and then notifies
     * the adapter.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BrowsingPortraitFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrowsingPortraitFragment.
     */
    public static BrowsingPortraitFragment newInstance(String param1, String param2) {
        BrowsingPortraitFragment fragment = new BrowsingPortraitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentBrowsingPortraitBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        initView();
        loadData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Two columns per row. With pageSize 10, a full page adds five rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                // The tapped item and its position go to the detail screen.
                startActivity(PortraitDetailActivity.newIntent(context, item, position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Relies on loadData, which runs right after initView, having already set model
                // before any load-more can fire.
                page++;
                setParam();
                model.loadHistoryList(map);
            }
        }, binding.recyclerView);

        // A placeholder filling the grid's area, shown whenever the adapter has no items.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        binding.recyclerView.setAdapter(adapter);
        // Because the adapter now holds dataInfoList, the observer needs no further setNewData
        // calls.
        adapter.setNewData(dataInfoList);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        if (model == null) {
            // ViewModelProvider(this) ties the model to this fragment's lifetime. The null check
            // avoids a second lookup.
            model = new ViewModelProvider(this).get(BrowsingHistoryModel.class);
        }
        setParam();
        model.getHistoryList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Code 0 is success. Anything else shows a toast and leaves the list and load-more
                // state as they were.
                if (listResponseObject.getCode() == 0) {
                    List<DataInfo> data = listResponseObject.getData();
                    // The first page replaces the contents only if it has items. An empty or null
                    // first page leaves the list unchanged.
                    if (page == 1) {
                        if (data != null && !data.isEmpty()) {
                            if (!dataInfoList.isEmpty()) {
                                dataInfoList.clear();
                            }
                            dataInfoList.addAll(data);
                        }
                    } else if (data != null) {
                        dataInfoList.addAll(data);
                    }
                    // The refresh runs on both branches. After an empty first page the unchanged
                    // list keeps the empty view showing.
                    adapter.notifyDataSetChanged();

                    // With pageSize 10, a ten-item page calls loadMoreComplete so more can be
                    // requested. A shorter or null page calls loadMoreEnd, ending the list.
                    if (data != null && data.size() == pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 拼装参数
     */
    private void setParam() {
        // Clearing ensures the old sign and old user fields do not survive into the new request.
        map.clear();
        // Whole seconds: 12,345 ms becomes 12.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 24);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // If no user info is held, the request omits rnd, userName and userId, and the sign covers
        // the rest.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // This must stay the final put, since the sign is computed from the map as it stands at
        // this moment.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
