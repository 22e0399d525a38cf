/*
 * Fetches the data behind a detail screen and publishes each result through its own LiveData
 * holder: the item's detail, wallpapers, comments, replies, a status record, related
 * recommendations, and the results of posting or deleting comments and deleting a category. Each
 * public getter creates its holder if needed, starts an asynchronous request on
 * APIService.apiService, and returns the holder at once. The Retrofit callback later puts the
 * response body into that holder. A null body shows a toast and leaves the holder as it was. A
 * failed call goes to the registered RequestFailureListener or, if none is set, shows a toast.
 */
package com.example.wygxw.viewmodel;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Comment;
import com.example.wygxw.bean.CommentReply;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.utils.RequestFailureListener;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailViewModel extends ViewModel {
    /**
     * Shared by getRaiseDetail and getPortraitDetail, so it holds whichever of their responses
     * arrived last, not the one asked for last.
     */
    private MutableLiveData<ResponseObject<DataInfo>> dataInfo;
    private MutableLiveData<ResponseObject<List<Comment>>> commentList;
    private MutableLiveData<ResponseObject<List<CommentReply>>> replyList;
    /**
     * Filled by requestStatus, which queries the same endpoint as the raise detail but publishes
     * here, so observers of dataInfo do not see these results.
     */
    private MutableLiveData<ResponseObject<DataInfo>> status;
    /**
     * Shared by releaseComment and releaseComments; a posted comment and a posted reply arrive on
     * the same holder.
     */
    private MutableLiveData<ResponseObject<Comment>> comment;
    /**
     * Holds the result of deleteComment only; delCategory publishes into the separate delete
     * holder.
     */
    private MutableLiveData<ResponseObject<Object>> object;
    private MutableLiveData<ResponseObject<List<DataInfo>>> wallpaperList;
    private MutableLiveData<ResponseObject<Object>> delete;
    private MutableLiveData<ResponseObject<List<DataInfo>>> relatedRecommend;
    /**
     * Read when a callback runs, not when the request starts, so a listener set or cleared
     * mid-request decides how that request's failure is reported.
     */
    private RequestFailureListener listener;

    /**
     * Passing null brings back the toast fallback in every failure handler that consults the
     * listener.
     */
    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other getters, this requests only when the holder is first created. Later calls
     * ignore their params and return the existing holder unchanged. New data must come from
     * calling requestRelatedRecommend directly.
     */
    public MutableLiveData<ResponseObject<List<DataInfo>>> getRelatedRecommend(Map<String, Object> params) {
        if (relatedRecommend == null) {
            relatedRecommend = new MutableLiveData<>();
            requestRelatedRecommend(params);
        }
        return relatedRecommend;
    }

    /**
     * Starts a new request on every call, even when the holder already exists. If this and
     * getPortraitDetail are both in flight, observers end up with whichever response arrives last.
     */
    public LiveData<ResponseObject<DataInfo>> getRaiseDetail(Map<String, Object> params) {
        if (dataInfo == null) {
            dataInfo = new MutableLiveData<>();
        }
        requestRaiseDetail(params);
        return dataInfo;
    }

    public LiveData<ResponseObject<DataInfo>> getPortraitDetail(Map<String, Object> params) {
        if (dataInfo == null) {
            dataInfo = new MutableLiveData<>();
        }
        requestPortraitDetail(params);
        return dataInfo;
    }

    /**
     * Each call queries with the given params and replaces the whole list in the holder; pages are
     * not merged.
     */
    public LiveData<ResponseObject<List<DataInfo>>> getWallPaper(Map<String, Object> params) {
        if (wallpaperList == null) {
            wallpaperList = new MutableLiveData<>();
        }
        loadWallPaper(params);
        return wallpaperList;
    }

    /**
     * The holder is created once and kept, so observers attached on an earlier call also receive
     * the results of later calls.
     */
    public LiveData<ResponseObject<List<Comment>>> getCommentList(Map<String, Object> params) {
        if (commentList == null) {
            commentList = new MutableLiveData<>();
        }
        requestCommentList(params);
        return commentList;
    }

    public LiveData<ResponseObject<List<CommentReply>>> getReplyList(Map<String, Object> params) {
        if (replyList == null) {
            replyList = new MutableLiveData<>();
        }
        requestReplyList(params);
        return replyList;
    }

    /**
     * Starts a fresh request each call; the result lands in status, never in dataInfo.
     */
    public LiveData<ResponseObject<DataInfo>> getStatus(Map<String, Object> params) {
        if (status == null) {
            status = new MutableLiveData<>();
        }
        requestStatus(params);
        return status;
    }

    /**
     * Returns the same holder as releaseComments. An observer added here also fires when a reply
     * posted through releaseComments succeeds.
     */
    public LiveData<ResponseObject<Comment>> releaseComment(Map<String, Object> params) {
        if (comment == null) {
            comment = new MutableLiveData<>();
        }
        requestReleaseComment(params);
        return comment;
    }

    /**
     * Posts through the releaseComments endpoint via requestReleaseReply, but publishes into the
     * shared comment holder.
     */
    public LiveData<ResponseObject<Comment>> releaseComments(Map<String, Object> params) {
        if (comment == null) {
            comment = new MutableLiveData<>();
        }
        requestReleaseReply(params);
        return comment;
    }

    /**
     * The holder keeps the last result, so an observer attached later immediately receives the
     * previous deletion's outcome before the new one arrives.
     */
    public LiveData<ResponseObject<Object>> deleteComment(Map<String, Object> params) {
        if (object == null) {
            object = new MutableLiveData<>();
        }
        requestDeleteComment(params);
        return object;
    }

    public LiveData<ResponseObject<Object>> delCategory(Map<String, Object> params) {
        if (delete == null) {
            delete = new MutableLiveData<>();
        }
        requestDelCategory(params);
        return delete;
    }

    /**
     * The callback writes to dataInfo, so the holder must already exist; the public getters
     * guarantee this by creating it before the call.
     */
    private void requestRaiseDetail(Map<String, Object> params) {
        APIService.apiService.getRaiseDetail(params).enqueue(new Callback<ResponseObject<DataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<DataInfo>> call, Response<ResponseObject<DataInfo>> response) {
                // Retrofit's body() is null for non-2xx replies or an empty body. In that case the
                // error body is not read, and the holder keeps its earlier value.
                if (response.body() != null) {
                    dataInfo.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            // Runs on network or conversion failures. No value is posted, so observers see nothing
            // and only the listener or the toast reports it.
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

    private void requestPortraitDetail(Map<String, Object> params) {
        APIService.apiService.getPortraitDetail(params).enqueue(new Callback<ResponseObject<DataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<DataInfo>> call, Response<ResponseObject<DataInfo>> response) {
                if (response.body() != null) {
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

    /**
     * On success the whole response object, including any status fields ResponseObject carries, is
     * handed to observers unfiltered.
     */
    private void loadWallPaper(Map<String, Object> params) {
        APIService.apiService.wallPaperList(params).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    wallpaperList.setValue(response.body());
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

    private void requestCommentList(Map<String, Object> params) {
        APIService.apiService.getCommentList(params).enqueue(new Callback<ResponseObject<List<Comment>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<Comment>>> call, Response<ResponseObject<List<Comment>>> response) {
                if (response.body() != null) {
                    commentList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<Comment>>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replies are published as fetched; linking them to a parent comment is left to whatever
     * params the caller built.
     */
    private void requestReplyList(Map<String, Object> params) {
        APIService.apiService.getReplyList(params).enqueue(new Callback<ResponseObject<List<CommentReply>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<CommentReply>>> call, Response<ResponseObject<List<CommentReply>>> response) {
                if (response.body() != null) {
                    replyList.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<List<CommentReply>>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Calls getRaiseDetail just like requestRaiseDetail; the only difference is the target holder,
     * status.
     */
    private void requestStatus(Map<String, Object> params) {
        APIService.apiService.getRaiseDetail(params).enqueue(new Callback<ResponseObject<DataInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<DataInfo>> call, Response<ResponseObject<DataInfo>> response) {
                if (response.body() != null) {
                    status.setValue(response.body());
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

    private void requestReleaseComment(Map<String, Object> params) {
        APIService.apiService.releaseComment(params).enqueue(new Callback<ResponseObject<Comment>>() {
            @Override
            public void onResponse(Call<ResponseObject<Comment>> call, Response<ResponseObject<Comment>> response) {
                if (response.body() != null) {
                    comment.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Comment>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uses the releaseComments endpoint; the response type matches releaseComment, which lets both
     * publish into the one comment holder.
     */
    private void requestReleaseReply(Map<String, Object> params) {
        APIService.apiService.releaseComments(params).enqueue(new Callback<ResponseObject<Comment>>() {
            @Override
            public void onResponse(Call<ResponseObject<Comment>> call, Response<ResponseObject<Comment>> response) {
                if (response.body() != null) {
                    comment.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Comment>> call, Throwable t) {
                if (listener != null) {
                    listener.onError(t);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes only to the object holder; a successful deletion does not refresh commentList, so a
     * new getCommentList call is needed for that.
     */
    private void requestDeleteComment(Map<String, Object> params) {
        APIService.apiService.deleteComment(params).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Publishes into delete, which is separate from the object holder used for comment deletion.
     */
    private void requestDelCategory(Map<String, Object> params) {
        APIService.apiService.delCategory(params).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    delete.setValue(response.body());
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
     * Public so callers can refresh after the first getRelatedRecommend. The callback writes to
     * relatedRecommend, so getRelatedRecommend must have run first to create the holder.
     */
    public void requestRelatedRecommend(Map<String, Object> params) {
        APIService.apiService.getRelatedRecommend(params).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
                if (response.body() != null) {
                    relatedRecommend.setValue(response.body());
                }else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            // Ignores the RequestFailureListener and always shows the toast, unlike every other
            // request in this class.
            @Override
            public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
