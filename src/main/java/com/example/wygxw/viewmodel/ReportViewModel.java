/*
 * Sends report and feedback submissions to the server and exposes each reply through LiveData.
 * Both public methods create the shared object LiveData on first use, start an asynchronous
 * request and return at once. The reply arrives later from the Retrofit callback. A null body
 * shows a toast, and a failed call goes to the listener or, when none is set, to a toast.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈和动态举报的ViewModel
 */
public class ReportViewModel extends ViewModel {

    /**
     * Shared by report and feedback, so a reply from either one reaches every observer of this
     * single LiveData. A screen that calls both sees both kinds of reply through one stream.
     */
    private MutableLiveData<ResponseObject<Object>> object;
    private RequestFailureListener listener;

    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * Returns before the reply arrives; the observer gets the value only once the callback sets
     * it.
     */
    public LiveData<ResponseObject<Object>> report(Map<String, Object> params) {
        if (object == null) {
            object = new MutableLiveData<>();
        }
        requestReport(params);
        return object;
    }

    public LiveData<ResponseObject<Object>> feedback(Map<String, Object> params) {
        if (object == null) {
            object = new MutableLiveData<>();
        }
        requestFeedback(params);
        return object;
    }

    private void requestReport(Map<String, Object> params) {
        APIService.apiService.report(params).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<Object>> call, @NonNull Response<ResponseObject<Object>> response) {
                // A null body keeps the last value, so observers receive nothing new for this
                // request.
                if (response.body() != null) {
                    object.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<Object>> call, @NonNull Throwable t) {
                // With a listener set the toast is skipped, and the listener alone handles the
                // error.
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestFeedback(Map<String, Object> params) {
        APIService.apiService.feedback(params).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<Object>> call, @NonNull Response<ResponseObject<Object>> response) {
                // Writes to the same LiveData as requestReport.
                if (response.body() != null) {
                    object.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<Object>> call, @NonNull Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
