/*
 * Shows one text post in detail: it reads a DataInfo and a list position from the launching
 * Intent, fetches the full post through DetailViewModel, and fills in the header, image grid,
 * labels, counters and a recommendation list of at most five items. Follow, collect, share report,
 * save report and delete each refill the one shared map, sign it and call a view model, and a
 * per-action flag means the returned LiveData is observed only on the first call. Follow and
 * collect results are posted as UpdateListEvent with the original position, and a successful
 * delete posts DelEvent and finishes the screen. Saving captures the image grid as a bitmap and
 * writes it as a JPEG, with a watermark unless the user has a nonzero isVip value or a reward
 * video ad succeeds. Previous and next stay on this screen: they swap the post id and fetch again.
 */
package com.example.wygxw.ui.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.bean.UserInfo;
import com.example.wygxw.csjad.VideoAdManager;
import com.example.wygxw.databinding.TxtDetailActivityBinding;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.DetailRecommendTxtAdapter;
import com.example.wygxw.ui.adapter.DetailTxtGridImgAdapter;
import com.example.wygxw.ui.common.PreviewImgListActivity;
import com.example.wygxw.ui.common.WebViewActivity;
import com.example.wygxw.ui.home.PostersToolActivity;
import com.example.wygxw.ui.label.LabelTxtActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.CustomDialog;
import com.example.wygxw.ui.widget.CustomShareBoard;
import com.example.wygxw.ui.widget.FlowLayout;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.ui.widget.TheCommonlyUsed;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.ImageUtils;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.RelativeDateFormat;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.StatusBarUtil;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.DetailViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TxtDetailActivity extends BaseActivity {

    /**
     * Starts as the copy passed in the Intent, whose id and classifyId drive the first request,
     * and is then replaced by the server's object on every successful fetch. Listeners read this
     * field when they fire, so they always act on the latest post.
     */
    private DataInfo dataInfo;
    private Context context;
    private DetailViewModel model;
    private TheCommonlyUsed theCommonlyUsed;
    /**
     * Index of the post in the list that opened this screen, defaulting to 0. It is sent back in
     * every UpdateListEvent so the receiver can find the row.
     */
    private int position;

    /**
     * Index 0 is the loading view and index 1 is the no-network view, in the order given here.
     * Other code picks them by these indexes.
     */
    @BindViews({R.id.loading_data,R.id.no_network})
    List<LinearLayout> goneViews;

    private FollowFansViewModel followFansViewModel;
    /**
     * addFlag, cancelFlag, detailFlag and shareFlag record whether the matching request's LiveData
     * already has an observer. Once a flag is set, later calls only trigger the request and add no
     * new observer.
     */
    private boolean addFlag;
    private boolean cancelFlag;
    private boolean detailFlag;
    private boolean shareFlag;
    private CommonViewModel commonViewModel;
    private boolean delFlag;
    private CustomDialog loadingDialog;
    private CustomDialog deleteDialog;
    private CustomDialog.Builder builder;
    VideoAdManager videoAdManager;
    private TxtDetailActivityBinding binding;
    private PopupWindow savePop;
    /**
     * Snapshot of the image grid's drawing cache, taken on the first save tap and reused until
     * previous or next clears it. The ad callbacks read this field when they run, not when they
     * were created.
     */
    private Bitmap bitmap;


    private CollectViewModel collectViewModel;
    private boolean addCollectFlag;
    private boolean cancelCollectFlag;

    CustomDialog.Builder adBuilder;
    /**
     * Created once in initHeader but not shown there; it is shown only when the user picks the
     * reward video option and is dismissed in both ad callbacks.
     */
    CustomDialog loadingAdDialog;

    @Override
    protected void setContentView() {
        // The view binding is inflated and set as the content view before ButterKnife.bind, so the
        // @BindViews and @OnClick targets already exist in the view tree when they are bound.
        binding = TxtDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void setControl() {

        // The post passed in by the caller; initHeader and setTxtParams read it before any network
        // data arrives, so a launch without this extra cannot build the screen.
        dataInfo = (DataInfo) getIntent().getSerializableExtra("dataInfo");
        position = getIntent().getIntExtra("position", 0);
        model = new ViewModelProvider(this).get(DetailViewModel.class);
        theCommonlyUsed = new TheCommonlyUsed();
        // With no network, only the no-network view is shown and the header, request and ad
        // manager are left unset. requestAgain sets them up later.
        if (Tools.isNetworkConnected(context)) {
            initHeader();
            getTxtDetail();
            initVideoAdManager();
        } else {
            ToastUtils.gravityToast(context,R.string.nonet_exception);
            goneViews.get(1).setVisibility(View.VISIBLE);
            goneViews.get(0).setVisibility(View.GONE);
        }

    }

    /**
     * The reward video callbacks decide the watermark: success saves without one, failure saves
     * with one. Either way the non-cancelable loading dialog is dismissed first, so the screen is
     * not left blocked.
     */
    private void initVideoAdManager() {
            videoAdManager = new VideoAdManager(this, new VideoAdManager.CallBack() {
                @Override
                public void success() {
                    if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                        loadingAdDialog.dismiss();
                    }
                    saveImage(false,bitmap);
                }

                @Override
                public void fail() {
                    if (loadingAdDialog != null && loadingAdDialog.isShowing()) {
                        loadingAdDialog.dismiss();
                    }
                    saveImage(true,bitmap);

                }
            });
    }

    private void loadingAdDialog(){
        adBuilder = new CustomDialog.Builder(context);
        adBuilder.setType(3);
        adBuilder.setContent(getString(R.string.loading_data_content));
        loadingAdDialog = adBuilder.create();
        loadingAdDialog.setCancelable(false);
    }

    /**
     * Sets up the title bar, the click listeners, the content id line, the make-same entry and
     * both RecyclerViews from the Intent's post. It runs again on each retry, which replaces the
     * listeners and the recommend adapter.
     */
    private void initHeader() {
        loadingAdDialog();
        binding.includeTitle.titleRl.setBackgroundColor(getResources().getColor(R.color.white_and_transparent));
        StatusBarUtil.setStatusColor(this, true, false, R.color.white);
        binding.includeTitle.rightImg.setVisibility(View.VISIBLE);
        binding.includeTitle.rightImg.setImageResource(R.drawable.transparent_more);
        binding.includeTitle.backImg.setImageResource(R.drawable.transparent_return);
        // Sets the status bar from the passed-in post first; getTxtDetail calls statusType again
        // once the server's post arrives.
        statusType(dataInfo);
        binding.includeTitle.userPortraitSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userId", dataInfo.getUserId());
                startActivity(intent);
            }
        });
        binding.includeTitle.followBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to the login screen with the action
                // "TxtDetailActivity" instead of following.
                if (MyApplication.getInstance().userInfo == null) {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    intent.setAction("TxtDetailActivity");
                    startActivity(intent);
                } else {
                    // An author whose name equals the log_off_name string cannot be followed; the
                    // toast appears and no request is sent.
                    if (dataInfo.getUserName().equals(context.getString(R.string.log_off_name))) {
                        ToastUtils.gravityToast(context, R.string.log_off_tip);
                        return;
                    }
                    // Follow state 0 leads to addFollow; states 1 and 2 both lead to cancelFollow,
                    // so any value outside 0 to 2 does nothing.
                    if (dataInfo.getIsFollow() == 0) {
                        addFollow(dataInfo.getUserId());
                    } else if (dataInfo.getIsFollow() == 1) {
                        cancelFollow(dataInfo.getUserId());
                    } else if (dataInfo.getIsFollow() == 2) {
                        cancelFollow(dataInfo.getUserId());
                    }
                }
            }
        });

        binding.saveImageToCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid is captured only when no snapshot exists, so repeated taps reuse the
                // first capture until previous or next clears it.
                if(bitmap == null){
                    binding.gridView.setDrawingCacheEnabled(true);
                    binding.gridView.buildDrawingCache();
                    bitmap  = binding.gridView.getDrawingCache();
                }
                // Only a logged-in user with a nonzero isVip value saves directly without a
                // watermark. Everyone else, logged out included, gets the save options popup.
                if( MyApplication.getInstance().userInfo != null) {
                    if (MyApplication.getInstance().userInfo.getIsVip() != 0) {
                        saveImage(false,bitmap);
                    } else {
                        savePop();
                    }
                } else {
                    savePop();
                }
            }
        });

        //上,下
        binding.previous.setOnClickListener(getOnClickListener);
        // Both arrows share getOnClickListener, which tells them apart by view id.
        binding.next.setOnClickListener(getOnClickListener);
        //关注
        binding.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same follow logic as the title bar's follow icon, but with a plain Toast for the
                // log-off case.
                if (MyApplication.getInstance().userInfo == null) {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    intent.setAction("TxtDetailActivity");
                    startActivity(intent);
                } else {
                    if (dataInfo.getUserName().equals(getString(R.string.log_off_name))) {
                        Toast.makeText(context, getString(R.string.log_off_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (dataInfo.getIsFollow() == 0) {
                        addFollow(dataInfo.getUserId());
                    } else if (dataInfo.getIsFollow() == 1) {
                        cancelFollow(dataInfo.getUserId());
                    } else if (dataInfo.getIsFollow() == 2) {
                        cancelFollow(dataInfo.getUserId());
                    }
                }

            }
        });

        //复制内容
        binding.copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whichever of contentOne and contentTwo are non-empty, joined with no
                // separator when both are present. If both are empty the clipboard is left as it
                // was, but the copy report and the toast still happen.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (!TextUtils.isEmpty(dataInfo.getContentOne()) && TextUtils.isEmpty(dataInfo.getContentTwo())) {
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", dataInfo.getContentOne()));
                } else if (TextUtils.isEmpty(dataInfo.getContentOne()) && !TextUtils.isEmpty(dataInfo.getContentTwo())) {
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", dataInfo.getContentTwo()));
                } else if (!TextUtils.isEmpty(dataInfo.getContentOne()) && !TextUtils.isEmpty(dataInfo.getContentTwo())) {
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", dataInfo.getContentOne() + dataInfo.getContentTwo()));
                }
                // Copy is reported as type "3" with isHaveClassId false, so no image url is added
                // to the report.
                saveReport("3", false);
                ToastUtils.gravityToast(context,R.string.yet_copy);
            }
        });

        //获取数据ID
        String id = String.valueOf(dataInfo.getId());
        // Shows the id between the content_id and long_press_copy strings. The long-press handler
        // copies only the bare id and returns false, leaving the long press unconsumed.
        if (id != null && !id.isEmpty()) {
            binding.dataIdTv.setText(String.format("%s%s%s", getResources().getString(R.string.content_id), id, getResources().getString(R.string.long_press_copy)));
            binding.dataIdTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", id));
                    ToastUtils.gravityToast(context, R.string.yet_copy);
                    return false;
                }
            });
        }

        //同款
        if(dataInfo.getContentType() == 3){
            // Only content type 3 gets the make-same entry. It passes contentOne as "txt",
            // contentTwo as "txt1" and the first image as "url", each only when present. For every
            // other type the view is hidden.
            binding.madeSameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TxtDetailActivity.this,PostersToolActivity.class);
                    if(!dataInfo.getContentOne().isEmpty()){
                        intent.putExtra("txt",dataInfo.getContentOne());
                    }

                    if(!dataInfo.getContentTwo().isEmpty()){
                        intent.putExtra("txt1",dataInfo.getContentTwo());
                    }
                    if(dataInfo.getImages().size() > 0){
                        intent.putExtra("url",dataInfo.getImages().get(0).toString());
                    }
                    startActivity(intent);
                }
            });
        }else{
            binding.madeSameTv.setVisibility(View.GONE);
        }


        // The grid starts with three columns; getTxtDetail replaces the layout manager once it
        // knows how many images the post has.
        binding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 3));
        binding.gridView.setHasFixedSize(true);
        binding.gridView.setNestedScrollingEnabled(false);

        binding.recommendView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        binding.recommendView.setHasFixedSize(true);
        binding.recommendView.setNestedScrollingEnabled(false);
        // Recommended posts are separated by a 1 dp gray_f4 divider.
        binding.recommendView.addItemDecoration(new RecycleGridItemDecoration.Builder(context).size(Tools.dip2px(context, 1)).color(R.color.gray_f4).build());
        detailRecommendTxtAdapter = new DetailRecommendTxtAdapter(context, R.layout.detail_recommend_txt_list_item);
        binding.recommendView.setAdapter(detailRecommendTxtAdapter);
        detailRecommendTxtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The local dataInfo is the tapped recommendation, which takes on the current
                // post's content type before being passed. No position extra is added, so the new
                // screen reads the default 0.
                Intent intent = new Intent(context, TxtDetailActivity.class);
                DataInfo dataInfo = recommends.get(position);
                dataInfo.setContentType(TxtDetailActivity.this.dataInfo.getContentType());
                intent.putExtra("dataInfo", dataInfo);
                startActivity(intent);
            }
        });


        // The line image is hidden when the post has an image list, even an empty one, and shown
        // only when the list is null; getTxtDetail sets it again from the image count.
        if (this.dataInfo != null) {
            if (this.dataInfo.getImages() != null) {
                binding.lineImg.setVisibility(View.GONE);
            } else {
                binding.lineImg.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills the author block from the fetched post: portrait, VIP tag, nickname, release time and
     * classify label. The portrait and nickname both open the author's user page.
     */
    private void setHeaderValue() {
        if (dataInfo.getPortrait() != null) {
            Uri uri = Uri.parse(dataInfo.getPortrait());
            binding.portrait.setImageURI(uri);
        }

        if (dataInfo.getIsVip() == 1) {
            binding.vipTagImg.setVisibility(View.VISIBLE);
        } else {
            binding.vipTagImg.setVisibility(View.GONE);
        }

        binding.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userId", dataInfo.getUserId());
                startActivity(intent);
            }
        });

        if (dataInfo.getUserName() != null) {
            binding.userNickname.setText(dataInfo.getUserName());
        }

        binding.userNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userId", dataInfo.getUserId());
                startActivity(intent);
            }
        });

        // releaseTime is cast to long before being multiplied by 1000 to turn seconds into
        // milliseconds. In int arithmetic a value such as 1,700,000,000 times 1000 would pass
        // 2,147,483,647; as a long it gives 1,700,000,000,000 ms.
        binding.releaseTime.setText(RelativeDateFormat.format(new Date((long) dataInfo.getReleaseTime() * 1000)));
        binding.classifyLabel.setText(dataInfo.getClassifyName());
        binding.classifyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the classify's label list with label id 0, whereas a tap on a label tag
                // passes that label's own id.
                Intent intent = LabelTxtActivity.newIntent(context, dataInfo.getClassifyId(), 0, dataInfo.getClassifyName());
                startActivity(intent);
            }
        });



    }

    //根据图片状态设置状态栏字体颜色
    private void statusType(DataInfo dataInfo) {
        // A null or empty image list uses one status bar setting and a non-empty list uses the
        // other; only the third argument differs.
        if (dataInfo.getImages()!=null){
            if (dataInfo.getImages().size() == 0) {//无图文

                StatusBarUtil.setStatusColor(this, true, true, R.color.white);
            } else {
                StatusBarUtil.setStatusColor(this, true, false, R.color.white);
            }
        }else{
            StatusBarUtil.setStatusColor(this, true, true, R.color.white);
        }

    }

    private DetailRecommendTxtAdapter detailRecommendTxtAdapter;
    /**
     * One map is shared by every request builder. Each setXxxParams clears it and refills it, so a
     * request's parameters are valid only until the next builder runs.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Used for the first load, for retry and for previous/next. The first call registers the
     * observer that fills the screen; later calls only fire the request through the view model.
     */
    private void getTxtDetail() {
        setTxtParams();

        if (!detailFlag) {
            model.getRaiseDetail(map).observe(this, new Observer<ResponseObject<DataInfo>>() {

                @Override
                public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                    // The flag is set on the first response of any kind, so from then on
                    // getTxtDetail stops registering observers.
                    detailFlag = true;
                    if (dataInfoResponseObject.getCode() == 0) {
                        dataInfo = dataInfoResponseObject.getData();
                        if (dataInfo != null) {
                            setHeaderValue();
                            statusType(dataInfo);
                            int spanCount;
                            String type = "";
                            boolean isHaveClassId;
                            // Only content type 3 counts as having a class id; types 4 and others
                            // both give false. The value is passed to the grid adapter.
                            if(dataInfo.getContentType() == 3){
                                isHaveClassId = true;
                            }else if(dataInfo.getContentType() == 4){
                                isHaveClassId = false;
                            }else{
                                isHaveClassId = false;
                            }

                            // Image count picks the grid: 1 image gives one column with type
                            // "one"; 0 images gives one column with the line image shown; 2 or
                            // more give three columns with type "". For example, 4 images give a
                            // 3-column grid.
                            if (dataInfo.getImages().size() == 1) {
                                spanCount = 1;
                                type = "one";
                                binding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, spanCount));
                                binding.lineImg.setVisibility(View.GONE);
                            } else if (dataInfo.getImages().size() == 0) {
                                spanCount = 1;
                                binding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, spanCount));
                                binding.lineImg.setVisibility(View.VISIBLE);

                            } else {
                                spanCount = 3;
                                binding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, spanCount));

                            }

                            // A new adapter is built on every load, so after previous or next the
                            // old post's images are not kept. It gets the layout, the type chosen
                            // above, the Intent's "type" extra and isHaveClassId.
                            detailTxtGridImgAdapter = new DetailTxtGridImgAdapter(context, R.layout.detail_txt_img_item, type,getIntent().getStringExtra("type"),isHaveClassId);
                            detailTxtGridImgAdapter.openLoadAnimation();
                            binding.gridView.setAdapter(detailTxtGridImgAdapter);

                            // The preview click is wired only when images exist; it passes the
                            // whole post and the tapped index to PreviewImgListActivity.
                            if (dataInfo.getImages().size() != 0) {
                                detailTxtGridImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(context, PreviewImgListActivity.class);
                                        intent.putExtra("dataInfo", dataInfo);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });
                            }
                            // The adapter is given the post object itself as its item.
                            detailTxtGridImgAdapter.addData(dataInfo);
                            // Kept for the title bar's share button, which refuses to open the
                            // share board while this is null.
                            shareInfo = dataInfo.getShareInfo();
                            createLabel(dataInfo.getLabelList());
                            // Hides the loading view only after a successful fetch with data; on
                            // an error code the loading view stays.
                            goneViews.get(0).setVisibility(View.GONE);

                            List<DataInfo> newRecommends = dataInfo.getRecommendList();
                            recommends.clear();
                            // At most five recommendations are kept. For example, 8 items from the
                            // server give items 0 to 4; 3 items are all kept.
                            if (newRecommends.size() > 5) {
                                for (int i = 0; i < 5; i++) {
                                    recommends.add(newRecommends.get(i));
                                }
                            } else {
                                recommends.addAll(newRecommends);
                            }
                            // recommends is cleared and refilled above. If the adapter reports
                            // loading it is only notified; otherwise the list is passed to it with
                            // setNewData.
                            if (detailRecommendTxtAdapter.isLoading()) {
                                detailRecommendTxtAdapter.notifyDataSetChanged();
                            } else {
                                detailRecommendTxtAdapter.setNewData(recommends);
                            }

                            // Picks the follow icon for states 0, 1 and 2 on the lower follow
                            // button only; the title bar icon keeps whatever it showed before.
                            if (dataInfo.getIsFollow() == 0) {
                                binding.followBtn.setImageResource(R.drawable.follow_no_icon);
                            } else if (dataInfo.getIsFollow() == 1) {
                                binding.followBtn.setImageResource(R.drawable.follow_has_icon);
                            } else if (dataInfo.getIsFollow() == 2) {
                                binding.followBtn.setImageResource(R.drawable.follow_each_icon);
                            }

                            // A zero collect count hides the counter rather than showing "0"; the
                            // comment count below works the same way.
                            if (dataInfo.getCollectNum() != 0) {
                                binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));
                                binding.likeNumTv.setVisibility(View.VISIBLE);
                            } else {
                                binding.likeNumTv.setText("");
                                binding.likeNumTv.setVisibility(View.GONE);
                            }


                            if (dataInfo.getCommentNum() != 0) {
                                binding.commentCountTv.setVisibility(View.VISIBLE);
                                binding.commentCountTv.setText(dataInfo.getCommentNum()+"");
                            } else {
                                binding.commentCountTv.setText("");
                                binding.commentCountTv.setVisibility(View.GONE);
                            }

                            binding.collect.setSelected(dataInfo.getIsCollect() == 1);
                            // A row's comment button opens this screen with the "comment" action:
                            // the comments open once, when the post has loaded.
                            if ("comment".equals(getIntent().getAction())) {
                                // Clearing the action means later reloads, such as previous or
                                // next, do not open the comment popup again.
                                getIntent().setAction(null);
                                theCommonlyUsed.commentPop(context, getWindow(), dataInfo, model, getWindow().getDecorView().getRootView(), getSupportFragmentManager());
                            }

                        }

                    } else {
                        // On a non-zero code only the server message is shown; the current content
                        // and views stay as they were.
                        Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            model.getRaiseDetail(map);
        }
    }

    /**
     * Writes the bitmap into the album folder after runtime permission is granted. It then asks
     * the media scanner to index the file and reports the save to the server.
     */
    private void saveScreenShot(Bitmap bitmap) {
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Every requested permission must be granted; a partial grant shows the
                        // toast and saves nothing.
                        if (!all) {
                            ToastUtils.gravityToast(context,"需要您赋予权限才能访问您的相册");
                            return;
                        }


                        File file = FileUtils.getAlbumDir("我要头像");
                        // The file name is the current time in milliseconds plus ".jpg", so two
                        // saves in the same millisecond would give the same name.
                        String imgName = System.currentTimeMillis() + ".jpg";
                        file = new File(file, imgName);
                        try {
                            OutputStream stream = new FileOutputStream(file);
                            // Quality 100 is the highest JPEG quality the library accepts, which
                            // keeps the most detail at the cost of file size.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.close();
                            // The scan broadcast is what makes the new file show up in gallery
                            // apps without waiting for a later media scan.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            sendBroadcast(intent);
                            ToastUtils.gravityToast(context, R.string.save_image_success);
                            //上报保存
                             if(dataInfo.getContentType() == 3){
                                 // Save is reported as type "2". Content type 3 passes true, which
                                 // adds the first image's url to the report; type 4 passes false;
                                 // other types send no report.
                                 saveReport("2",true);
                             }else if(dataInfo.getContentType() == 4){
                                 saveReport("2",false);
                             }

                        } catch (Exception e) {

                        }


                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the app's permission settings page; any other
                        // denial only shows a toast.
                        if (never) {
                            ToastUtils.gravityToast(context,"需要您赋予权限才能访问您的相册");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context, permissions);
                        } else {
                            ToastUtils.gravityToast(context,"获取权限失败");
                        }
                    }

                });
    }

    /**
     * Builds the save/copy report parameters into the shared map and sends them through
     * CommonViewModel. Unlike the other actions it adds a new observer on every call.
     */
    private void saveReport(String type, boolean isHaveClassId){
        setSaveParams(dataInfo,type,isHaveClassId);
        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        }

        commonViewModel.saveReport(map).observe(this, new Observer<ResponseObject<Object>>() {
            @Override
            public void onChanged(ResponseObject<Object> objectResponseObject) {
                if (objectResponseObject.getCode() == 0) {
                    // shareFlag is shared with shareReport, so once any save report succeeds,
                    // shareReport stops adding observers of its own.
                    shareFlag = true;
                }

            }
        });

    }

    private ShareInfo shareInfo;

    /**
     * Rebuilds the label row from scratch on each load, so labels from a previous post never
     * remain. An empty list leaves the row empty.
     */
    private void createLabel(List<Label> labels) {

        // A single LayoutParams object is reused for every label; each label gets the same 8 dp
        // bottom and right margin.
        FlowLayout.LayoutParams mlp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        binding.labelFlow.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView txt = new TextView(context);
            Label label = labels.get(i);
            txt.setText(label.getName());
            txt.setBackground(context.getResources().getDrawable(R.drawable.label_tab_bg_selector_gray));
            txt.setTextSize(12);
            int p = Tools.dip2px(context, 7);
            int p2 = Tools.dip2px(context, 2);
            txt.setPadding(p, p2, p, p2);
            txt.setGravity(Gravity.CENTER);
            txt.setTextColor(ContextCompat.getColor(context, R.color.black_99));
            mlp.bottomMargin = mlp.rightMargin = Tools.dip2px(context, 8);
            txt.setLayoutParams(mlp);
            // Each label view's id is its index in the list: 0, 1, 2 and so on.
            txt.setId(i);
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A label tap opens the label list with the label's own classify id, id and
                    // classify name, which this listener keeps from the loop.
                    Intent intent = LabelTxtActivity.newIntent(context, label.getClassifyId(), label.getId(), label.getClassifyName());
                    startActivity(intent);
                }
            });


            binding.labelFlow.addView(txt);
        }


    }

    private DetailTxtGridImgAdapter detailTxtGridImgAdapter;
    private List<DataInfo> recommends = new ArrayList<>();

    /**
     * Handles two ButterKnife targets: the comment count area opens the comment popup, and the
     * retry button reloads.
     */
    @OnClick({R.id.no_network_retry, R.id.comment_count_rl})
    void onTry(View view) {
        switch (view.getId()) {
            case R.id.comment_count_rl:
                theCommonlyUsed.commentPop(context, getWindow(), dataInfo, model, getWindow().getDecorView().getRootView(), getSupportFragmentManager());

                break;
            case R.id.no_network_retry:
                requestAgain(goneViews.get(1));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading view, hides the no-network view and repeats the steps setControl skipped
     * while offline. The ad manager is created only if it is still missing, as when the screen was
     * first opened offline.
     */
    private void requestAgain(View view) {
        if (Tools.isNetworkConnected(TxtDetailActivity.this)) {
            goneViews.get(0).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            initHeader();
            getTxtDetail();
            if (videoAdManager == null) {
                initVideoAdManager();
            }
        } else {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the user and, on success, sets the follow state from the server's answer: 1 or 2
     * sets the icon on both follow buttons, and any other value leaves state and icons unchanged.
     * The event is still posted.
     */
    private void addFollow(int userId) {
        setFollowParams(userId);
        if (followFansViewModel == null) {
            followFansViewModel = ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }

        if (!addFlag) {
            followFansViewModel.addFollow(map).observe(this, new Observer<ResponseObject<UserInfo>>() {
                @Override
                public void onChanged(ResponseObject<UserInfo> userInfoResponseObject) {
                    addFlag = true;
                    if (userInfoResponseObject.getCode() == 0) {
                        // The state comes from the response's user object rather than being set to
                        // 1 locally, so a mutual follow shows as 2.
                        if (userInfoResponseObject.getData().getIsFollow() == 1) {
                            //已关注
                            dataInfo.setIsFollow(1);
                            binding.followBtn.setImageResource(R.drawable.follow_has_icon);
                            binding.includeTitle.followBtnIv.setImageResource(R.drawable.follow_has_icon);
                        } else if (userInfoResponseObject.getData().getIsFollow() == 2) {
                            //相互关注
                            dataInfo.setIsFollow(2);
                            binding.followBtn.setImageResource(R.drawable.follow_each_icon);
                            binding.includeTitle.followBtnIv.setImageResource(R.drawable.follow_each_icon);
                        }

                        // The event holds a reference to dataInfo, so the itemType and spanSize
                        // changes made for content type 3 just below still reach it before it is
                        // posted.
                        UpdateListEvent event = new UpdateListEvent();
                        event.setPosition(position);
                        event.setDataInfo(dataInfo);
                        if(dataInfo.getContentType() == 3){
                            dataInfo.setItemType(3);
                            dataInfo.setSpanSize(3);
                        }
                        EventBus.getDefault().post(event);

                    } else {
                        ToastUtils.gravityToast(context, userInfoResponseObject.getMessage());
                    }
                }
            });
        } else {
            followFansViewModel.addFollow(map);
        }

    }

    /**
     * Unfollows the author; on success the state becomes 0, both follow icons are reset and an
     * UpdateListEvent with the stored position is posted.
     */
    private void cancelFollow(int userId) {
        setFollowParams(userId);
        if (followFansViewModel == null) {
            followFansViewModel = ViewModelProviders.of(this).get(FollowFansViewModel.class);
        }
        if (!cancelFlag) {
            followFansViewModel.cancelFollow(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        dataInfo.setIsFollow(0);
                        binding.followBtn.setImageResource(R.drawable.follow_no_icon);
                        binding.includeTitle.followBtnIv.setImageResource(R.drawable.follow_no_icon);
                        UpdateListEvent event = new UpdateListEvent();
                        event.setPosition(position);
                        event.setDataInfo(dataInfo);
                        if(dataInfo.getContentType() == 3){
                            dataInfo.setItemType(3);
                            dataInfo.setSpanSize(3);
                        }
                        EventBus.getDefault().post(event);
                    } else {
                        Toast.makeText(context, objectResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            followFansViewModel.cancelFollow(map);

        }
    }

    /**
     * Collects the post. Code 0 and code 20007 both mark it collected and post the update, but
     * only code 0 adds 1 to the count. Code 20007 shows the server's message instead.
     */
    private void addCollect(int id) {
        setCollectPraiseParams(id);
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }

        if (!addCollectFlag) {

            collectViewModel.addCollect(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
                @Override
                public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                    addCollectFlag = true;
                    if (dataInfoResponseObject.getCode() == 0 || dataInfoResponseObject.getCode() == 20007) {
                        dataInfo.setIsCollect(1);
                        binding.collect.setSelected(true);
                        // A position of -1 means there is no list row to update, so no event is
                        // sent.
                        if (position != -1) {
                            UpdateListEvent event = new UpdateListEvent();
                            event.setPosition(position);
                            event.setDataInfo(dataInfo);
                            EventBus.getDefault().post(event);
                        }

                        if(dataInfoResponseObject.getCode() == 20007){
                            Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();

                        }else{
                            // The count is adjusted locally instead of being fetched again: for
                            // example 4 becomes 5 and the counter is made visible.
                            int likeNum = dataInfo.getCollectNum() + 1;
                            dataInfo.setCollectNum(likeNum);
                            binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));
                            binding.likeNumTv.setVisibility(View.VISIBLE);

                        }
                        // Both success codes show the popup that offers sharing to three
                        // platforms.
                        newCollectionPop();
                        ToastUtils.gravityToast(context,R.string.liek_success);

                    } else {
                        Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            });
        } else {
            collectViewModel.addCollect(map);
        }
    }

    /**
     * Uncollects the post and lowers the local count by 1. When the count reaches 0 (for example 1
     * becomes 0) the counter is hidden instead of showing "0".
     */
    private void cancelCollect(int id) {
        setCollectPraiseParams(id);
        if (collectViewModel == null) {
            collectViewModel = ViewModelProviders.of(this).get(CollectViewModel.class);
        }

        if (!cancelCollectFlag) {
            collectViewModel.cancelCollect(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    cancelCollectFlag = true;
                    if (objectResponseObject.getCode() == 0) {

                        dataInfo.setIsCollect(0);
                        binding.collect.setSelected(false);
                        int likeNum = dataInfo.getCollectNum() - 1;
                        dataInfo.setCollectNum(likeNum);
                        if (dataInfo.getCollectNum() == 0) {
                            binding.likeNumTv.setVisibility(View.GONE);
                        } else {
                            binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));
                        }

                        if (position != -1) {
                            UpdateListEvent event = new UpdateListEvent();
                            event.setPosition(position);
                            event.setDataInfo(dataInfo);
                            EventBus.getDefault().post(event);
                        }


                    }else{
                        ToastUtils.gravityToast(context,objectResponseObject.getMessage());
                    }

                }
            });
        } else {
            collectViewModel.cancelCollect(map);
        }
    }



    /**
     * Dispatches the ButterKnife clicks for back, share, collect, comment input, the title bar's
     * more button and special_issue; special_issue has no case, so tapping it does nothing here.
     */
    @OnClick({R.id.back_img, R.id.share_layout, R.id.collect_layout, R.id.comment_enter, R.id.right_img,R.id.special_issue})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // When the mark says the screen was opened from the web or a notice, both marks
                // are cleared and MainActivity is started with NEW_TASK and CLEAR_TOP before
                // finishing. This is the same logic as onBackPressed.
                if( MyApplication.getInstance().mark.isFromWeb() || MyApplication.getInstance().mark.isFromNotice()){
                    MyApplication.getInstance().mark.setFromWeb(false);
                    MyApplication.getInstance().mark.setFromNotice(false);
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.collect_layout:
                // Collecting needs a logged-in user. State 0 collects, 1 uncollects, and any other
                // value does nothing.
                if (MyApplication.getInstance().userInfo == null) {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    intent.setAction("TxtDetailActivity");
                    startActivity(intent);
                } else {

                    if (dataInfo.getIsCollect() == 0) {
                        addCollect(dataInfo.getId());
                    } else if (dataInfo.getIsCollect() == 1) {
                        cancelCollect(dataInfo.getId());
                    }

                }
                break;
            case R.id.comment_enter:               //评论输入框
                theCommonlyUsed.commentPop(context, getWindow(), dataInfo, model, getWindow().getDecorView().getRootView(), getSupportFragmentManager());

                break;
            // The title bar's board is built with both flags true and needs the saved shareInfo;
            // the bottom share button builds it with both false and has no such check.
            case R.id.right_img:
                if(shareInfo == null){
                    Toast.makeText(context, R.string.share_lose, Toast.LENGTH_SHORT).show();
                    return;
                }
                // All three board callbacks lead back here: a share reports it, delete calls
                // delCategory directly, and dialogDelete asks for confirmation first.
                CustomShareBoard customShareBoard = new CustomShareBoard(context, dataInfo, true, true);
                customShareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                customShareBoard.setAttributes(this);
                customShareBoard.setOnItemClick(new CustomShareBoard.CallBack() {
                    @Override
                    public void onShare() {
                        shareReport();
                    }

                    @Override
                    public void delete() {
                        delCategory();
                    }

                    @Override
                    public void dialogDelete() {
                        deleteDialog();
                    }
                });
                break;
            case R.id.share_layout:
                CustomShareBoard customShareBoard1 = new CustomShareBoard(context, dataInfo, false, false);
                customShareBoard1.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0));
                customShareBoard1.setAttributes(this);
                customShareBoard1.setOnItemClick(new CustomShareBoard.CallBack() {
                    @Override
                    public void onShare() {
                        shareReport();
                    }

                    @Override
                    public void delete() {
                        delCategory();
                    }

                    @Override
                    public void dialogDelete() {
                        deleteDialog();
                    }
                });

                break;
        }
    }

    /**
     * Sends the share report with the post id and classify id only; no user fields are added.
     */
    private void shareReport() {
        setShareParams(dataInfo);
        if (commonViewModel == null) {
            commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);
        }

        if (!shareFlag) {
            commonViewModel.shareReport(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    // The flag is set on any response, whatever its code.
                    shareFlag = true;
                }
            });
        } else {
            commonViewModel.shareReport(map);
        }


    }

    /**
     * Deletes the post. On code 0 it shows a toast, posts a DelEvent carrying the content type and
     * finishes. The loading dialog, if showing, is dismissed whatever the code.
     */
    private void delCategory() {
        setDelParams(dataInfo);
        // model is normally set in setControl; it is created here only if missing.
        if (model == null) {
            model = new ViewModelProvider(this).get(DetailViewModel.class);
        }
        if (!delFlag) {
            model.delCategory(map).observe(this, new Observer<ResponseObject<Object>>() {
                @Override
                public void onChanged(ResponseObject<Object> objectResponseObject) {
                    delFlag = true;
                    if (objectResponseObject.getCode() == 0) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        DelEvent event = new DelEvent();
                        event.setContentType(dataInfo.getContentType());
                        EventBus.getDefault().post(event);

                        finish();
                    }

                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                }
            });
        } else {
            model.delCategory(map);

        }


    }

    /**
     * Creates a new cancelable loading dialog and shows it at once; delCategory dismisses it when
     * the response comes back.
     */
    private void loadingDialog() {
        builder = new CustomDialog.Builder(context);
        builder.setType(3);
        builder.setContent(getString(R.string.verify_loading));

        loadingDialog = builder.create();
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    /**
     * Asks for confirmation with a type 14 dialog. Its delete view dismisses the dialog, shows the
     * loading dialog and then runs delCategory.
     */
    private void deleteDialog() {

        builder = new CustomDialog.Builder(context);
        builder.setType(14);
        deleteDialog = builder.create();

        // findViewById is called on the dialog right after create(), so the delete view must be
        // part of the type 14 layout.
        TextView deletes = deleteDialog.findViewById(R.id.delete);
        deletes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteDialog.dismiss();
                loadingDialog();

                delCategory();
            }
        });

        deleteDialog.setCancelable(true);
        deleteDialog.show();

    }

    /**
     * Detail request parameters: timestamp in seconds, app id, version, post id and classify id,
     * plus token, user name and user id only when logged in.
     */
    private void setTxtParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName
        );
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken()
            );
            map.put("userName", MyApplication.getInstance().userInfo.getUserName()
            );
            map.put("userId", MyApplication.getInstance().userInfo.getUserId()
            );
        }

        // The sign is computed last, over every entry already in the map, so any parameter added
        // after this line would not be covered by it.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Follow and unfollow parameters, with the target user as toUid; both actions use the same
     * builder.
     */
    private void setFollowParams(int userId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName
        );
        map.put("toUid", userId
        );
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken()
            );
            map.put("userName", MyApplication.getInstance().userInfo.getUserName()
            );
            map.put("userId", MyApplication.getInstance().userInfo.getUserId()
            );
        }

        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Collect and uncollect parameters; the post id comes from the argument, but classId is always
     * taken from the current dataInfo.
     */
    private void setCollectPraiseParams(int id) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName
        );
        map.put("id", id
        );
        map.put("classId", dataInfo.getClassifyId()
        );
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken()
            );
            map.put("userName", MyApplication.getInstance().userInfo.getUserName()
            );
            map.put("userId", MyApplication.getInstance().userInfo.getUserId()
            );
        }

        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Share report parameters: the base fields, post id and classify id, then the sign.
     */
    private void setShareParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName
        );
        map.put("id", dataInfo.getId()
        );
        map.put("classId", dataInfo.getClassifyId()
        );
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Delete parameters: the same fields as the detail request, built from the given post.
     */
    private void setDelParams(DataInfo dataInfo) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName
        );
        map.put("id", dataInfo.getId()
        );
        map.put("classId", dataInfo.getClassifyId()
        );
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken()
            );
            map.put("userName", MyApplication.getInstance().userInfo.getUserName()
            );
            map.put("userId", MyApplication.getInstance().userInfo.getUserId()
            );
        }

        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Save/copy report parameters. The action type ("2" for save, "3" for copy) is added last
     * before the sign, and the first image url only when isHaveClassId is true.
     */
    private void setSaveParams(DataInfo dataInfo,String type,boolean isHaveClassId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName
        );

        if( MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken()
            );
            map.put("userName", MyApplication.getInstance().userInfo.getUserName()
            );
            map.put("userId", MyApplication.getInstance().userInfo.getUserId()
            );
        }

        map.put("id", dataInfo.getId()
        );

        map.put("classId", dataInfo.getClassifyId()
        );
        if(isHaveClassId){
            // Reads index 0, so a true isHaveClassId requires at least one image in the list.
            map.put("url", dataInfo.getImages().get(0)
            );
        }
        map.put("type", type
        );
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad manager's ad, if it was ever created, when the screen goes away.
        if (videoAdManager != null) {
            videoAdManager.destroyAd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK so its share flow can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the Intent this screen expects: the post under "dataInfo" and its list index under
     * "position".
     */
    public static Intent newIntent(Context context, DataInfo dataInfo, int position) {
        Intent intent = new Intent(context, TxtDetailActivity.class);
        intent.putExtra("dataInfo", dataInfo);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // When the mark says the screen was opened from the web or a notice, back returns to
        // MainActivity instead of the previous screen.
        if( MyApplication.getInstance().mark.isFromWeb() || MyApplication.getInstance().mark.isFromNotice()){
            MyApplication.getInstance().mark.setFromWeb(false);
            MyApplication.getInstance().mark.setFromNotice(false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }

    }

   /**
    * Next and previous both drop the cached bitmap and the grid's drawing cache, so the next save
    * captures the new post. They clear the ad container, then copy the neighbour's id and
    * classifyId into dataInfo and fetch again.
    */
   private View.OnClickListener getOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
           int id = v.getId();
           if(id == R.id.next){

               if (bitmap != null) {
                   bitmap = null;
                   binding.gridView.destroyDrawingCache();
               }
               binding.adContainer.removeAllViews();
               // A null neighbour means the end of the list in that direction; a toast is shown
               // and dataInfo is left unchanged.
               if (dataInfo.getNext() == null) {
                   ToastUtils.gravityToast(context, R.string.finally_data);
                   return;
               }

               binding.adContainer.removeAllViews();
               // Only id and classifyId are changed on the current object; everything else stays
               // until getTxtDetail replaces dataInfo with the server's post.
               dataInfo.setId(dataInfo.getNext().getId());
               dataInfo.setClassifyId(dataInfo.getNext().getClassifyId());
               getTxtDetail();
           }else if(id == R.id.previous){
               if (bitmap != null) {
                   bitmap = null;
                   binding.gridView.destroyDrawingCache();
               }
               binding.adContainer.removeAllViews();
               if (dataInfo.getPrevious() == null) {
                   ToastUtils.gravityToast(context, R.string.first_data);
                   return;
               }
               binding.adContainer.removeAllViews();
               dataInfo.setId(dataInfo.getPrevious().getId());
               dataInfo.setClassifyId(dataInfo.getPrevious().getClassifyId());
               getTxtDetail();
           }
        }
    };

    /**
     * Pops up share shortcuts for WeChat, WeChat Moments and QQ next to the collect button after a
     * collect. Each choice, or the close icon, dismisses it.
     */
    private void newCollectionPop() {

        View contentView = getLayoutInflater().inflate(R.layout.collection_pop_layout, null);
        // A new PopupWindow is built on every call, and each Handler task dismisses only the
        // window that was built with it.
        PopupWindow popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        ImageView wx_iv = contentView.findViewById(R.id.iv_1);
        ImageView wx_circle_iv = contentView.findViewById(R.id.iv_2);
        ImageView qq_iv = contentView.findViewById(R.id.iv_3);
        ImageView x_iv = contentView.findViewById(R.id.x_iv);

        wx_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享到微信
                shareToThirdParty(SHARE_MEDIA.WEIXIN, dataInfo.getShareInfo());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        wx_circle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享到朋友圈
                shareToThirdParty(SHARE_MEDIA.WEIXIN_CIRCLE, dataInfo.getShareInfo());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        qq_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到qq
                shareToThirdParty(SHARE_MEDIA.QQ, dataInfo.getShareInfo());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }


            }
        });
        x_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        // 显示PopupWindow，5s后消失
        popupWindow.showAtLocation(binding.collectLayout, Gravity.BOTTOM | Gravity.RIGHT, (int) getResources().getDimension(R.dimen.dp12), (int) getResources().getDimension(R.dimen.dp60));

        // Closes the popup 5000 ms after it is shown, unless the user has already closed it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();

                }
            }
        }, 5000);
    }

    /**
     * 分享到第三方平台
     */
    private void shareToThirdParty(SHARE_MEDIA share_media, ShareInfo shareInfo) {
        // With no share info nothing happens, not even a toast.
        if (shareInfo == null){
            return;
        }
        UMImage image;
        // A non-empty cover url is used as the thumbnail; otherwise the app logo resource is
        // decoded as a bitmap.
        if (shareInfo.getCoverUrl() != null && !"".equals(shareInfo.getCoverUrl())) {
            image = new UMImage(context, shareInfo.getCoverUrl());
        } else {
            image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        }
        // A web share needs both a target url and a title; if either is missing, only the failure
        // toast is shown.
        if (shareInfo.getTargetUrl() != null && shareInfo.getContentTitle() != null) {
            UMWeb web = new UMWeb(shareInfo.getTargetUrl());
            web.setTitle(shareInfo.getContentTitle());
            web.setThumb(image);
            web.setDescription(shareInfo.getDesc());
            // context is this activity, so the cast to Activity works; results go to
            // umShareListener.
            new ShareAction((Activity) context).setPlatform(share_media).setCallback(umShareListener).withText(shareInfo.getContentTitle()).withMedia(web).share();
        } else {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    //友盟分享回调
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // A finished share shows a toast and sends the share report; error and cancel only show
        // toasts.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_success_toast, Toast.LENGTH_SHORT).show();
            //分享上报
            shareReport();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, R.string.share_failure_toast, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, R.string.share_cancel_toast, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * A null bitmap gets a retry toast and nothing is saved. With haveWater the watermark text is
     * the app tag plus the author's name, otherwise the text is empty. The last flag is false for
     * posts with no images and true otherwise.
     */
    private void saveImage(boolean haveWater,Bitmap bitmap) {
        if(bitmap != null){
            if(haveWater){
                if (dataInfo.getImages().size() == 0) {
                    saveScreenShot(ImageUtils.AddTimeWatermark(bitmap, "我要头像 APP    @"+dataInfo.getUserName(),context, false));
                } else {
                    saveScreenShot(ImageUtils.AddTimeWatermark(bitmap, "我要头像 APP    @"+dataInfo.getUserName(),context, true));
                }
            }else{
                if (dataInfo.getImages().size() == 0) {
                    saveScreenShot(ImageUtils.AddTimeWatermark(bitmap, "",context, false));
                } else {
                    saveScreenShot(ImageUtils.AddTimeWatermark(bitmap, "",context, true));
                }
            }

        }else{
            ToastUtils.gravityToast(context, "图片信息失效，请再试一次");
        }

    }


    /**
     * Save options for users without VIP: buy VIP, open the download page, save with a watermark,
     * or watch a reward ad to save without one. A new popup is built on each call and replaces the
     * savePop field.
     */
    private void savePop() {


        View contentView = getLayoutInflater().inflate(R.layout.save_card_pop_layout, null);
        savePop = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        savePop.setAnimationStyle(R.style.AnimBottom);
        savePop.setOutsideTouchable(true);

        TextView save_directly = contentView.findViewById(R.id.save_directly);
        View watchAdView = contentView.findViewById(R.id.watch_ad_view);
        View download_tzz_app = contentView.findViewById(R.id.download_tzz_app);
        Group download_group = contentView.findViewById(R.id.download_group);
        // The download group is hidden when showTzzAd is 0 and shown for any other value.
        if(MyApplication.getInstance().showTzzAd ==  0){
            download_group.setVisibility(View.GONE);
        }else{
            download_group.setVisibility(View.VISIBLE);
        }

        View go_buy_vip_view = contentView.findViewById(R.id.go_buy_vip);

        go_buy_vip_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user with isVip 0 is sent to VipActivity with "2"; a logged-out user
                // goes to login, here with no action set.
                if (MyApplication.getInstance().userInfo != null) {
                    if (MyApplication.getInstance().userInfo.getIsVip() == 0) {
                        Intent intent = VipActivity.newIntent(context,"2");
                        startActivity(intent);

                    }
                } else {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    startActivity(intent);
                }
                if (savePop != null && savePop.isShowing()){
                    savePop.dismiss();
                }

            }
        });

        download_tzz_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TxtDetailActivity.this, WebViewActivity.class);
                intent.putExtra("showTitle",true);
                intent.putExtra("title","兔找找APP下载");
                intent.putExtra("url","https://download.example/app/wytx.html");
                startActivity(intent);
            }
        });
        save_directly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving directly always adds the watermark.
                saveImage(true,bitmap);
                if (savePop != null && savePop.isShowing()){
                    savePop.dismiss();
                }

            }
        });
        // The loading dialog stays up while the reward video loads; the VideoAdManager callbacks
        // dismiss it and save the bitmap.
        watchAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingAdDialog != null) {
                    loadingAdDialog.show();
                }
                videoAdManager.loadRewardVideoAd();
                if (savePop != null && savePop.isShowing()){
                    savePop.dismiss();
                }

            }
        });

        // The popup is not shown while the activity is finishing, which avoids attaching a window
        // to a closing screen.
        if (!isFinishing() && !savePop.isShowing()){
            savePop.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

    }
}
