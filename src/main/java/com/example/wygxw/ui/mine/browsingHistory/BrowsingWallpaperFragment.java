package com.example.wygxw.ui.mine.browsingHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentBrowsingWallpaperBinding;
import com.example.wygxw.ui.adapter.ScreenListAdapter;
import com.example.wygxw.ui.detail.ScreenDetailActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.BrowsingHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the browsing history as a two-column grid, loaded in pages of pageSize items through
 * BrowsingHistoryModel.
 */
public class BrowsingWallpaperFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    FragmentBrowsingWallpaperBinding binding;

    private String mParam1;
    private String mParam2;

    private Context context;
    /**
     * One map is reused for every request. setParam clears and rebuilds it each time, so no
     * entries from an earlier request carry over.
     */
    private final Map<String, Object> map = new HashMap<>();
    private final int pageSize = 10;
    /**
     * Pages are 1-based. Page 1 replaces the list contents, and every later page is appended.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list instance, so items are added to it in place and never
     * reassigned.
     */
    private List<DataInfo> dataInfoList=new ArrayList<>() ;
    private BrowsingHistoryModel model;
    private ScreenListAdapter adapter;

    public BrowsingWallpaperFragment() {
    }

    public static BrowsingWallpaperFragment newInstance(String param1, String param2) {
        BrowsingWallpaperFragment fragment = new BrowsingWallpaperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentBrowsingWallpaperBinding.inflate(inflater);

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

    private void initView() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ScreenListAdapter(context, dataInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataInfo = (DataInfo) adapter.getItem(position);

                Intent intent = new Intent();
                intent.setClass(context, ScreenDetailActivity.class);
                intent.putExtra("type", 9);
                intent.putExtra("dataInfo", dataInfo);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is bumped before setParam so the rebuilt map asks for the next
                // page.
                page++;
                setParam();
                model.loadHistoryList(map);
            }
        }, binding.recyclerView);
        // An inflated view with no parent has no layout params. Setting MATCH_PARENT lets the
        // empty view fill the list area.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // The ViewModel is looked up only once, so later calls reuse the same instance.
        if (null == model) {
            model = new ViewModelProvider(this).get(BrowsingHistoryModel.class);
        }
        setParam();
        model.getHistoryList(map).observe(BrowsingWallpaperFragment.this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
               // Only code 0 counts as success. Any other code shows a toast through the
               // application context.
               if (listResponseObject.getCode()==0){
                   List<DataInfo> list=listResponseObject.getData();
                   if (list != null && !list.isEmpty()) {
                       // A non-empty first page replaces the existing items instead of appending
                       // to them. A null or empty first page leaves the current items in place.
                       if (page == 1 && !dataInfoList.isEmpty()) {
                           dataInfoList.clear();
                       }
                       dataInfoList.addAll(list);
                       adapter.notifyDataSetChanged();
                   }
                   // A full page means more may follow. For example, 10 items keeps load-more
                   // active, while 7 items or a null list ends it.
                   if (list != null && list.size() == pageSize) {
                       adapter.loadMoreComplete();
                   } else {
                       adapter.loadMoreEnd();
                   }
               }else {
                   Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();

               }
            }
        });
    }

    private void setParam() {
        map.clear();
        // The timestamp is sent in seconds, not milliseconds.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 93);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // The token and user fields are sent only when a user is logged in. Otherwise the request
        // goes out without them.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }

        // The sign is computed from every entry put before it, so it must stay the last put.
        // Entries added after this line would not be covered by it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
