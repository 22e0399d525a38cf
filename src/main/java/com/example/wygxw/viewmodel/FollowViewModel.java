/*
 * Loads a list of followed content into one LiveData holder. followInfoList creates the holder and
 * requests only on its first call. Later refreshes go through the public requestFollowInfoList,
 * whose callback writes into that holder, so followInfoList must run first.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowViewModel extends ViewModel {
    private MutableLiveData<ResponseObject<List<DataInfo>>> list;
    private RequestFailureListener listener;

    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * Params are used only on the first call; later calls return the existing holder without
     * fetching.
     */
    public LiveData<ResponseObject<List<DataInfo>>> followInfoList(Map<String, Object> params){
        if (list == null){
            list = new MutableLiveData<>();
            requestFollowInfoList(params);
        }
        return list;
    }

    /**
     * A null body shows a toast and keeps the old list. Failures go to the listener, or to a toast
     * when none is set.
     */
    public void requestFollowInfoList(Map<String, Object> params){
        APIService.apiService.followInfoList(params).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    list.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
