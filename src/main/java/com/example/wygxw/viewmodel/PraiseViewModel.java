/*
 * Adds and cancels praise for a work and loads two kinds of user lists through Retrofit,
 * publishing each result through a LiveData. Each public method creates its LiveData on first use,
 * queues a request on every call and returns that same LiveData, so observers see each new
 * response. Adding and cancelling praise have separate LiveData, so observers can tell which
 * action a DataInfo reply belongs to. The praise list and the like-user list both write into the
 * single list field. Every callback uses the same handling: a non-null body is published, a null
 * body shows a server-data toast, and failures go to the listener or a toast.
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
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PraiseViewModel extends ViewModel {
    /**
     * Receives replies to addPraise only. Replies to cancelPraise go to cancel, even though both
     * carry a DataInfo.
     */
    private MutableLiveData<ResponseObject<DataInfo>> dataInfo;
    private MutableLiveData<ResponseObject<DataInfo>> cancel;
    // 点赞列表与喜欢用户列表共用
    private MutableLiveData<ResponseObject<List<UserInfo>>> list;
    /**
     * Optional failure callback shared by all four requests; while it is null, failures show a
     * toast instead.
     */
    private RequestFailureListener listener;

    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    public LiveData<ResponseObject<DataInfo>> addPraise(Map<String, Object> param) {
        if (dataInfo == null) {
            dataInfo = new MutableLiveData<>();
        }
        // The request is queued on every call, so each tap sends a new add request even when an
        // earlier one has not answered yet.
        requestAddPraise(param);
        return dataInfo;
    }

    public LiveData<ResponseObject<DataInfo>> cancelPraise(Map<String, Object> param) {
        if (cancel == null) {
            cancel = new MutableLiveData<>();
        }
        // Like addPraise, the request is queued on every call, and the reply arrives later through
        // cancel, not through the return value.
        requestCancelPraise(param);
        return cancel;
    }

    /**
     * Returns the same LiveData that getLikeUserList returns. An observer attached here also
     * receives like-user results if that method is called later.
     */
    public LiveData<ResponseObject<List<UserInfo>>> getPraiseList(Map<String, Object> param) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        requestPraiseList(param);
        return list;
    }

    /**
     * Shares list with getPraiseList. If both requests are in flight, the one that answers last
     * sets the value seen by observers of either.
     */
    public LiveData<ResponseObject<List<UserInfo>>> getLikeUserList(Map<String, Object> param) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        requestLikeList(param);
        return list;
    }

    private void requestAddPraise(Map<String, Object> param) {
        Call<ResponseObject<DataInfo>> labelCall = APIService.apiService.addPraise(param);
        labelCall.enqueue(new Callback<ResponseObject<DataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<DataInfo>> call, Response<ResponseObject<DataInfo>> response) {
                if (response.body() != null) {
                    // Publishes the server's DataInfo reply. This class changes no local state, so
                    // any praise count shown comes from this body.
                    dataInfo.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<DataInfo>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestCancelPraise(Map<String, Object> param) {
        Call<ResponseObject<DataInfo>> labelCall = APIService.apiService.cancelPraise(param);
        labelCall.enqueue(new Callback<ResponseObject<DataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<DataInfo>> call, Response<ResponseObject<DataInfo>> response) {
                if (response.body() != null) {
                    // Replaces the value of cancel only, so observers of addPraise are not
                    // notified.
                    cancel.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<DataInfo>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestPraiseList(Map<String, Object> param) {
        Call<ResponseObject<List<UserInfo>>> labelCall = APIService.apiService.getPraiseList(param);
        labelCall.enqueue(new Callback<ResponseObject<List<UserInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<UserInfo>>> call, Response<ResponseObject<List<UserInfo>>> response) {
                if (response.body() != null) {
                    // Overwrites list whatever was last stored in it, including a like-user
                    // result.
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

    private void requestLikeList(Map<String, Object> param) {
        // Differs from requestPraiseList only in the endpoint. Both write their body into list.
        Call<ResponseObject<List<UserInfo>>> labelCall = APIService.apiService.getLikeUserList(param);
        labelCall.enqueue(new Callback<ResponseObject<List<UserInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<UserInfo>>> call, Response<ResponseObject<List<UserInfo>>> response) {
                if (response.body() != null) {
                    // A like-user reply replaces a praise-list reply stored earlier, and the
                    // reverse also holds.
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
}
