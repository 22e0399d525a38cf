/*
 * Fetches tag lists and works found by tag through Retrofit, and publishes each result through a
 * LiveData. getLabelList queues a new request on every call. getDataByLabel requests only when its
 * LiveData is first created, so later refreshes must go through requestDataByLabel. Both request
 * paths treat a null body as a server data error and show a toast. They pass network failures to
 * the listener given to setRequestListener, or show a toast when none is set.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LabelViewModel extends ViewModel {

    /**
     * Each result kind has one LiveData, reused across calls, so an observer added later at once
     * receives the last response.
     */
    private MutableLiveData<ResponseObject<List<Label>>> labelList;
    private MutableLiveData<ResponseObject<List<DataInfo>>> dataList;
    private RequestFailureListener listener;
    public void setRequestListener(RequestFailureListener listener){
        this.listener = listener;
    }
    /**
     * 请求标签列表，每次调用都会重新加载
     */
    public LiveData<ResponseObject<List<Label>>> getLabelList(Map<String,Object> param){
        if(labelList==null){
            labelList = new MutableLiveData<>();
        }
        // The request is queued even when the LiveData already exists, so each call refreshes the
        // value seen by observers that are already attached.
        requestLabelList(param);
        return labelList;
    }

    /**
     * 用户通过标签搜索作品，仅在首次调用时请求，之后通过 requestDataByLabel 刷新
     */
    public LiveData<ResponseObject<List<DataInfo>>> getDataByLabel(Map<String,Object> param){
        if(dataList==null){
            dataList = new MutableLiveData<>();
            // Because the request sits inside the null check, a second call with different
            // parameters returns the old LiveData and fetches nothing.
            requestDataByLabel(param);
        }
        return dataList;
    }

    private void requestLabelList(Map<String,Object> param){
        Call<ResponseObject<List<Label>>> labelCall = APIService.apiService.getLabelList(param);
        labelCall.enqueue(new Callback<ResponseObject<List<Label>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Label>>> call, Response<ResponseObject<List<Label>>> response) {
                // When Retrofit gives no body, for example on a non-2xx status, a toast is shown
                // and the previous value stays in place.
                if(response.body()!=null) {
                    labelList.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<Label>>> call, Throwable t) {
                if(listener!=null){
                    listener.onError(t);
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Public so callers can refresh results by tag. It needs getDataByLabel to have run first,
     * because the callback writes into dataList, which is null until then.
     */
    public void requestDataByLabel(Map<String,Object> param){
        Call<ResponseObject<List<DataInfo>>> labelCall = APIService.apiService.getDataByLabel(param);
        labelCall.enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                if(response.body()!=null) {
                    dataList.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                if(listener!=null){
                    listener.onError(t);
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
