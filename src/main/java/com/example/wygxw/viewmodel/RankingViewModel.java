/*
 * Loads a ranking list through Retrofit and exposes it as one LiveData that each call to
 * getRankingList refreshes. A non-null body replaces the value. A null body shows a server-data
 * toast and keeps the old value. A network failure goes to the listener from setRequestListener
 * or, if none is set, to a toast.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Ranking;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankingViewModel extends ViewModel {

    /**
     * Created on the first getRankingList call and then reused, so an observer added later at once
     * receives the last ranking list.
     */
    private MutableLiveData<ResponseObject<List<Ranking>>> list;
    private RequestFailureListener listener;

    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    public LiveData<ResponseObject<List<Ranking>>> getRankingList(Map<String, Object> param) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        // The LiveData exists before the request is queued, so the callback always has a target to
        // write into.
        requestRankingList(param);
        return list;
    }


    private void requestRankingList(Map<String, Object> param) {
        Call<ResponseObject<List<Ranking>>> listCall = APIService.apiService.getRankingList(param);
        listCall.enqueue(new Callback<ResponseObject<List<Ranking>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Ranking>>> call, Response<ResponseObject<List<Ranking>>> response) {
                if (response.body() != null) {
                    list.setValue(response.body());
                } else {
                    // The previous ranking list stays in the LiveData, so the screen keeps its
                    // last data while the toast shows.
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<Ranking>>> call, Throwable t) {
                // The listener takes priority over the toast, so a screen that sets one gets the
                // Throwable to handle itself.
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
