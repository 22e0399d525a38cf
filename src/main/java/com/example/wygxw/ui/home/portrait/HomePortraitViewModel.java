/*
 * Holds the portrait home screen's data: a fixed list of six classifies, the current classify, and
 * LiveData for labels, banners and three kinds of recommendation lists. Each getter lazily creates
 * its MutableLiveData and starts a Retrofit request through APIService; the callback posts the
 * response body with setValue, which works because Retrofit on Android calls back on the main
 * thread. The label, recommend, hot and new getters request again on every call, while the banner
 * and recommended-list getters request only the first time and then return the cached LiveData.
 * Failed requests show a toast and post nothing.
 */
package com.example.wygxw.ui.home.portrait;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Banner;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePortraitViewModel extends ViewModel {

    //头像栏的分类
    private List<Classify> portraitClassifyList;
    //当前的分类
    private MutableLiveData<Classify> currentPortraitClassify;
    //当前的标签
    private MutableLiveData<ResponseObject<List<Label>>> labelList;
    //Banner
    private MutableLiveData<ResponseObject<List<Banner>>> bannerList;

    //推荐列表
    private MutableLiveData<ResponseObject<HomeRecommendDataInfo>> recommendList;
    //推荐数据
    private MutableLiveData<ResponseObject<List<DataInfo>>> recommends;
    //热门推荐
    private MutableLiveData<ResponseObject<List<DataInfo>>> hots;
    //最新推荐
    private MutableLiveData<ResponseObject<List<DataInfo>>> news;

    public HomePortraitViewModel() {
    }


    /**
     * Builds the list on first call and returns the same instance afterwards, so the fragment's
     * classify popup and the default current classify read one shared list.
     */
    public List<Classify> getPortraitClassifyList() {
        if (portraitClassifyList == null) {
            portraitClassifyList = new ArrayList<>();
            initPortraitClassifyList();
        }
        return portraitClassifyList;
    }


    /**
     * 初始化头像栏中的分类列表
     */
    private void initPortraitClassifyList() {
        // Six fixed entries in display order; index 0, id 24, is the all-portraits entry that the
        // fragment treats specially and that becomes the default current classify.
        for (int i = 0; i < 6; i++) {
            Classify classify = new Classify();
            if (i == 0) {
                classify.setName("全部头像");
                classify.setId(24);
            } else if (i == 1) {
                classify.setName("情侣头像");
                classify.setId(25);
            } else if (i == 2) {
                classify.setName("男生头像");
                classify.setId(26);
            } else if (i == 3) {
                classify.setName("女生头像");
                classify.setId(27);
            } else if (i == 4) {
                classify.setName("卡通头像");
                classify.setId(58);
            } else {
                classify.setName("风景静物");
                classify.setId(59);
            }
            portraitClassifyList.add(classify);
        }
    }

    /**
     * 获取当前的分类
     */
    public LiveData<Classify> getCurrentPortraitClassify() {
        // Created on first call with the first classify as its value, so observers receive it as
        // soon as they start.
        if (currentPortraitClassify == null) {
            currentPortraitClassify = new MutableLiveData<>();
            //默认全部头像
            currentPortraitClassify.setValue(getPortraitClassifyList().get(0));
        }
        return currentPortraitClassify;
    }

    /**
     * 设置当前选中的分类
     *
     * @param currentPortraitClassify 选中的分类
     */
    public void setCurrentPortraitClassify(Classify currentPortraitClassify) {
        // Requires getCurrentPortraitClassify to have run first, since that call creates the
        // LiveData; setValue also requires the main thread.
        this.currentPortraitClassify.setValue(currentPortraitClassify);
    }


    /**
     * @param map 带签名的请求参数
     */
    public LiveData<ResponseObject<List<Label>>> getLabelList(Map<String, Object> map) {
        // The LiveData is reused across calls but a request goes out on every call, so every
        // observer a caller has registered receives every later label response, not only the one
        // it asked for.
        if (labelList == null) {
            labelList = new MutableLiveData<>();
        }
        loadLabelList(map);
        return labelList;
    }


    /**
     * @param map 带签名的请求参数
     */
    public LiveData<ResponseObject<List<Banner>>> getBannerList(Map<String, Object> map) {
        // Requests only when the LiveData is first created; later calls ignore the new map and
        // return the last posted banners.
        if (bannerList == null) {
            bannerList = new MutableLiveData<>();
            loadBannerList(map);
        }
        return bannerList;
    }


    /**
     * @param map 带签名的请求参数
     */
    public LiveData<ResponseObject<HomeRecommendDataInfo>> getRecommendedList(Map<String, Object> map) {
        // Same one-time pattern as getBannerList: the map is used only on the first call.
        if (recommendList == null) {
            recommendList = new MutableLiveData<>();
            loadRecommendedList(map);
        }
        return recommendList;
    }

    /**
     * 获取推荐的数据
     *
     * @param map 带签名的请求参数
     */
    public LiveData<ResponseObject<List<DataInfo>>> getRecommended(Map<String, Object> map) {
        // Same pattern as getLabelList: one LiveData, and a new request on every call; getHot and
        // getNew below follow it too.
        if (recommends == null) {
            recommends = new MutableLiveData<>();
        }
        loadRecommends(map);
        return recommends;
    }

    /**
     * 获取热门推荐的数据
     *
     * @param map 带签名的请求参数
     */
    public LiveData<ResponseObject<List<DataInfo>>> getHot(Map<String, Object> map) {
        if (hots == null) {
            hots = new MutableLiveData<>();
        }
        loadHots(map);
        return hots;
    }

    /**
     * 获取最新头像的数据
     *
     * @param map 带签名的请求参数
     */
    public LiveData<ResponseObject<List<DataInfo>>> getNew(Map<String, Object> map) {
        if (news == null) {
            news = new MutableLiveData<>();
        }
        loadNews(map);
        return news;
    }


    /**
     * 请求网络获取标签列表，并在前面插入三个固定标签
     *
     * @param map 带签名的请求参数
     */
    private void loadLabelList(Map<String, Object> map) {
        APIService.apiService.getLabelList(map).enqueue(new Callback<ResponseObject<List<Label>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<Label>>> call, @NonNull Response<ResponseObject<List<Label>>> response) {
                if (response.body() != null) {
                    // Inserting at indices 0, 1 and 2 in turn puts the fixed labels ahead of the
                    // server ones in this order; server labels [A, B] become [推荐, 好评, 刚刚, A, B],
                    // so server label k lands on pager page k + 3. This happens for any non-null
                    // body, whatever its code.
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

                    // The body is posted whatever its code; the fragment shows the labels only
                    // when the code is 0.
                    labelList.setValue(response.body());
                }
            }

            // Nothing is posted, so observers keep the previous label list; a toast tells of the
            // failure.
            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<Label>>> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 请求banner列表
     *
     * @param map 带签名的请求参数
     */
    private void loadBannerList(Map<String, Object> map) {
        APIService.apiService.getBannerList(map).enqueue(new Callback<ResponseObject<List<Banner>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<Banner>>> call, @NonNull Response<ResponseObject<List<Banner>>> response) {
                // A null body posts nothing and shows the server-data-error toast; a failed call
                // shows the request-error toast instead.
                if (response.body() != null) {
                    bannerList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<Banner>>> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * 获取推荐相关列表
     *
     * @param map 带签名的请求参数
     */
    public void loadRecommendedList(Map<String, Object> map) {
        // Public, but it posts into recommendList, which exists only after getRecommendedList has
        // run, so it must be called after that getter.
        APIService.apiService.getRecommendList(map).enqueue(new Callback<ResponseObject<HomeRecommendDataInfo>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<HomeRecommendDataInfo>> call, @NonNull Response<ResponseObject<HomeRecommendDataInfo>> response) {
                if (response.body() != null) {
                    recommendList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<HomeRecommendDataInfo>> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * 获取推荐数据列表
     *
     * @param map 带签名的请求参数
     */
    public void loadRecommends(Map<String, Object> map) {
        // Public, but it posts into recommends, created by getRecommended; recommends, hots and
        // news all use getClassifyDataList, and only the map and the target LiveData differ.
        APIService.apiService.getClassifyDataList(map).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    recommends.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * 获取热门推荐相关列表
     *
     * @param map 带签名的请求参数
     */
    public void loadHots(Map<String, Object> map) {
        // Posts into hots, which exists only after getHot has run.
        APIService.apiService.getClassifyDataList(map).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    hots.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * 获取最新相关列表
     *
     * @param map 带签名的请求参数
     */
    public void loadNews(Map<String, Object> map) {
        // Posts into news, which exists only after getNew has run.
        APIService.apiService.getClassifyDataList(map).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    news.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();

            }
        });
    }

}
