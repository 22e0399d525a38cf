/*
 * Loads the notice list and the unread-notice summary, and deletes notices; each has its own
 * Retrofit call and its own LiveData. Each public method creates its LiveData on first use, then
 * queues a request on every call and returns the same LiveData, so repeated calls refresh one
 * shared value. The three callbacks share one pattern. A non-null body replaces the LiveData
 * value, a null body shows a server-data toast, and a transport failure goes to the optional
 * listener, or to a toast when there is none.
 */
package com.example.wygxw.viewmodel;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.bean.NoticeUnRead;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeViewModel extends ViewModel {
    /**
     * Written only by requestNoticeList. Each getNoticeList call replaces the whole value with the
     * latest page the server returns.
     */
    private MutableLiveData<ResponseObject<List<Notice>>> notices;
    private MutableLiveData<ResponseObject<NoticeUnRead>> unRead;
    /**
     * Holds the latest reply to deleteNotice. Each delete overwrites it, so an observer sees only
     * the most recent result.
     */
    private MutableLiveData<ResponseObject<Object>> obj;
    /**
     * Optional. While it is null, each failure falls back to a toast.
     */
    private RequestFailureListener listener;
    public void setRequestListener(RequestFailureListener listener){
        this.listener = listener;
    }
    public LiveData<ResponseObject<List<Notice>>> getNoticeList(Map<String,Object> param){
       if(notices==null){
           notices = new MutableLiveData<>();
       }
        // Queued after the null check so the callback always has a LiveData to write into.
        requestNoticeList(param);
        return notices;
    }

    public LiveData<ResponseObject<NoticeUnRead>> getNoticeUnRead(Map<String,Object> param){
       if(unRead==null){
           unRead = new MutableLiveData<>();
       }
        requestNoticeUnRead(param);
        return unRead;
    }

    /**
     * Returns the same LiveData for every delete, so an observer registered on the first call also
     * receives the results of later deletes.
     */
    public LiveData<ResponseObject<Object>> deleteNotice(Map<String,Object> param){
       if(obj==null){
           obj = new MutableLiveData<>();
       }
        requestDeleteNotice(param);
        return obj;
    }

    private void requestNoticeList(Map<String,Object> param){
        Call<ResponseObject<List<Notice>>> labelCall = APIService.apiService.getNoticeList(param);
        labelCall.enqueue(new Callback<ResponseObject<List<Notice>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Notice>>> call, Response<ResponseObject<List<Notice>>> response) {
                // A null body means no usable payload came back. In that case the old list stays
                // and only a toast reports it.
                if(response.body()!=null) {
                    notices.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<Notice>>> call, Throwable t) {
                if(listener!=null){
                    listener.onError(t);
                }else {
                    // Only on the path with no listener, the failure message is logged under the
                    // tag "wygxw" before the toast.
                    Log.i("wygxw","=============="+"t========"+t.getMessage());
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void requestNoticeUnRead(Map<String,Object> param){
        Call<ResponseObject<NoticeUnRead>> labelCall = APIService.apiService.getNoticeUnRead(param);
        labelCall.enqueue(new Callback<ResponseObject<NoticeUnRead>>() {
            @Override
            public void onResponse(Call<ResponseObject<NoticeUnRead>> call, Response<ResponseObject<NoticeUnRead>> response) {
                // The unread summary is replaced as a whole, so observers must re-read every field
                // from the new value.
                if(response.body()!=null) {
                    unRead.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<NoticeUnRead>> call, Throwable t) {
                if(listener!=null){
                    listener.onError(t);
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void requestDeleteNotice(Map<String,Object> param){
        Call<ResponseObject<Object>> labelCall = APIService.apiService.deleteNotice(param);
        labelCall.enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if(response.body()!=null) {
                    obj.setValue(response.body());
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.server_data_error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {
                // A failed delete reports through the same listener as the fetches, so one handler
                // set by setRequestListener covers all three requests.
                if(listener!=null){
                    listener.onError(t);
                }else{
                    Toast.makeText(MyApplication.getInstance(),R.string.error_request,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
