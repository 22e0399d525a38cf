/*
 * Groups server calls used across screens: second-level categories, image upload, version check,
 * share info and two report endpoints. Each public method lazily creates a LiveData for its result
 * type, sends a fresh Retrofit request on every call and returns that holder. The matching private
 * method fills the holder with the non-null response body. shareReport and saveReport share one
 * holder, so their observers see each other's results. Failures go to the optional
 * RequestFailureListener or, without one, to a toast, while a null body always produces a toast.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.bean.UploadImg;
import com.example.wygxw.bean.Version;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonViewModel extends ViewModel {

    /**
     * Each getChildClassifyList call overwrites this value, so it reflects only the latest data
     * map whose reply arrived.
     */
    private MutableLiveData<ResponseObject<List<Classify>>> classifyList;

    /**
     * Holds the reply to the most recent upload. Two uploads in flight can finish in either order,
     * and the later reply wins.
     */
    private MutableLiveData<ResponseObject<UploadImg>> uploadImg;

    /**
     * Version-check reply, replaced each time checkVersion gets a response.
     */
    private MutableLiveData<ResponseObject<Version>> version;

    private MutableLiveData<ResponseObject<ShareInfo>> share;

    /**
     * Shared by shareReport and saveReport. Example: calling saveReport and then shareReport
     * leaves whichever response arrived last.
     */
    private MutableLiveData<ResponseObject<Object>> object;

    /**
     * Read only when a failure callback runs, so changing it while a request is in flight changes
     * who receives that failure.
     */
    private RequestFailureListener listener;

    /**
     * 设置请求失败监听器
     */
    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * 获取二级分类列表
     */
    public LiveData<ResponseObject<List<Classify>>> getChildClassifyList(Map<String, Object> data) {
        // Lazy creation keeps one holder per view model, so observers added earlier stay attached
        // across repeated calls.
        if (classifyList == null) {
            classifyList = new MutableLiveData<>();
        }
        requestChildClassifyList(data);
        return classifyList;
    }

    /**
     * 上传图片
     */
    public LiveData<ResponseObject<UploadImg>> uploadImg(RequestBody img) {
        // Same pattern, but the argument is a prebuilt okhttp RequestBody rather than a map, so
        // the caller chooses its content type and encoding.
        if (uploadImg == null) {
            uploadImg = new MutableLiveData<>();
        }
        requestUploadImg(img);
        return uploadImg;
    }

    /**
     * 检查版本是否更新
     */
    public LiveData<ResponseObject<Version>> checkVersion(Map<String, Object> data) {
        // Every call checks again. A new observer still gets the last stored reply at once,
        // because LiveData replays its current value.
        if (version == null) {
            version = new MutableLiveData<>();
        }
        this.requestVersion(data);
        return version;
    }

    /**
     * 获取分享信息
     */
    public LiveData<ResponseObject<ShareInfo>> getShareInfo(Map<String, Object> data) {
        if (share == null) {
            share = new MutableLiveData<>();
        }
        requestShare(data);
        return share;
    }

    /**
     * 分享完成
     */
    public LiveData<ResponseObject<Object>> shareReport(Map<String, Object> data) {
        if (object == null) {
            object = new MutableLiveData<>();
        }
        requestShareReport(data);
        return object;
    }

    /**
     * 保存报告
     */
    public LiveData<ResponseObject<Object>> saveReport(Map<String, Object> data) {
        if (object == null) {
            object = new MutableLiveData<>();
        }
        // Returns the same holder as shareReport, so a share-report observer also fires for this
        // save.
        requestSaveReport(data);
        return object;
    }

    /**
     * 获取二级分类列表
     */
    private void requestChildClassifyList(Map<String, Object> data) {
        APIService.apiService.getChildClassifyList(data).enqueue(new Callback<ResponseObject<List<Classify>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Classify>>> call, Response<ResponseObject<List<Classify>>> response) {
                // Retrofit gives a null body for a non-2xx status. That case shows a toast and
                // leaves the previous value in place for existing observers.
                if (response.body() != null) {
                    // setValue needs the main thread. This depends on the Retrofit callback
                    // arriving there, which is Retrofit's Android default.
                    classifyList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<Classify>>> call, Throwable t) {
                // Transport and conversion errors reach the listener unchanged if one is set;
                // otherwise a generic toast is shown.
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void requestUploadImg(RequestBody img) {
        // The upload is asynchronous: uploadImg returns before any reply, and the holder is filled
        // only when the response arrives.
        APIService.apiService.uploadImg(img).enqueue(new Callback<ResponseObject<UploadImg>>() {
            @Override
            public void onResponse(Call<ResponseObject<UploadImg>> call, Response<ResponseObject<UploadImg>> response) {
                if (response.body() != null) {
                    uploadImg.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<UploadImg>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 检查版本是否更新
     */
    private void requestVersion(Map<String, Object> data) {
        // A null body, for example from a 500 reply, only shows a toast, so version observers see
        // no update for that call.
        APIService.apiService.checkVersion(data).enqueue(new Callback<ResponseObject<Version>>() {
            @Override
            public void onResponse(Call<ResponseObject<Version>> call, Response<ResponseObject<Version>> response) {
                if (response.body() != null) {
                    version.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Version>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取分享信息
     */
    private void requestShare(Map<String, Object> data) {
        // Share info arrives in share. A failed or empty reply leaves any previous ShareInfo in
        // place.
        APIService.apiService.share(data).enqueue(new Callback<ResponseObject<ShareInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<ShareInfo>> call, Response<ResponseObject<ShareInfo>> response) {
                if (response.body() != null) {
                    share.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<ShareInfo>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享完成
     */
    private void requestShareReport(Map<String, Object> data) {
        // Reports that a share finished and writes the reply into object, which is shared with
        // requestSaveReport.
        APIService.apiService.shareReport(data).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    object.setValue(response.body());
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
     * 保存报告
     */
    private void requestSaveReport(Map<String, Object> data) {
        // Goes to the image-report endpoint but publishes into the same object holder as share
        // reports.
        APIService.apiService.saveImageReport(data).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    object.setValue(response.body());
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
