/*
 * Holds LiveData for label, recommended, hot, new, collection, follow and share-report requests,
 * each filled by an asynchronous Retrofit call through APIService. Every public getter creates its
 * MutableLiveData on first use. The label, new, collection, follow and share-report getters send a
 * request on each call. The recommended and hot getters send one only when creating their
 * LiveData, so later calls return the first result. Callbacks post a body only when it is
 * non-null, and the label callback also puts three fixed labels in front.
 */
package com.example.wygxw.ui.home.signature;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.CollectionInfo;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.FollowInfo;
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTxtViewModel extends ViewModel {
    /**
     * Each field stays null until its getter runs. The matching load method writes to it from a
     * callback, so a load method must not run before its getter.
     */
    private MutableLiveData<ResponseObject<List<Label>>> labelList;
    private MutableLiveData<ResponseObject<HomeRecommendDataInfo>> recommendList;
    private MutableLiveData<ResponseObject<List<DataInfo>>> hots;
    private MutableLiveData<ResponseObject<List<DataInfo>>> news;
    private MutableLiveData<ResponseObject<CollectionInfo>> collection;
    private MutableLiveData<ResponseObject<FollowInfo>> careAbout;
    private MutableLiveData<ResponseObject<Object>> object;

    /****
     * 获取首页标签数据
     * @param map
     * @return
     */
    public LiveData<ResponseObject<List<Label>>> getLabelList(Map<String,Object> map){
        if (labelList == null){
            labelList = new MutableLiveData<>();
        }
        // Runs even when the LiveData already exists, so each call sends a new request. An
        // observer that attaches later first gets the previous value, then the new one.
        loadLabelList(map);
        return labelList;
    }

    /***
     * 获取首页推荐列表
     * @return
     */
    public LiveData<ResponseObject<HomeRecommendDataInfo>> getRecommendedList(Map<String,Object> map){
        // The map is used only on the first call; later calls ignore it and return the cached
        // LiveData without reloading.
        if(recommendList == null){
            recommendList = new MutableLiveData<>();
            loadRecommendedList(map);
        }
        return recommendList;
    }

    /***
     * 获取热榜
     * @param map
     * @return
     */
    public LiveData<ResponseObject<List<DataInfo>>> getHot(Map<String,Object> map){
        // Same once-only loading as getRecommendedList: a second call with other parameters does
        // not refetch.
        if (hots == null){
            hots = new MutableLiveData<>();
            loadHots(map);
        }
        return hots;
    }

    /***
     * 获取最新榜
     * @param map
     * @return
     */
    public LiveData<ResponseObject<List<DataInfo>>> getNew(Map<String,Object> map){
        if (news == null){
            news = new MutableLiveData<>();
        }
        // Reloads on every call, unlike getHot, even though both use the same endpoint.
        loadNews(map);
        return news;
    }

    /***
     * 获取收藏
     * @param map
     * @return
     */
    public LiveData<ResponseObject<CollectionInfo>> getCollection(Map<String ,Object> map){
        if (collection ==null){
            collection = new MutableLiveData<>();
        }
        loadCollection(map);
        return collection;
    }

    /***
     * 关注
     * @param map
     * @return
     */
    public LiveData<ResponseObject<FollowInfo>> careAboutState(Map<String ,Object> map){
        if (careAbout ==null){
            careAbout = new MutableLiveData<>();
        }
        goCareAbout(map);
        return careAbout;
    }

    /***
     * 分享埋点
     * @param map
     * @return
     */
    public LiveData<ResponseObject<Object>> shareReport(Map<String, Object> map) {
        if (object == null){
            object = new MutableLiveData<>();
        }
        requestShareReport(map);
        return object;
    }



    /**
     * A null body or null data posts nothing and shows no toast here; only a network failure shows
     * one.
     */
    private void loadLabelList(Map<String,Object> map){
        APIService.apiService.getLabelList(map).enqueue(new Callback<ResponseObject<List<Label>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Label>>> call, Response<ResponseObject<List<Label>>> response) {
                // A null body or a network failure posts nothing, so the fragment's observer does
                // not fire and its failure toast does not appear. A network failure has its own
                // toast in onFailure.
                if (response.body() != null && response.body().getData() != null){
                    //添加推荐、好评、刚刚   3个标签
                    for (int i = 0;i<3;i++){
                        // Inserting at index i for i = 0, 1, 2 keeps the order. A server list [A,
                        // B] becomes [推荐, 好评, 刚刚, A, B], so server labels start at index 3. The
                        // added labels carry only a name.
                        Label label = new Label();
                        if (i ==0){
                            label.setName("推荐");
                        }else if(i ==1){
                            label.setName("好评");
                        }else{
                            label.setName("刚刚");
                        }
                        // Adds into the list the body already holds, so the posted body itself
                        // contains the three extra entries.
                        response.body().getData().add(i,label);
                    }
                    // The response code is not checked here; the fragment checks for 0.
                    labelList.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<Label>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes to recommendList, which getRecommendedList creates. A null body gets a data-error
     * toast and a failure gets a request-error toast, and neither posts a value.
     */
    public void loadRecommendedList(Map<String ,Object> map){
        APIService.apiService.getRecommendList(map).enqueue(new Callback<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<HomeRecommendDataInfo>> call, Response<ResponseObject<HomeRecommendDataInfo>> response) {
                if (response.body() !=null){
                    recommendList.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<HomeRecommendDataInfo>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadHots(Map<String ,Object> map){
        // Hot and new data come from the same endpoint. Only the map passed in and the target
        // LiveData differ between loadHots and loadNews.
        APIService.apiService.getClassifyDataList(map).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() !=null){
                    hots.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadNews(Map<String ,Object> map){
        APIService.apiService.getClassifyDataList(map).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() !=null){
                    news.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void loadCollection(Map<String ,Object> map){
        // Same pattern: a non-null body is posted, while a null body or failure only shows a
        // toast.
        APIService.apiService.collection(map).enqueue(new Callback<ResponseObject<CollectionInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<CollectionInfo>> call, Response<ResponseObject<CollectionInfo>> response) {
                if (response.body() !=null){
                    collection.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<CollectionInfo>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void goCareAbout(Map<String ,Object> map){
        // A null body or failure posts nothing and shows nothing, so observers hear only of
        // replies that have a body.
        APIService.apiService.careAbout(map).enqueue(new Callback<ResponseObject<FollowInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<FollowInfo>> call, Response<ResponseObject<FollowInfo>> response) {
                if (response.body() !=null){
                    careAbout.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<FollowInfo>> call, Throwable t) {

            }
        });
    }
    private void requestShareReport(Map<String, Object> map) {
        // Like goCareAbout, this is silent on null bodies and failures, and only a reply with a
        // body reaches observers of object.
        APIService.apiService.shareReport(map).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() !=null){
                    object.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {

            }
        });
    }
}
