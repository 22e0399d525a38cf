/*
 * Exposes account operations to the UI as LiveData. Each public method creates the LiveData it
 * reports into on first use, fires one network call through APIService.apiService, and returns
 * that same LiveData at once, before any reply arrives. A private helper per call receives the
 * reply and publishes a non-null body with setValue; a null body shows a server-data-error toast
 * instead. Transport failures go to the RequestFailureListener if one was set, otherwise to a
 * request-error toast. Several operations write into one shared LiveData, so observers of one
 * method's result also receive replies from the others that share its field.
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its LiveData fields for as long as the ViewModel lives, so results survive while the
 * owning screen is recreated. Every field starts out null. The response callbacks write to their
 * field without a null check, so they rely on the public wrapper having created it before the
 * request was started.
 */
public class AccountViewModel extends ViewModel {

    /**
     * user receives the replies of login, thirdLogin, register, getUserInfo, getUserLoginInfo,
     * keyLogIn, fistTimeBind, codeLogin and updatePortrait, so it always holds whichever of those
     * replies arrived last. background is written only by updateBackground, so a background upload
     * never reaches observers of user.
     */
    private MutableLiveData<ResponseObject<UserInfo>> user,background;
    /**
     * Filled only by getUserIndex, with the list reply passed on as the server sent it.
     */
    private MutableLiveData<ResponseObject<List<DataInfo>>> list;
    /**
     * obj is shared by resetPassword, updateUserInfo, updatePhoneBind, thirdAccountBind,
     * newModifyPassword, bindPhone, unBindPhonePush and logOff. code is shared by sendVerifyCode
     * and takeCode. cancelBind is written only by thirdAccountCancelBind, so an unbind reply is
     * kept apart from the bind replies in obj.
     */
    private MutableLiveData<ResponseObject<Object>> obj, code, cancelBind;
    /**
     * Optional receiver for transport failures; when it is null, each failure callback falls back
     * to a toast. It is read when the failure arrives, not when the request starts, so replacing
     * it while a call is in flight changes who gets told.
     */
    private RequestFailureListener listener;

    /**
     * Only the error paths (onError and onFailure) consult the listener. A reply with a null body
     * still produces the server-data-error toast even when a listener is set, so a listener alone
     * does not silence every toast.
     */
    public void setRequestListener(RequestFailureListener listener) {
        this.listener = listener;
    }

    /**
     * Creates user before starting the request because the callback writes to it unconditionally;
     * the method returns immediately and the reply shows up later on the main thread. Repeated
     * calls return the same instance, and LiveData hands its current value to a newly added
     * observer, so a fresh observer may first see an earlier reply still held in user.
     */
    public LiveData<ResponseObject<UserInfo>> login(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        requestLogin(map);
        return user;
    }

    /**
     * Same shape as login, but the request goes through a Retrofit Call rather than RxJava; the
     * reply lands in user alongside login and register replies.
     */
    public LiveData<ResponseObject<UserInfo>> thirdLogin(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        requestThirdLogin(map);
        return user;
    }

    /**
     * Publishes into user as well, so a screen observing login results would also see the register
     * reply if both are started on this ViewModel.
     */
    public LiveData<ResponseObject<UserInfo>> register(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        requestRegister(map);
        return user;
    }

    /**
     * Writes into code, which takeCode also fills, so the LiveData alone cannot tell an observer
     * which of the two calls produced the value it receives.
     */
    public LiveData<ResponseObject<Object>> sendVerifyCode(Map<String, Object> map) {
        if (code == null) {
            code = new MutableLiveData<>();
        }
        requestVerifyCode(map);
        return code;
    }

    /**
     * Uses the getUserInfo endpoint and publishes into user, the same field getUserLoginInfo fills
     * from a different endpoint.
     */
    public LiveData<ResponseObject<UserInfo>> getUserInfo(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        requestUserInfo(map);
        return user;
    }

    /**
     * Delegates to requestUserLoginInfo, which calls getLoginInfo on the API; the result replaces
     * whatever user held before.
     */
    public LiveData<ResponseObject<UserInfo>> getUserLoginInfo(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        requestUserLoginInfo(map);
        return user;
    }

    /**
     * Result goes to obj, the field shared by most of the account-changing calls, so observe it
     * only while this request is the one expected to answer.
     */
    public LiveData<ResponseObject<Object>> resetPassword(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestResetPassword(map);
        return obj;
    }

    /**
     * The only entry point that creates and fills list.
     */
    public LiveData<ResponseObject<List<DataInfo>>> getUserIndex(Map<String, Object> map) {
        if (list == null) {
            list = new MutableLiveData<>();
        }
        requestUserIndex(map);
        return list;
    }

    /**
     * Takes a RequestBody prepared by the caller instead of a parameter map and passes it through
     * unchanged; the reply goes to background rather than user.
     */
    public LiveData<ResponseObject<UserInfo>> updateBackground(RequestBody requestBody) {
        if (background == null) {
            background = new MutableLiveData<>();
        }
        requestBackground(requestBody);
        return background;
    }

