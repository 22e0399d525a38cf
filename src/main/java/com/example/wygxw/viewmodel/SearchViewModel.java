/*
 * Loads hot search terms and search results for the search screen. searchHotList re-requests hot
 * terms on every call and posts them into one LiveData. Search results work differently: search
 * creates its LiveData and fires only the first request. Later queries go through the public
 * requestSearch, which posts into that same LiveData. A null body shows a toast, and a transport
 * failure goes to the listener or to a toast.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.SearchHot;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 搜索的ViewModel
 */
public class SearchViewModel extends ViewModel {

    private MutableLiveData<ResponseObject<List<SearchHot>>> list;
    /**
     * Created only by search; every later result from requestSearch replaces its value.
     */
    private MutableLiveData<ResponseObject<List<DataInfo>>> dataList;
    private RequestFailureListener listener;

    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    public LiveData<ResponseObject<List<SearchHot>>> searchHotList(Map<String, Object> params) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        requestSearchHotList(params);
        return list;
    }

    /**
     * Example: search(a) followed by search(b) sends only a; b's params are ignored and the
     * existing LiveData is returned. Use requestSearch for any further queries.
     */
    public LiveData<ResponseObject<List<DataInfo>>> search(Map<String, Object> params) {
        if (dataList == null) {
            dataList = new MutableLiveData<>();
            requestSearch(params);
        }
        return dataList;
    }

    private void requestSearchHotList(Map<String, Object> params) {
        APIService.apiService.searchHotList(params).enqueue(new Callback<ResponseObject<List<SearchHot>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<SearchHot>>> call, @NonNull Response<ResponseObject<List<SearchHot>>> response) {
                // A null body keeps the previous hot list in place.
                if (response.body() != null) {
                    list.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<SearchHot>>> call, @NonNull Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Public so that new keywords or pages can reuse the LiveData that search created. search must
     * have run first, because the callback writes into dataList without checking it.
     */
    public void requestSearch(Map<String, Object> params) {
        APIService.apiService.search(params).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Response<ResponseObject<List<DataInfo>>> response) {
                // Each reply replaces the previous result set rather than adding to it.
                if (response.body() != null) {
                    dataList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<DataInfo>>> call, @NonNull Throwable t) {
                // With a listener set, the toast is skipped.
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
