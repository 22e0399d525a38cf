/*
 * Backs a screen that lists items by category, holding one LiveData per kind of server result plus
 * a fixed list of five categories and the currently chosen one. Each public getter creates its
 * LiveData on first use and, for most of them, starts an asynchronous request with the caller's
 * parameter map. The request callback later writes the response body into that same LiveData, so
 * observers get data only after the callback runs, and a repeated getter call returns the same
 * instance. Most request failures show a short toast through the application context, while the
 * follow and share/report calls stay silent.
 */
package com.example.wygxw.ui.home.nickname;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Classify;
import com.example.wygxw.bean.CollectionInfo;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.FollowInfo;
import com.example.wygxw.bean.HomeRecommendDataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.constant.APIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeNicknameViewModel extends ViewModel {
   /**
    * Created and loaded only once, in getRecommendedList; any later reload has to go through
    * loadRecommendedList.
    */
   private MutableLiveData<ResponseObject<HomeRecommendDataInfo>> recommendList;//推荐数据
   /**
    * recommends, hots and news are all filled from the same classify-data endpoint, so only the
    * request map decides what each one holds.
    */
   private MutableLiveData<ResponseObject<List<DataInfo>>> recommends;//推荐数据
   private MutableLiveData<ResponseObject<List<DataInfo>>> hots;//热门数据
   private MutableLiveData<ResponseObject<List<DataInfo>>> news;//最新数据
   private MutableLiveData<ResponseObject<FollowInfo>> careAbout;//是否关注
   /**
    * Stays null until getCurrentNicknameClassify runs, and that getter seeds it with the first
    * category.
    */
   private MutableLiveData<Classify> currentNicknameClassify;//当前网名类别
   private List<Classify> nicknameClassifyList;//网名类别列表
   private MutableLiveData<ResponseObject<List<Label>>> labelList;//标签列表
   private MutableLiveData<ResponseObject<CollectionInfo>> collection;//收藏
   private MutableLiveData<ResponseObject<Object>> object;//分享举报

   public HomeNicknameViewModel() {
   }

   /**
    * Built lazily on the first call and reused afterwards, so every caller shares the same list
    * object and the same Classify instances. The order is fixed, and index 0 is the default
    * selection used by getCurrentNicknameClassify.
    */
   public List<Classify> getNicknameClassifyList() {
      if (nicknameClassifyList == null) {
         nicknameClassifyList = new ArrayList<>();
         // The loop index picks the name and id, and any index past 3 falls into the final branch,
         // so raising the bound would only add copies of the last entry.
         for (int i = 0; i < 5; i++) {
            Classify classify = new Classify();
            if (i == 0) {
               classify.setName("全部网名");
               classify.setId(2);
            } else if (i == 1) {
               classify.setName("情侣网名");
               classify.setId(7);
            } else if (i == 2) {
               classify.setName("女生网名");
               classify.setId(52);
            } else if (i == 3) {
               classify.setName("男生网名");
               classify.setId(53);
            } else {
               classify.setName("英文网名");
               classify.setId(8);
            }
            nicknameClassifyList.add(classify);
         }
      }
      return nicknameClassifyList;
   }

   public LiveData<Classify> getCurrentNicknameClassify() {
      if (currentNicknameClassify == null) {
         currentNicknameClassify = new MutableLiveData<>();
         // Defaults the selection to list index 0, the entry with id 2.
         currentNicknameClassify.setValue(getNicknameClassifyList().get(0));
      }
      return currentNicknameClassify;
   }

   /**
    * Must come after getCurrentNicknameClassify, because the field is created there; calling this
    * first hits a null reference. LiveData.setValue also has to run on the main thread.
    */
   public void setCurrentNicknameClassify(Classify currentNicknameClassify) {
      this.currentNicknameClassify.setValue(currentNicknameClassify);
   }

   /**
    * Creates the LiveData once but starts a new request on every call, so observers of the
    * returned object see one update per successful call.
    */
   public LiveData<ResponseObject<List<Label>>> getLabelList(Map<String, Object> map) {
      if (labelList == null) {
         labelList = new MutableLiveData<>();
      }
      loadLabelList(map);
      return labelList;
   }

   /**
    * Unlike getLabelList, this loads only when the LiveData is first created, and later calls with
    * a different map just return the cached value.
    */
   public LiveData<ResponseObject<HomeRecommendDataInfo>> getRecommendedList(Map<String, Object> map) {
      if (recommendList == null) {
         recommendList = new MutableLiveData<>();
         loadRecommendedList(map);
      }
      return recommendList;
   }

   /**
    * Reloads on every call, the same as getNew.
    */
   public LiveData<ResponseObject<List<DataInfo>>> getRecommended(Map<String, Object> map) {
      if (recommends == null) {
         recommends = new MutableLiveData<>();
      }
      loadRecommends(map);
      return recommends;
   }

   /**
    * Loads only on first creation, the same as getRecommendedList; call loadHots to refresh with a
    * new map.
    */
   public LiveData<ResponseObject<List<DataInfo>>> getHot(Map<String, Object> map) {
      if (hots == null) {
         hots = new MutableLiveData<>();
         loadHots(map);
      }
      return hots;
   }

   public LiveData<ResponseObject<List<DataInfo>>> getNew(Map<String, Object> map) {
      if (news == null) {
         news = new MutableLiveData<>();
      }
      loadNews(map);
      return news;
   }

   /**
    * Each call sends a new collection request with the given map and returns the shared LiveData
    * that will receive its result.
    */
   public LiveData<ResponseObject<CollectionInfo>> getCollection(Map<String, Object> map) {
      if (collection == null) {
         collection = new MutableLiveData<>();
      }
      loadCollection(map);
      return collection;
   }

   /**
    * Sends the follow request on every call; a null body or a network failure leaves the LiveData
    * unchanged and shows nothing.
    */
   public LiveData<ResponseObject<FollowInfo>> careAboutState(Map<String, Object> map) {
      if (careAbout == null) {
         careAbout = new MutableLiveData<>();
      }
      goCareAbout(map);
      return careAbout;
   }

   /**
    * Follows the same pattern for the share/report request, whose result is kept untyped as
    * ResponseObject<Object>.
    */
   public LiveData<ResponseObject<Object>> shareReport(Map<String, Object> map) {
      if (object == null) {
         object = new MutableLiveData<>();
      }
      requestShareReport(map);
      return object;
   }

   /**
    * Publishes the server label list with three fixed tabs placed in front of it.
    */
   private void loadLabelList(Map<String, Object> body) {
      APIService.apiService.getLabelList(body).enqueue(new Callback<ResponseObject<List<Label>>>() {
         @Override
         public void onResponse(Call<ResponseObject<List<Label>>> call, Response<ResponseObject<List<Label>>> response) {
            // A null body leaves the list unchanged and shows no message. The three fixed tabs then
            // never appear. A failed request says so in a toast.
            if (response.body() != null) {
               // Prepend the three fixed tabs before the server labels
               for (int i = 0; i < 3; i++) {
                  Label label = new Label();
                  if ((i) == 0) {
                     label.setName("推荐");
                  } else if ((i) == 1) {
                     label.setName("好评");
                  } else {
                     label.setName("刚刚");
                  }
                  // Inserting at i in ascending order keeps the fixed tabs in loop order and
                  // shifts the server labels back. For example, server data [A, B] becomes [tab0,
                  // tab1, tab2, A, B], so server labels start at index 3. The response's own list
                  // is changed in place.
                  response.body().getData().add(i, label);
               }
               // setValue requires the main thread, so this relies on the callback being delivered
               // there.
               labelList.setValue(response.body());
            }
         }

         @Override
         public void onFailure(Call<ResponseObject<List<Label>>> call, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Public, so a caller can refresh with a new map; it writes into recommendList, so
    * getRecommendedList must have run first or the callback meets a null field.
    */
   public void loadRecommendedList(Map<String, Object> body) {
      APIService.apiService.getRecommendList(body).enqueue(new Callback<ResponseObject<HomeRecommendDataInfo>>() {
         @Override
         public void onResponse(Call<ResponseObject<HomeRecommendDataInfo>> call, Response<ResponseObject<HomeRecommendDataInfo>> response) {
            // Retrofit leaves body() null on a non-2xx status, so an HTTP error lands in this
            // server-data toast, while onFailure covers transport and conversion errors.
            if (response.body() != null) {
               recommendList.setValue(response.body());
            } else {
               Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<ResponseObject<HomeRecommendDataInfo>> call, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Uses the same endpoint as loadHots and loadNews and sends its result to recommends, which
    * getRecommended must have created first.
    */
   public void loadRecommends(Map<String, Object> body) {
      APIService.apiService.getClassifyDataList(body).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
         @Override
         public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
            if (response.body() != null) {
               recommends.setValue(response.body());
            } else {
               Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Writes into hots; after the first getHot call, callers refresh by calling this directly.
    */
   public void loadHots(Map<String, Object> body) {
      APIService.apiService.getClassifyDataList(body).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
         @Override
         public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
            if (response.body() != null) {
               hots.setValue(response.body());
            } else {
               Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Fills news and sends the map that getNew received unchanged.
    */
   public void loadNews(Map<String, Object> body) {
      APIService.apiService.getClassifyDataList(body).enqueue(new Callback<ResponseObject<List<DataInfo>>>() {
         @Override
         public void onResponse(Call<ResponseObject<List<DataInfo>>> call, Response<ResponseObject<List<DataInfo>>> response) {
            if (response.body() != null) {
               news.setValue(response.body());
            } else {
               Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<ResponseObject<List<DataInfo>>> call, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * The result replaces any earlier collection value, so observers see only the latest response.
    */
   public void loadCollection(Map<String, Object> body) {
      APIService.apiService.collection(body).enqueue(new Callback<ResponseObject<CollectionInfo>>() {
         @Override
         public void onResponse(Call<ResponseObject<CollectionInfo>> call, Response<ResponseObject<CollectionInfo>> response) {
            if (response.body() != null) {
               collection.setValue(response.body());
            } else {
               Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
            }
         }

         @Override
         public void onFailure(Call<ResponseObject<CollectionInfo>> call, Throwable t) {
            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Shows no toast on either path, unlike the loaders above.
    */
   public void goCareAbout(Map<String, Object> body) {
      APIService.apiService.careAbout(body).enqueue(new Callback<ResponseObject<FollowInfo>>() {
         @Override
         public void onResponse(Call<ResponseObject<FollowInfo>> call, Response<ResponseObject<FollowInfo>> response) {
            if (response.body() != null) {
               careAbout.setValue(response.body());
            }
         }

         // Empty handler, so a failure produces no value and no message.
         @Override
         public void onFailure(Call<ResponseObject<FollowInfo>> call, Throwable t) {
         }
      });
   }

   /**
    * Private, so it only runs through shareReport, which creates object first.
    */
   private void requestShareReport(Map<String, Object> body) {
      APIService.apiService.shareReport(body).enqueue(new Callback<ResponseObject<Object>>() {
         @Override
         public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
            if (response.body() != null) {
               object.setValue(response.body());
            }
         }

         // Empty handler, so a failed request leaves object at its previous value.
         @Override
         public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {
         }
      });
   }
}