    /**
     * Shares code with sendVerifyCode; whichever reply arrives last is the value observers hold.
     */
    public LiveData<ResponseObject<Object>> takeCode(Map<String, Object> map) {
        if (code == null) {
            code = new MutableLiveData<>();
        }
        takeCodeMode(map);
        return code;
    }

    /**
     * Publishes into obj; an earlier resetPassword or bind reply still held there is replaced when
     * this one arrives.
     */
    public LiveData<ResponseObject<Object>> updateUserInfo(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestUpdateInfo(map);
        return obj;
    }

    /**
     * Calls updatePhoneBind on the API and reports through obj, the same field bindPhone and
     * unBindPhonePush use.
     */
    public LiveData<ResponseObject<Object>> updatePhoneBind(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestPhoneBind(map);
        return obj;
    }

    /**
     * Delegates to aKyeLogin, which calls akeyLogin on the API; the reply is published into user
     * like the other login variants.
     */
    public LiveData<ResponseObject<UserInfo>> keyLogIn(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        aKyeLogin(map);
        return user;
    }

    /**
     * Delegates to fistTimeBindModel; despite returning a user reply, it writes into the same user
     * field the login methods fill.
     */
    public LiveData<ResponseObject<UserInfo>> fistTimeBind(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        fistTimeBindModel(map);
        return user;
    }

