/*
 * Shows one browsing-history tab as a single-column, paged text list whose requests carry classId
 * 2. onViewCreated builds the RecyclerView and adapter in initView, then loadData gets the
 * fragment-scoped BrowsingHistoryModel and observes the first page. When the list is scrolled to
 * its end, page goes up, setParam rebuilds the shared request map and the model is asked for the
 * next page. The one observer then replaces or appends to dataInfoList according to page. Because
 * page, map and dataInfoList are shared between the load-more listener and the observer, setParam
 * must run after every change to page and before each request.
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
import com.example.wygxw.databinding.FragmentBrowsingNicknameBinding;
import com.example.wygxw.ui.adapter.TxtTypeListAdapter;
import com.example.wygxw.ui.detail.TxtDetailActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.viewmodel.BrowsingHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录-昵称
 */
public class BrowsingNicknameFragment extends Fragment {

    private Context context;
    private FragmentBrowsingNicknameBinding binding;
    private BrowsingHistoryModel model;
    /**
     * Reused for every request, and setParam clears and refills it, so no entry from the previous
     * request is carried over.
     */
    private Map<String, Object> map = new HashMap<>();

    // 请求一次回调分页数量
    private final int pageSize = 5;
    private TxtTypeListAdapter adapter;
    /**
     * One-based number of the latest requested page. Only the load-more listener increases it, and
     * the observer reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Becomes the adapter's data once the first non-empty page arrives. Later pages are appended
     * to it in place.
     */
    private List<DataInfo> dataInfoList = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BrowsingNicknameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BrowsingNicknameFragment.
     */
    public static BrowsingNicknameFragment newInstance(String param1, String param2) {
        BrowsingNicknameFragment fragment = new BrowsingNicknameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentBrowsingNicknameBinding.inflate(inflater);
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
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TxtTypeListAdapter(context, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo item = (DataInfo) adapter.getItem(position);
                // Passes the tapped item and its adapter position to the detail screen.
                startActivity(TxtDetailActivity.newIntent(context, item, position));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // model is assigned in loadData, which runs right after initView, so it is set
                // before any scroll can reach this listener.
                page++;
                setParam();
                model.loadHistoryList(map);
            }
        }, binding.recyclerView);

        // A full-size placeholder that the adapter shows while it has no items, for example when
        // the first page comes back empty.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // ViewModelProvider(this) scopes the model to this fragment, and the null check skips the
        // lookup once a model is held.
        if (model == null) {
            model = new ViewModelProvider(this).get(BrowsingHistoryModel.class);
        }
        setParam();
        model.getHistoryList(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                // A code of 0 counts as success. Any other code only shows a toast and leaves the
                // list unchanged.
                if(listResponseObject.getCode() == 0){
                    List<DataInfo> data = listResponseObject.getData();
                    // The first page replaces the list only when it has items. A null or empty
                    // first page never reaches setNewData, so the empty view stays.
                    if(page == 1){
                        if(data != null && !data.isEmpty()){
                            if(!dataInfoList.isEmpty()){
                                dataInfoList.clear();
                            }
                            dataInfoList.addAll(data);
                            adapter.setNewData(dataInfoList);
                        }
                    }else{
                        // A null later page appends nothing, but the view is still refreshed and
                        // load-more is ended below.
                        if(data != null){
                            dataInfoList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // A full page means more may follow. With pageSize 5, five items call
                    // loadMoreComplete, while three items or a null page call loadMoreEnd, which
                    // marks the end of the list.
                    if(data != null && data.size() == pageSize){
                        adapter.loadMoreComplete();
                    }else {
                        adapter.loadMoreEnd();
                    }
                }else{
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 拼装请求参数
     */
    private void setParam() {
        // Clearing first drops the previous sign, and any user fields left from a logged-in
        // session, so the new sign sees only current values.
        map.clear();
        // The timestamp is in whole seconds: 12,345 ms becomes 12 through integer division.
        map.put("ts", System.currentTimeMillis()/1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("classId", 2);
        map.put("page", page);
        map.put("pageSize", pageSize);
        // With no user info, rnd, userName and userId are left out, and the sign is built without
        // them.
        if(MyApplication.getInstance().userInfo != null){
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // This is added last so the sign is computed with every other entry already in the map. A
        // key put after this line would not be present at that point.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
