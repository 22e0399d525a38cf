/*
 * Shows one browsing-history tab as a two-column, paged image grid whose requests carry classId
 * 85. onViewCreated calls initView, which binds the adapter to dataInfoList at once, then
 * loadData, which observes the model's history list. When the grid reaches its end, the listener
 * increases page, rebuilds the shared map with setParam and asks the model for more. The observer
 * changes dataInfoList in place and refreshes the adapter. page, map and dataInfoList are shared
 * between the listener and the observer, so setParam has to follow each change to page.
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.FragmentBrowsingPictureBinding;
import com.example.wygxw.ui.adapter.ImgTypeListAdapter;
import com.example.wygxw.ui.detail.PictureDetailActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.BrowsingHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录-图片
 */
public class BrowsingPictureFragment extends Fragment {

    private Context context;
    private FragmentBrowsingPictureBinding binding;
    private BrowsingHistoryModel model;
    /**
     * Rebuilt from scratch by setParam before each request.
     */
    private Map<String, Object> map = new HashMap<>();

    // 请求一次回调分页数量
    private final int pageSize = 10;
    private ImgTypeListAdapter adapter;
    /**
     * One-based page of the latest request. Only the load-more listener increases it, and the
     * observer reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * The same list instance is given to the adapter in initView, so every change made here is
     * what the grid shows.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BrowsingPictureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrowsingPictureFragment.
     */
    public static BrowsingPictureFragment newInstance(String param1, String param2) {
        BrowsingPictureFragment fragment = new BrowsingPictureFragment();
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
        binding = FragmentBrowsingPictureBinding.inflate(inflater);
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
        // Two columns per row. pageSize 10 therefore fills five rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new ImgTypeListAdapter(context);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                startActivity(PictureDetailActivity.newIntent(context, item, position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The model is assigned in loadData, which runs just after initView, so it exists
                // before the user can scroll far enough to trigger this.
                page++;
                setParam();
                model.loadHistoryList(map);
            }
        }, binding.recyclerView);

        // A placeholder sized to fill the grid, shown while the adapter holds no items.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        binding.recyclerView.setAdapter(adapter);
        // Binding the list up front means the observer only has to mutate dataInfoList and call
        // notifyDataSetChanged.
        adapter.setNewData(dataInfoList);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        if (model == null) {
            // The model is scoped to this fragment through ViewModelProvider(this). The null check
            // reuses an instance that is already held.
            model = new ViewModelProvider(this).get(BrowsingHistoryModel.class);
        }
        setParam();
        model.getHistoryList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // Only code 0 updates the list. Other codes show a toast and change nothing.
                if (listResponseObject.getCode() == 0) {
                    List<DataInfo> data = listResponseObject.getData();
                    // A first page clears and refills the list only when it has items. A null or
                    // empty first page keeps whatever the list already holds.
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
                    // The refresh runs after either branch. For an empty first page the list is
                    // unchanged, so the empty view stays visible.
                    adapter.notifyDataSetChanged();

                    // With pageSize 10, exactly ten items keep load-more active through
                    // loadMoreComplete. Seven items or a null page call loadMoreEnd, which marks
                    // the grid as finished.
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
        // Clearing removes the old sign and any user fields from earlier calls before the new
        // values go in.
        map.clear();
        // Seconds since the epoch, by integer division: 12,345 ms becomes 12.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 85);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // A request made with no user info omits rnd, userName and userId.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is put last so it is computed over all entries already added. Anything put
        // later would not be present at that point.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
