/*
 * Fetches the browsing-history list through the Retrofit API and publishes the server's reply in
 * one LiveData. The first getHistoryList call creates that holder and starts the request, and
 * loadHistoryList can refresh it afterwards.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowsingHistoryModel extends ViewModel {

    /**
     * Created by getHistoryList. loadHistoryList writes into it, so getHistoryList must run first.
     */
    private MutableLiveData<ResponseObject<List<DataInfo>>> historyList;

    public MutableLiveData<ResponseObject<List<DataInfo>>> getHistoryList(Map<String, Object> data) {
        // Only the first call creates the holder and fetches. Later calls return the cached
        // LiveData and ignore their data map.
        if (historyList == null) {
            historyList = new MutableLiveData<>();
            loadHistoryList(data);
        }
        return historyList;
    }

    public void loadHistoryList(Map<String, Object> data) {
        APIService.apiService.getBrowsingHistory(data).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                // Retrofit leaves the body null for a non-2xx status, and that case only shows a
                // toast.
                if (response.body() != null) {
                    historyList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
