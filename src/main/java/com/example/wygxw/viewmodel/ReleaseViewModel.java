/*
 * Supplies the release screen with category choices and submits a post. Categories come two ways:
 * a fixed local list picked by a title string, built once and cached, or a server list fetched
 * through the shared API service into a LiveData. Posting works the same way but uses its own
 * LiveData. On both network paths a null body shows a toast, and a transport failure goes to the
 * registered listener, or to a toast when none is set.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布的ViewModel
 */
public class ReleaseViewModel extends ViewModel {

    /**
     * Built lazily by getClassifyList(String) and never rebuilt afterwards, so the first title
     * passed decides its content for the life of this ViewModel.
     */
    private List<Classify> classifyList;
    /**
     * Created on first request and reused after that, so every later call posts into this same
     * LiveData and observers receive each result in turn.
     */
    private MutableLiveData<ResponseObject<List<Classify>>> list;
    private MutableLiveData<ResponseObject<Object>> release;
    /**
     * Optional; while it is null, network failures fall back to a toast.
     */
    private RequestFailureListener listener;

    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * Example: a first call with "美图" fills six entries with ids 86 to 91, and a later call with
     * "头像" still returns those same six. A title that matches none of the three branches leaves an
     * empty list, and that empty list stays cached.
     */
    public List<Classify> getClassifyList(String title) {
        if (classifyList == null) {
            classifyList = new ArrayList<>();
            if ("头像".equals(title)) {
                initPortraitClassifyList();
            } else if ("美图".equals(title)) {
                initPictureClassifyList();
            } else if ("壁纸".equals(title)) {
                initWallpaperClassifyList();
            }
        }
        return classifyList;
    }

    /**
     * Appends five fixed name/id pairs in loop order, with the else branch covering index 4. It
     * relies on the caller having already created classifyList.
     */
    private void initPortraitClassifyList() {
        for (int i = 0; i < 5; i++) {
            Classify classify = new Classify();
            if (i == 0) {
                classify.setName("情侣头像");
                classify.setId(25);
            } else if (i == 1) {
                classify.setName("男生头像");
                classify.setId(26);
            } else if (i == 2) {
                classify.setName("女生头像");
                classify.setId(27);
            } else if (i == 3) {
                classify.setName("卡通头像");
                classify.setId(58);
            } else {
                classify.setName("风景静物");
                classify.setId(59);
            }
            classifyList.add(classify);
        }
    }

    /**
     * Same pattern with six entries; the else branch covers index 5.
     */
    private void initWallpaperClassifyList() {
        for (int i = 0; i < 6; i++) {
            Classify classify = new Classify();
            if (i == 0) {
                classify.setName("动漫卡通");
                classify.setId(95);
            } else if (i == 1) {
                classify.setName("明星美女");
                classify.setId(96);
            } else if (i == 2) {
                classify.setName("风景静物");
                classify.setId(97);
            } else if (i == 3) {
                classify.setName("影视体育");
                classify.setId(98);
            } else if (i == 4) {
                classify.setName("汽车品牌");
                classify.setId(99);
            } else {
                classify.setName("唯美其他");
                classify.setId(100);
            }
            classifyList.add(classify);
        }
    }

    private void initPictureClassifyList() {
        for (int i = 0; i < 6; i++) {
            Classify classify = new Classify();
            if (i == 0) {
                classify.setName("唯美图片");
                classify.setId(86);
            } else if (i == 1) {
                classify.setName("可爱图片");
                classify.setId(87);
            } else if (i == 2) {
                classify.setName("文字图片");
                classify.setId(88);
            } else if (i == 3) {
                classify.setName("欧美图片");
                classify.setId(89);
            } else if (i == 4) {
                classify.setName("情侣图片");
                classify.setId(90);
            } else {
                classify.setName("动漫图片");
                classify.setId(91);
            }
            classifyList.add(classify);
        }
    }

    /**
     * Unlike the title overload, this one starts a fresh request on every call while returning the
     * same LiveData, so calling it again re-fetches and replaces the observed value.
     */
    public LiveData<ResponseObject<List<Classify>>> getClassifyList(Map<String, Object> params) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        requestClassifyList(params);
        return list;
    }

    /**
     * Each call submits one post. The LiveData is created before the request starts, so the
     * callback always has a target.
     */
    public LiveData<ResponseObject<Object>> release(Map<String, Object> params) {
        if (release == null) {
            release = new MutableLiveData<>();
        }
        requestRelease(params);
        return release;
    }

    private void requestClassifyList(Map<String, Object> params) {
        APIService.apiService.getClassifyList(params).enqueue(new Callback<ResponseObject<List<Classify>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<List<Classify>>> call, @NonNull Response<ResponseObject<List<Classify>>> response) {
                // Retrofit returns a null body for non-2xx replies; that case shows a toast and
                // leaves the LiveData's current value unchanged.
                if (response.body() != null) {
                    // setValue is valid here because Retrofit on Android delivers callbacks on the
                    // main thread.
                    list.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseObject<List<Classify>>> call, @NonNull Throwable t) {
                // This path covers transport and conversion failures such as no connection or a
                // timeout. When a listener is set it receives the throwable and no toast is shown.
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestRelease(Map<String, Object> params) {
        APIService.apiService.release(params).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseObject<Object>> call, @NonNull Response<ResponseObject<Object>> response) {
                // Same null-body handling as the category request, writing to the release LiveData
                // instead.
                if (response.body() != null) {
                    release.setValue(response.body());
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
