/*
 * Backs follow and fan screens with LiveData holders for user lists and follow actions, each
 * filled by an asynchronous request on APIService.apiService. Each public method creates its
 * holder if needed, starts a request every time it is called, and returns the holder. The callback
 * later publishes the response body. A null body shows a toast, and a failure goes to the
 * RequestFailureListener or, without one, to a toast. The follow list and fan list share one
 * holder, and cancelFollow and follow share another, so observers of a shared holder see the
 * result of whichever request answered last.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFansViewModel extends ViewModel {
    /**
     * Shared by getFollowList and getFansList. If both are in flight, the later response replaces
     * the earlier one regardless of call order.
     */
    private MutableLiveData<ResponseObject<List<UserInfo>>> list;
    /**
     * Shared by cancelFollow and follow; an observer cannot tell from the holder alone which
     * action produced the value.
     */
    private MutableLiveData<ResponseObject<Object>> obj;
    /**
     * Only addFollow uses this holder, and its result carries a UserInfo rather than a bare
     * object.
     */
    private MutableLiveData<ResponseObject<UserInfo>> userInfo;

    private RequestFailureListener listener;

    /**
     * Consulted in each failure callback at the time it runs; null means failures are shown as a
     * toast.
     */
    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * Re-queries on every call, so calling this on each page load or refresh replaces the list
     * with the latest page.
     */
    public LiveData<ResponseObject<List<UserInfo>>> getFollowList(Map<String, Object> params){
        if (list == null){
            list = new MutableLiveData<>();
        }
        requestFollowList(params);
        return list;
    }

    /**
     * Returns the same holder as getFollowList; observers already registered for the follow list
     * will also receive fan results.
     */
    public LiveData<ResponseObject<List<UserInfo>>> getFansList(Map<String, Object> params){
        if (list == null){
            list = new MutableLiveData<>();
        }
        requestFansList(params);
        return list;
    }

    /**
     * Unlike follow and cancelFollow, this publishes into userInfo, so its observers never see
     * results from the other two actions.
     */
    public LiveData<ResponseObject<UserInfo>> addFollow(Map<String, Object> params){
        if (userInfo == null){
            userInfo = new MutableLiveData<>();
        }
        requestAddFollow(params);
        return userInfo;
    }

    public LiveData<ResponseObject<Object>> cancelFollow(Map<String, Object> params){
        if (obj == null){
            obj = new MutableLiveData<>();
        }
        requestCancelFollow(params);
        return obj;
    }

    /**
     * Returns the holder shared with cancelFollow. A stale cancel result may be delivered to a new
     * observer before this request answers.
     */
    public LiveData<ResponseObject<Object>> follow(Map<String, Object> params){
        if (obj == null){
            obj = new MutableLiveData<>();
        }
        requestFollow(params);
        return obj;
    }

    private void requestFollowList(Map<String, Object> params){
        APIService.apiService.getFollowList(params).enqueue(new Callback<ResponseObject<List<UserInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<UserInfo>>> call, Response<ResponseObject<List<UserInfo>>> response) {
                // A non-2xx reply or an empty body gives null here; the holder keeps its previous
                // list and only a toast is shown.
                if (response.body() != null) {
                    list.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            // Network or parsing failures post nothing, so the list holder keeps its last value.
            @Override
            public void onFailure(Call<ResponseObject<List<UserInfo>>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestFansList(Map<String, Object> params){
        APIService.apiService.getFansList(params).enqueue(new Callback<ResponseObject<List<UserInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<UserInfo>>> call, Response<ResponseObject<List<UserInfo>>> response) {
                if (response.body() != null) {
                    list.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<UserInfo>>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestAddFollow(Map<String, Object> params){
        APIService.apiService.addFollow(params).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    userInfo.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UserInfo>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Publishes into obj; the follow and fan lists are not refreshed, so callers must request them
     * again to reflect the change.
     */
    private void requestCancelFollow(Map<String, Object> params){
        APIService.apiService.cancelFollow(params).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    obj.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Mirrors requestCancelFollow but calls the follow endpoint, writing to the same obj holder.
     */
    private void requestFollow(Map<String, Object> params){
        APIService.apiService.follow(params).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    obj.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
