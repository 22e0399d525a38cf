/*
 * Holds the home picture data as LiveData and fills it from Retrofit calls that finish
 * asynchronously and publish with setValue. Each getter lazily creates its MutableLiveData and
 * returns it. The label, recommended and new getters start a fresh request on every call, while
 * getRecommendedList and getHot request only when they first create their holder. The label
 * response gets three fixed labels in front of the server's list before it is published. A failed
 * call shows a toast through the application context, and neither a failure nor a null body
 * publishes a value.
 */
package com.example.wygxw.ui.home.picture;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePictureViewModel extends ViewModel {
    /**
     * Each holder is null until its getter first runs, and the matching load callback writes into
     * it, so the getter has to come first.
     */
    private MutableLiveData<ResponseObject<HomeRecommendDataInfo>> recommendList;
    private MutableLiveData<ResponseObject<List<Label>>> labelList;
    private MutableLiveData<ResponseObject<List<DataInfo>>> recommends;
    private MutableLiveData<ResponseObject<List<DataInfo>>> hots;
    private MutableLiveData<ResponseObject<List<DataInfo>>> news;

    /**
     * Returns the same LiveData across calls, so an observer registered once receives every later
     * reload.
     */
    public LiveData<ResponseObject<List<Label>>> getLabelList(Map<String,Object> map){
        if(labelList == null){
            labelList = new MutableLiveData<>();
        }
        // 加载标签列表的内容
        loadLabelList(map);
        return labelList;
    }
    /**
     * Loads only when the holder is first created. Later calls return the earlier result even if
     * the map differs.
     */
    public LiveData<ResponseObject<HomeRecommendDataInfo>> getRecommendedList(Map<String,Object> map){
        if(recommendList == null){
            recommendList = new MutableLiveData<>();
            // 加载推荐的展示内容
            loadRecommendedList(map);
        }
        return recommendList;
    }
    public LiveData<ResponseObject<List<DataInfo>>> getRecommended(Map<String,Object> map){
        if(recommends == null){
            recommends = new MutableLiveData<>();
        }
        // 加载标签下的推荐内容
        loadRecommends(map);
        return recommends;
    }
    /**
     * Like getRecommendedList, it requests only once, and a different map on a later call is
     * ignored.
     */
    public LiveData<ResponseObject<List<DataInfo>>> getHot(Map<String,Object> map){
        if(hots == null){
            hots = new MutableLiveData<>();
            // 加载标签下的热门内容
            loadHots(map);
        }
        return hots;
    }

    /**
     * Reloads on every call; each response replaces the previous value once it arrives.
     */
    public LiveData<ResponseObject<List<DataInfo>>> getNew(Map<String,Object> map){
        if(news == null){
            news = new MutableLiveData<>();
        }
        // 加载标签下的最新内容
        loadNews(map);
        return news;
    }

    private void loadLabelList(Map<String,Object> map) {
        // enqueue returns at once and the response arrives later through the callback, so
        // observers see the first value only after the network round trip.
        Call<ResponseObject<List<Label>>> call = APIService.apiService.getLabelList(map);
        call.enqueue(new Callback<ResponseObject<List<Label>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Label>>> call,
                                   Response<ResponseObject<List<Label>>> response) {
                // A null body, as Retrofit gives for a non-2xx status, publishes nothing and shows
                // no toast, so observers are not called.
                if (response.body() != null) {
                    // Three fixed labels are inserted at indices 0, 1 and 2 ahead of the server
                    // labels. A server label at index n moves to n + 3. This requires getData(),
                    // when present, to be a modifiable list.
                    for (int i = 0; response.body().getData() != null && i < 3; i++) {
                        Label label = new Label();
                        if (i == 0) {
                            label.setName("推荐");
                        } else if (i == 1) {
                            label.setName("好评");
                        } else {
                            label.setName("刚刚");
                        }
                        response.body().getData().add(i, label);
                    }
                    // setValue must run on the main thread, and Retrofit on Android delivers
                    // enqueue callbacks there.
                    labelList.setValue(response.body());
                }
            }
            @Override
            public void onFailure(Call<ResponseObject<List<Label>>> call, Throwable t) {
                // The application context is used because this class holds no activity.
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Public, but its callback writes to recommendList, so it may run only after
     * getRecommendedList has created that holder. The same rule holds for loadRecommends, loadHots
     * and loadNews with their own holders.
     */
    public void loadRecommendedList(Map<String,Object> map) {
        Call<ResponseObject<HomeRecommendDataInfo>> call = APIService.apiService.getRecommendList(map);
        call.enqueue(new Callback<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<HomeRecommendDataInfo>> call,
                                   Response<ResponseObject<HomeRecommendDataInfo>> response) {
                if(response.body() != null){
                    recommendList.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseObject<HomeRecommendDataInfo>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void loadRecommends(Map<String,Object> map) {
        // Recommends, hots and news all call getClassifyDataList. Only the caller's map tells
        // these requests apart, and each result goes into its own LiveData.
        Call<ResponseObject<List<DataInfo>>> call = APIService.apiService.getClassifyDataList(map);
        call.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call,
                                   Response<ResponseObject<List<DataInfo>>> response) {
                if(response.body() != null){
                    recommends.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same request as loadRecommends, but the result goes into hots; its getter calls it only
     * once.
     */
    public void loadHots(Map<String,Object> map) {
        Call<ResponseObject<List<DataInfo>>> call = APIService.apiService.getClassifyDataList(map);
        call.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call,
                                   Response<ResponseObject<List<DataInfo>>> response) {
                if(response.body() != null){
                    hots.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request again, with the result going into news; getNew calls it on every request.
     */
    public void loadNews(Map<String,Object> map) {
        Call<ResponseObject<List<DataInfo>>> call = APIService.apiService.getClassifyDataList(map);
        call.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call,
                                   Response<ResponseObject<List<DataInfo>>> response) {
                if(response.body() != null){
                    news.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
