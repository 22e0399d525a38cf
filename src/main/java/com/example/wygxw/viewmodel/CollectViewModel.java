/*
 * Backs the favorite (collect), like and saved-record features by wrapping Retrofit calls in
 * LiveData. Each public method creates its holder lazily, sends a new request on every call and
 * returns the holder. The matching private method then posts the non-null response body into it.
 * Three holders are shared. dataInfo serves add-favorite, obj serves cancel, like and delete, and
 * list serves both the favorite list and the saved-record list, so observers of a shared holder
 * see whichever reply came last. Transport failures go to the optional RequestFailureListener and
 * fall back to a toast.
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

public class CollectViewModel extends ViewModel {

    /**
     * Holds the server's reply to the most recent add-favorite request.
     */
    private MutableLiveData<ResponseObject<DataInfo>> dataInfo;

    /**
     * Shared by getCollectList and getSaveList, so a screen observing both receives both kinds of
     * list through this one stream.
     */
    private MutableLiveData<ResponseObject<List<DataInfo>>> list;

    /**
     * Shared by cancelCollect, favoriteOrCancel and deleteSave, which all return a bare
     * ResponseObject of Object.
     */
    private MutableLiveData<ResponseObject<Object>> obj;

    /**
     * Optional. It is read when a failure callback runs, not when the request starts, so whichever
     * listener is set at that moment receives the error.
     */
    private RequestFailureListener listener;

    /**
     * 设置请求失败监听器
     */
    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * 添加收藏
     */
    public LiveData<ResponseObject<DataInfo>> addCollect(Map<String, Object> data) {
        // The holder is created only once, but the request is sent on every call, so each call
        // produces a fresh result in the same holder.
        if (dataInfo == null) {
            dataInfo = new MutableLiveData<>();
        }
        requestAddCollect(data);
        return dataInfo;
    }

    /**
     * 取消收藏
     */
    public LiveData<ResponseObject<Object>> cancelCollect(Map<String, Object> data) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        // favoriteOrCancel and deleteSave return this same obj instance, so an observer added on
        // an earlier call also receives this call's result.
        requestCancelCollect(data);
        return obj;
    }

    /**
     * 点赞/取消赞
     */
    public LiveData<ResponseObject<Object>> favoriteOrCancel(Map<String, Object> data) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestFavorite(data);
        return obj;
    }

    /**
     * 删除历史保存记录
     */
    public LiveData<ResponseObject<Object>> deleteSave(Map<String, Object> data) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestDeleteSave(data);
        return obj;
    }

    public LiveData<ResponseObject<List<DataInfo>>> getCollectList(Map<String, Object> data) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        // Example: getCollectList followed by getSaveList both write to list, so its final value
        // is whichever of the two responses arrived second.
        requestCollectList(data);
        return list;
    }

    /**
     * 获取历史保存记录列表
     */
    public LiveData<ResponseObject<List<DataInfo>>> getSaveList(Map<String, Object> data) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        requestSaveList(data);
        return list;
    }

    /**
     * 添加收藏
     */
    private void requestAddCollect(Map<String, Object> data) {
        APIService.apiService.addCollect(data).enqueue(new Callback<ResponseObject<DataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<DataInfo>> call, Response<ResponseObject<DataInfo>> response) {
                // A null body, such as from a non-2xx status, is reported only with a toast. It
                // never reaches the listener, and dataInfo keeps its previous value.
                if (response.body() != null) {
                    // setValue must run on the main thread. This relies on Retrofit delivering the
                    // callback there, which is its Android default.
                    dataInfo.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<DataInfo>> call, Throwable t) {
                // Connection or parse errors go to the listener when one is set; otherwise a
                // generic request-error toast is shown.
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void requestCancelCollect(Map<String, Object> data) {
        APIService.apiService.cancelCollect(data).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    // Cancel replies carry no typed payload, so observers can use only the
                    // ResponseObject wrapper itself.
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
     * One method covers both liking and unliking. The data map goes unchanged to the favorite
     * endpoint, and the reply is written to obj.
     */
    private void requestFavorite(Map<String, Object> data) {
        APIService.apiService.favorite(data).enqueue(new Callback<ResponseObject<Object>>() {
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
     * 获取收藏列表
     */
    private void requestCollectList(Map<String, Object> data) {
        APIService.apiService.getCollectList(data).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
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

    /**
     * 获取历史保存记录列表
     */
    private void requestSaveList(Map<String, Object> data) {
        // Writes into the same list as requestCollectList, replacing any favorite list already
        // held there.
        APIService.apiService.getSaveRecordList(data).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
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

    /**
     * 删除历史保存记录
     */
    private void requestDeleteSave(Map<String, Object> data) {
        // The deletion result lands in obj, which is shared with cancel and like replies.
        APIService.apiService.delRecord(data).enqueue(new Callback<ResponseObject<Object>>() {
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