    /**
     * Delegates to codeLoginMode and reports into user.
     */
    public LiveData<ResponseObject<UserInfo>> codeLogin(Map<String, Object> map) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        codeLoginMode(map);
        return user;
    }

    /**
     * Reports into obj, while the matching cancel call uses cancelBind, so a bind and a cancel
     * started together do not overwrite each other.
     */
    public LiveData<ResponseObject<Object>> thirdAccountBind(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestThirdBind(map);
        return obj;
    }

    /**
     * Only method that creates cancelBind.
     */
    public LiveData<ResponseObject<Object>> thirdAccountCancelBind(Map<String, Object> map) {
        if (cancelBind == null) {
            cancelBind = new MutableLiveData<>();
        }
        requestThirdCancelBind(map);
        return cancelBind;
    }

    /**
     * Unlike updateBackground, this upload's reply goes into user, so an observer of login results
     * also receives the portrait reply.
     */
    public LiveData<ResponseObject<UserInfo>> updatePortrait(RequestBody requestBody) {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        requestPortrait(requestBody);
        return user;
    }

    /**
     * Reports into obj through newRequestModifyPassword.
     */
    public LiveData<ResponseObject<Object>> newModifyPassword(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        newRequestModifyPassword(map);
        return obj;
    }

    /**
     * Delegates to bandPhonePush, which calls bindPhone on the API and writes into obj.
     */
    public LiveData<ResponseObject<Object>> bindPhone(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        bandPhonePush(map);
        return obj;
    }

    /**
     * Delegates to unBindPhone and writes into obj, the same field bindPhone fills.
     */
    public LiveData<ResponseObject<Object>> unBindPhonePush(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        unBindPhone(map);
        return obj;
    }

    /**
     * Reports into obj; callers that also observe obj for other operations will see this reply
     * there too.
     */
    public LiveData<ResponseObject<Object>> logOff(Map<String, Object> map) {
        if (obj == null) {
            obj = new MutableLiveData<>();
        }
        requestLogOff(map);
        return obj;
    }


    /**
     * subscribeOn(Schedulers.io()) runs the request off the main thread, and
     * observeOn(AndroidSchedulers.mainThread()) moves onNext and onError back onto it. That hop is
     * required because MutableLiveData.setValue may only be called on the main thread.
     */
    private void requestLogin(Map<String, Object> map) {
        APIService.apiService.login(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseObject<UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseObject<UserInfo> userInfoResponseObject) {
                // A null reply is treated as bad server data: a toast is shown through the
                // application context, so no Activity is needed, and user keeps its previous
                // value.
                if (userInfoResponseObject != null) {
                    user.setValue(userInfoResponseObject);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The listener takes precedence; the toast appears only when no listener has been
                // set.
                if (listener != null) {
                    listener.onError(e);
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Retrofit's enqueue runs the request on its own threads and, on Android, delivers onResponse
     * and onFailure on the main thread. That is what allows setValue to be called directly here
     * and in every enqueue-based helper below.
     */
    private void requestThirdLogin(Map<String, Object> map) {
        APIService.apiService.thirdLogin(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                // response.body() is null for non-2xx HTTP statuses. For example, a 500 reply ends
                // up in this toast branch, not in onFailure, and the listener is never told about
                // it; a 200 reply with a parsed body goes to user.
                if (response.body() != null) {
                    user.setValue(response.body());
                } else {
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            // Reached for I/O errors such as a timeout, for cancellation, and for body conversion
            // failures. A timeout therefore goes to listener.onError when a listener is set, and
            // otherwise shows the request-error toast.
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
     * Same flow as requestThirdLogin, with the register endpoint; a successful body replaces the
     * value in user.
     */
    private void requestRegister(Map<String, Object> map) {
        APIService.apiService.register(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Publishes the verify-code reply into code; it does not check the reply's contents, so
     * callers must inspect the ResponseObject themselves to tell success from a server-side
     * refusal.
     */
    private void requestVerifyCode(Map<String, Object> map) {
        APIService.apiService.sendVerifyCode(map).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    code.setValue(response.body());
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
     * Calls getLoginInfo and publishes into user. A null body leaves user unchanged, so observers
     * keep the last user reply they had.
     */
    private void requestUserLoginInfo(Map<String, Object> map) {
        APIService.apiService.getLoginInfo(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Same flow as requestUserLoginInfo, but uses the getUserInfo endpoint.
     */
    private void requestUserInfo(Map<String, Object> map) {
        APIService.apiService.getUserInfo(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Writes into obj; the reply is passed on as received, without reading any field of the
     * ResponseObject.
     */
    private void requestResetPassword(Map<String, Object> map) {
        APIService.apiService.resetPassword(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Fills list with the whole ResponseObject, including its List<DataInfo>, with no filtering or
     * paging applied here.
     */
    private void requestUserIndex(Map<String, Object> map) {
        APIService.apiService.getUserIndex(map).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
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
     * Calls takeCode on the API and publishes into code, replacing any earlier sendVerifyCode
     * reply.
     */
    private void takeCodeMode(Map<String, Object> map) {
        APIService.apiService.takeCode(map).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    code.setValue(response.body());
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
     * Sends the caller's RequestBody to updateBackground; the UserInfo reply goes to background,
     * so it stays out of user.
     */
    private void requestBackground(RequestBody requestBody){
        APIService.apiService.updateBackground(requestBody).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    background.setValue(response.body());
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
     * Calls akeyLogin on the API and publishes into user on success.
     */
    private void aKyeLogin(Map<String, Object> map) {
        APIService.apiService.akeyLogin(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Calls fistTimeBind on the API; a non-null reply replaces user's current value.
     */
    private void fistTimeBindModel(Map<String, Object> map) {
        APIService.apiService.fistTimeBind(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Calls codeLogin on the API; a non-null reply replaces user's current value.
     */
    private void codeLoginMode(Map<String, Object> map) {
        APIService.apiService.codeLogin(map).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Publishes the updateUserInfo reply into obj.
     */
    private void requestUpdateInfo(Map<String, Object> map) {
        APIService.apiService.updateUserInfo(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Publishes the updatePhoneBind reply into obj.
     */
    private void requestPhoneBind(Map<String, Object> map) {
        APIService.apiService.updatePhoneBind(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Publishes the thirdAccountBind reply into obj.
     */
    private void requestThirdBind(Map<String, Object> map) {
        APIService.apiService.thirdAccountBind(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Publishes into cancelBind, the one field no other helper writes.
     */
    private void requestThirdCancelBind(Map<String, Object> map) {
        APIService.apiService.thirdAccountCancelBind(map).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                if (response.body() != null) {
                    cancelBind.setValue(response.body());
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
     * Uploads the caller's RequestBody through updatePortrait and publishes the UserInfo reply
     * into user.
     */
    private void requestPortrait(RequestBody requestBody) {
        APIService.apiService.updatePortrait(requestBody).enqueue(new Callback<ResponseObject<UserInfo>>() {
            @Override
            public void onResponse(Call<ResponseObject<UserInfo>> call, Response<ResponseObject<UserInfo>> response) {
                if (response.body() != null) {
                    user.setValue(response.body());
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
     * Publishes the newModifyPassword reply into obj.
     */
    private void newRequestModifyPassword(Map<String, Object> map) {
        APIService.apiService.newModifyPassword(map).enqueue(new Callback<ResponseObject<Object>>() {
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

    private void requestRegDevice(Map<String, Object> map) {
        APIService.apiService.regDevice(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Calls bindPhone on the API and publishes into obj.
     */
    private void bandPhonePush(Map<String, Object> map) {
        APIService.apiService.bindPhone(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Calls unBindPhone on the API and publishes into obj.
     */
    private void unBindPhone(Map<String, Object> map) {
        APIService.apiService.unBindPhone(map).enqueue(new Callback<ResponseObject<Object>>() {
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
     * Calls logOff on the API and publishes into obj. As with every helper here, an HTTP error
     * status produces the server-data-error toast rather than a listener call.
     */
    private void requestLogOff(Map<String, Object> map) {
        APIService.apiService.logOff(map).enqueue(new Callback<ResponseObject<Object>>() {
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
