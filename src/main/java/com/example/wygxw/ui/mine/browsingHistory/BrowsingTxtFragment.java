/*
 * Shows one browsing-history tab as a single-column, paged text list whose requests carry classId
 * 1. onViewCreated runs initView to set up the list, click handling and load-more, then loadData
 * to get the fragment-scoped model and observe the first page. Reaching the end of the list
 * increases page, rebuilds the shared map through setParam and requests again through the model.
 * The observer gives the adapter dataInfoList when the first non-empty page arrives, and appends
 * later pages to that list. page, map and dataInfoList are shared between the listener and the
 * observer, so setParam must run after page changes and before each request.
 */
package com.example.wygxw.ui.mine.browsingHistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentBrowsingTxtBinding;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.BrowsingHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录-语句
 */
public class BrowsingTxtFragment extends Fragment {

    private Context context;
    private FragmentBrowsingTxtBinding binding;
    private BrowsingHistoryModel model;
    /**
     * Shared request parameters, rebuilt by setParam before each call.
     */
    private Map<String, Object> map = new HashMap<>();

    // 请求一次回调分页数量
    private final int pageSize = 5;
    private TxtTypeListAdapter adapter;
    /**
     * One-based page of the latest request. Only the load-more listener raises it, and the
     * observer reads it to decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Given to the adapter by setNewData on the first non-empty page. Later pages are appended to
     * this same list.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BrowsingTxtFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrowsingTxtFragment.
     */
    public static BrowsingTxtFragment newInstance(String param1, String param2) {
        BrowsingTxtFragment fragment = new BrowsingTxtFragment();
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
        binding = FragmentBrowsingTxtBinding.inflate(inflater);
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
     * 初始化View
     */
    private void initView() {
        // A single vertical column, paired with a page size of 5.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TxtTypeListAdapter(context, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                // Opens the detail screen with the tapped item and its adapter position.
                startActivity(TxtDetailActivity.newIntent(context, item, position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // model is only set in loadData, which runs right after initView, so it is present
                // before the user can trigger load-more.
                page++;
                setParam();
                model.loadHistoryList(map);
            }
        }, binding.recyclerView);

        // A placeholder that fills the list area while the adapter is empty.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        if (model == null) {
            // ViewModelProvider(this) scopes the model to this fragment. Once the model is held,
            // the lookup is skipped.
            model = new ViewModelProvider(this).get(BrowsingHistoryModel.class);
        }
        setParam();
        model.getHistoryList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // A code of 0 is success. Any other code just shows a toast and leaves the list
                // untouched.
                if (listResponseObject.getCode() == 0) {
                    List<DataInfo> data = listResponseObject.getData();
                    if (page == 1) {
                        // The first page replaces the list only when it has items. Otherwise
                        // setNewData is never called and the empty view remains.
                        if (data != null && !data.isEmpty()) {
                            if (!dataInfoList.isEmpty()) {
                                dataInfoList.clear();
                            }
                            dataInfoList.addAll(data);
                            adapter.setNewData(dataInfoList);
                        }
                    } else {
                        // A null later page appends nothing. The view is still refreshed, and
                        // load-more is ended below.
                        if (data != null) {
                            dataInfoList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // With pageSize 5, a page of exactly five items calls loadMoreComplete. Two
                    // items or a null page call loadMoreEnd, which stops the list from offering
                    // more.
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
        // Starting from an empty map removes the previous sign and any user fields that no longer
        // apply.
        map.clear();
        // Seconds, not milliseconds: 12,345 ms becomes 12 after integer division.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 1);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // If no user info is present, rnd, userName and userId are not sent and are absent when
        // the sign is built.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is put last so it is computed with all other entries present. A later put would
        // not be seen at that point.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
