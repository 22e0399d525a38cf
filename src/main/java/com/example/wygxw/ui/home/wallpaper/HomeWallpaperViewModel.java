/*
 * Holds LiveData for the home wallpaper labels and lists, filled by Retrofit calls enqueued
 * through APIService; each response is posted with setValue, which Retrofit on Android runs on the
 * main thread. getLabelList, getRecommended and getNew create their LiveData once and send a new
 * request on every call, while getRecommendedList and getHot request only when they first create
 * their LiveData and afterwards return the cached value, ignoring later parameters. On network
 * failure a toast is shown and the LiveData keeps its last value. The label response gets three
 * fixed labels inserted at the front before it is posted.
 */
package com.example.wygxw.ui.home.wallpaper;

import android.widget.Toast;

import androidx.annotation.NonNull;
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

// 管理首页壁纸标签及列表的数据
public class HomeWallpaperViewModel extends ViewModel {

    /**
     * Each field stays null until its getter first runs, and the load methods write into these
     * fields, so the public load methods must be called only after the matching getter has created
     * the field.
     */
    private MutableLiveData<ResponseObject<List<Label>>> labelList; // 标签
    private MutableLiveData<ResponseObject<HomeRecommendDataInfo>> recommendList;
    private MutableLiveData<ResponseObject<List<DataInfo>>> recommends;
    private MutableLiveData<ResponseObject<List<DataInfo>>> hots;
    private MutableLiveData<ResponseObject<List<DataInfo>>> news;

    // 请求 分类下所有标签
    public LiveData<ResponseObject<List<Label>>> getLabelList(Map<String, Object> map) {
        // The same LiveData object is reused, so observers from earlier calls also receive every
        // later reload.
        if (labelList == null) {
            labelList = new MutableLiveData<>();
        }
        // Runs on every call, so each call sends a new request even when the map holds the same
        // values.
        loadLabelList(map);

        return labelList;
    }

    /**
     * 请求 某个标签 下的壁纸列表(推荐 + 新 + 热)
     */
    public LiveData<ResponseObject<HomeRecommendDataInfo>> getRecommendedList(Map<String, Object> stringObjectMap) {
        if (recommendList == null) {
            recommendList = new MutableLiveData<>();
            // Loads only on the first call; later calls return the existing LiveData and send no
            // request, whatever map they pass.
            loadRecommendedList(stringObjectMap);
        }

        return recommendList;
    }

    /**
     * 推荐
     */
    public LiveData<ResponseObject<List<DataInfo>>> getRecommended(Map<String, Object> map) {
        if (recommends == null) {
            recommends = new MutableLiveData<>();
        }
        // Reloads on every call, like getLabelList.
        loadRecommends(map);

        return recommends;
    }

    /**
     * 热(评价)
     */
    public LiveData<ResponseObject<List<DataInfo>>> getHot(Map<String, Object> map) {
        if (hots == null) {
            hots = new MutableLiveData<>();
            // Requested only once, in the same way as getRecommendedList.
            loadHots(map);
        }

        return hots;
    }

    /**
     * 新(刚刚)
     */
    public LiveData<ResponseObject<List<DataInfo>>> getNew(Map<String, Object> map) {
        if (news == null) {
            news = new MutableLiveData<>();
        }
        // Reloads on every call, like getRecommended.
        loadNews(map);

        return news;
    }

    /**
     * 标签列表，前面插入 推荐/好评/刚刚 三个固定标签
     */
    private void loadLabelList(Map<String, Object> map) {
        // 指定请求参数及相关接口
        Call<ResponseObject<List<Label>>> call = APIService.apiService.getLabelList(map);

        call.enqueue(new Callback<ResponseObject<List<Label>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<Label>>> call, @NonNull retrofit2.Response<ResponseObject<List<Label>>> response) {
                // A null body or null data posts nothing and shows no toast, so observers receive
                // no update.
                if (response.body() != null && response.body().getData() != null) {
                    // Inserting at indices 0, 1 and 2 in turn puts the three fixed labels first,
                    // in order, e.g. server labels [A, B] become [fixed0, fixed1, fixed2, A, B].
                    for (int i = 0; i < 3; i++) {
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

                    // The whole body, code included, is posted, so the observer decides success
                    // from getCode.
                    labelList.setValue(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<Label>>> call, @NonNull Throwable t) {
                //回调失败
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 壁纸
     */
    public void loadRecommendedList(Map<String, Object> stringObjectMap) {

        // 指定请求参数及相关接口
        Call<ResponseObject<HomeRecommendDataInfo>> call = APIService.apiService.getRecommendList(stringObjectMap);

        call.enqueue(new Callback<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<HomeRecommendDataInfo>> call, retrofit2.Response<ResponseObject<HomeRecommendDataInfo>> response) {
                // A missing body shows a toast; a body carrying an error code is still posted, and
                // the observer is left to check it.
                if (response.body() != null) {
                    recommendList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<HomeRecommendDataInfo>> call, @NonNull Throwable t) {
                //回调失败
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 推荐数据列表
     */
    public void loadRecommends(Map<String, Object> map) {
        // Recommended, hot and new lists all use the same getClassifyDataList endpoint; only the
        // caller's map tells them apart.
        Call<ResponseObject<List<DataInfo>>> call = APIService.apiService.getClassifyDataList(map);
        call.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull retrofit2.Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    recommends.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                //回调失败
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 热 数据列表
     */
    public void loadHots(Map<String, Object> map) {
        Call<ResponseObject<List<DataInfo>>> call = APIService.apiService.getClassifyDataList(map);
        call.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull retrofit2.Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    // Writes into hots, which getHot creates, so loadHots called on its own before
                    // getHot would find the field still null.
                    hots.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                //回调失败
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 新 数据列表
     */
    public void loadNews(Map<String, Object> map) {
        // 指定请求参数及相关接口
        Call<ResponseObject<List<DataInfo>>> call = APIService.apiService.getClassifyDataList(map);
        call.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull retrofit2.Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    // Posts into news; like the other loaders, a missing body shows the
                    // server-data toast and leaves the value unchanged.
                    news.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                //回调失败
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
