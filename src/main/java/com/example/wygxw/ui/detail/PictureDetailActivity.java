/*
 * Shows one picture post in detail, starting from the DataInfo and list position passed in the
 * Intent, and offers follow, favorite, share or delete, comment and bulk download actions on it.
 * When online, setControl wires the views, then getPictureDetail replaces dataInfo with the
 * server's full record and setViewData fills a header view, while loadRecommendList pages related
 * posts into a two-column grid under that header. Both requests share one parameter map that is
 * cleared, refilled and signed just before each call, so a builder must run right before its
 * request. Follow and favorite changes are posted over EventBus as UpdateListEvent so the list
 * that opened this screen can refresh that row.
 */
package com.example.wygxw.ui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.databinding.DetailPictureHeadLayoutBinding;
import com.example.wygxw.databinding.PictureDetailActivityBinding;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.event.PositioningRecyclerViewEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.event.UpdateShareCountEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.CommentListAdapter;
import com.example.wygxw.ui.adapter.DetailPictureListAdapter;
import com.example.wygxw.ui.adapter.DetailRecommendedAdapter;
import com.example.wygxw.ui.common.PreviewImgListActivity;
import com.example.wygxw.ui.label.LabelPictureActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.ui.mine.vip.VipActivity;
import com.example.wygxw.ui.widget.RecyclerViewNoBugGridLayoutManager;
import com.example.wygxw.ui.widget.ResultHelper;
import com.example.wygxw.ui.widget.TheCommonlyUsed;
import com.example.wygxw.utils.FileUtils;
import com.example.wygxw.utils.FrescoUtils;
import com.example.wygxw.utils.RecycleGridItemDecoration;
import com.example.wygxw.utils.RelativeDateFormat;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.DetailViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The setControl hook reads binding and headBinding, so it relies on setContentView having run
 * first.
 */
public class PictureDetailActivity extends BaseActivity {


    private PictureDetailActivityBinding binding;
    /**
     * Inflated without a parent and never set as the content view; it reaches the screen only as
     * the recommendation adapter's header.
     */
    private DetailPictureHeadLayoutBinding headBinding;
    private TheCommonlyUsed commonly;
    private Context context;
    private CommonViewModel commonViewModel;
    private DetailViewModel detailViewModel;
    private CollectViewModel collectViewModel;
    private FollowFansViewModel followFansViewModel;
    private DataInfo dataInfo;
    /**
     * position is the row index in the caller's list, and -1 means there is no list to update.
     * page starts at 1 and only loadMore raises it.
     */
    private int position, page = 1;
    /**
     * The completeness check in loadRecommendList compares against the literal 14, which matches
     * this value.
     */
    private final int pageSize = 14;
    /**
     * Reused by setPictureParams and setRecommendListParams; each clears it, so its contents
     * always belong to the request built last.
     */
    private Map<String, Object> map = new HashMap<>();
    private DetailRecommendedAdapter detailRecommendedAdapter;
    /**
     * Passed to the image preview; onStop sets it to false and nothing sets it back, so previews
     * opened after the activity was stopped once get false.
     */
    boolean isShowAd =true;

    @Override
    protected void setContentView() {
        context = this;
        binding = PictureDetailActivityBinding.inflate(getLayoutInflater());
        headBinding = DetailPictureHeadLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with the unregister in onDestroy; the two @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setControl() {
        // This seed record supplies the id and classifyId for both requests; getPictureDetail
        // later replaces it with the server's full record.
        dataInfo = (DataInfo) getIntent().getSerializableExtra("dataInfo");
        // Defaults to -1 when the caller gave no position, which turns off the UpdateListEvent
        // posts.
        position = getIntent().getIntExtra("position", -1);
        detailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        binding.titleLayout.titleRl.setBackgroundColor(getResources().getColor(R.color.white));
        // With no network, no listeners are wired and no request is made; only the no-network view
        // shows and the loading view is hidden.
        if (Tools.isNetworkConnected(context)) {
            initView();
            getPictureDetail();
            loadRecommendList();
        } else {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            binding.noNetwork.noNetwork.setVisibility(View.VISIBLE);
            binding.loadingData.loadingData.setVisibility(View.GONE);
        }

    }

    private void initView() {
        commonly = new TheCommonlyUsed();
        binding.titleLayout.userPortraitSv.setVisibility(View.VISIBLE);
        binding.titleLayout.userNicknameTv.setVisibility(View.VISIBLE);
        binding.titleLayout.releaseTimeTv.setVisibility(View.VISIBLE);
        binding.titleLayout.followBtnIv.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImg.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImg.setImageResource(R.drawable.black_more_logo);
        binding.titleLayout.backImg.setImageResource(R.drawable.black_back_img);
        binding.titleLayout.userPortraitSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("userId", dataInfo.getUserId());
                startActivity(intent);
            }
        });
        binding.titleLayout.followBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String action;
                // Only 0 counts as not followed, so both 1 and 2 (mutual) take the unfollow
                // branch. The icon changes before the request returns.
                if (dataInfo.getIsFollow() == 0) {
                    binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_has_icon);
                    action = "follow";
                } else {
                    binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_no_icon);
                    action = "unFollow";
                }
                 commonly.follow(context, dataInfo.getUserId(), action, followFansViewModel, new ResultHelper() {
                     @Override
                     public void success() {
                         // dataInfo changes only on success, and a follow always stores 1 even if
                         // the relation would be mutual.
                         if (action.equals("follow")) {
                             dataInfo.setIsFollow(1);
                         } else {
                             dataInfo.setIsFollow(0);
                         }
                         // A caller list exists only when a real position was passed; the event
                         // carries the updated record so that row can redraw.
                         if (position != -1) {
                             UpdateListEvent listEvent = new UpdateListEvent();
                             listEvent.setPosition(position);
                             listEvent.setDataInfo(dataInfo);
                             EventBus.getDefault().post(listEvent);
                         }
                     }

                     @Override
                     public void failure() {

                     }
                 });
            }
        });
        binding.titleLayout.backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.titleLayout.rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A success callback from sharePop is treated as a completed delete: it toasts,
                // posts a DelEvent tagged with the content type, and closes this screen.
                commonly.sharePop(context, PictureDetailActivity.this, dataInfo, commonViewModel, detailViewModel, new ResultHelper() {
                    @Override
                    public void success() {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        DelEvent delEvent = new DelEvent();
                        delEvent.setContentType(dataInfo.getContentType());
                        EventBus.getDefault().post(delEvent);
                        finish();
                    }

                    @Override
                    public void failure() {
                        Toast.makeText(context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        binding.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String action;
                // The selected state, isCollect and collectNum change right away, before the
                // request. praisePop is shown only when adding a favorite.
                if (dataInfo.getIsCollect() == 0) {
                    binding.collect.setSelected(true);
                    commonly.praisePop(context, getWindow(), dataInfo);
                    dataInfo.setIsCollect(1);
                    dataInfo.setCollectNum(dataInfo.getCollectNum()+ 1);
                    action = "favorite";
                } else {
                    binding.collect.setSelected(false);
                    dataInfo.setIsCollect(0);
                    dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
                    action = "unFavorite";
                }
                // The count is rewritten on every toggle, including 0, while setViewData hides
                // this view when the count is 0.
                binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));
                commonly.praise(context, dataInfo.getId(), dataInfo.getClassifyId(), action, collectViewModel, new ResultHelper() {
                    @Override
                    public void success() {
                        if (TextUtils.equals(action, "favorite")) {
                            ToastUtils.gravityToast(context, R.string.liek_success);
                        }
                        if (position != -1) {
                            UpdateListEvent listEvent = new UpdateListEvent();
                            listEvent.setPosition(position);
                            listEvent.setDataInfo(dataInfo);
                            EventBus.getDefault().post(listEvent);
                        }
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        });

        binding.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same share and delete flow as the top-bar more button, so the bottom share
                // button and the title menu behave alike.
                commonly.sharePop(context, PictureDetailActivity.this, dataInfo, commonViewModel,detailViewModel, new ResultHelper() {
                    @Override
                    public void success() {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        DelEvent delEvent = new DelEvent();
                        delEvent.setContentType(dataInfo.getContentType());
                        EventBus.getDefault().post(delEvent);
                        finish();
                    }

                    @Override
                    public void failure() {
                        Toast.makeText(context, "删除失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        binding.commentCountRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commentCountRl, both commentEnter views, comment rows and PositioningEvent all
                // open the same comment popup with the same arguments.
                commonly.commentPop(context, getWindow(), dataInfo, detailViewModel, binding.getRoot(), getSupportFragmentManager());
            }
        });

        binding.commentEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonly.commentPop(context, getWindow(), dataInfo, detailViewModel, binding.getRoot(), getSupportFragmentManager());
            }
        });

        //一键下载
        binding.aKeyDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three tiers: logged out goes to the login screen, logged in without VIP goes to
                // VipActivity with "3", and a VIP user gets the permission request.
                if (MyApplication.getInstance().userInfo != null) {
                    if (MyApplication.getInstance().userInfo.getIsVip() == 1) {
                        XXPermissions.with(PictureDetailActivity.this)
                                .permission(Permission.CAMERA)
                                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // all is false when only some of the requested permissions
                                        // were granted; nothing is saved in that case.
                                        if (!all) {
                                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                            return;
                                        }
                                        if (dataInfo != null) {
                                            // The saves run off the main thread, one
                                            // saveAllImageToGallery call per download URL, in list
                                            // order.
                                            new Thread(() -> {
                                                for (int i = 0; i < dataInfo.getDownloadUrl().size(); i++) {
                                                    FileUtils.saveAllImageToGallery(context, dataInfo.getDownloadUrl().get(i).toString());
                                                }
                                            }).start();
                                            ToastUtils.gravityToast(context, "保存成功");
                                        } else {
                                            ToastUtils.gravityToast(context, "获取图片信息失败，请稍后再试");
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // never is true when the user blocked the permission for
                                        // good, so the only way left is the system settings page
                                        // opened below.
                                        if (never) {
                                            ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            XXPermissions.startPermissionActivity(context, permissions);
                                        } else {
                                            ToastUtils.gravityToast(context, "获取权限失败");
                                        }
                                    }
                                });
                    } else {
                        Intent intent = VipActivity.newIntent(context, "3");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, UmAkeyLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // recommendList is declared further down, but field initializers run when the object is
        // built, so the list is already non-null here.
        detailRecommendedAdapter = new DetailRecommendedAdapter(context, recommendList);
        View emptyView = View.inflate(context, R.layout.empty_content, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        detailRecommendedAdapter.setEmptyView(emptyView);
        detailRecommendedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item_img child react. The new detail screen gets position -1,
                // so it posts no list updates of its own.
                if (view.getId() == R.id.item_img) {
                    DataInfo item = (DataInfo) adapter.getItem(position);
                    if (item != null) {
                        Intent intent = new Intent(context, PictureDetailActivity.class);
                        intent.putExtra("dataInfo", item);
                        intent.putExtra("position", -1);
                        startActivity(intent);
                    } else {
                        ToastUtils.gravityToast(context, getResources().getString(R.string.data_error));
                    }
                }
            }
        });

        // The post itself lives in the header, so it scrolls together with the recommendations
        // below it.
        detailRecommendedAdapter.addHeaderView(headBinding.getRoot());
        // Load-more requests go to loadMore, which only sends a new request; the observer set up
        // in loadRecommendList is the only code here that appends pages.
        detailRecommendedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, binding.recommendView);

        // Two columns for recommendations; the header spans the full width.
        binding.recommendView.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recommendView.setAdapter(detailRecommendedAdapter);
    }

    private List<DataInfo> recommendList = new ArrayList<>();
    /**
     * Runs after each successful detail response, with the server's record. It returns at once on
     * null, so none of the header or title bar is filled.
     */
    private void setViewData(DataInfo dataInfo) {
        if (dataInfo == null) return;
        headBinding.gridView.addItemDecoration(new RecycleGridItemDecoration.Builder(context)
                .size(Tools.dip2px(context, 6)).color(R.color.white).build());
        // More than one image gives a two-column grid; exactly one gives a single column with
        // wrap_content size and zero margins; a null or empty list sets no layout manager here.
        if (dataInfo.getImages() != null && dataInfo.getImages().size() > 0) {
            if (dataInfo.getImages().size() > 1) {
                headBinding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
                headBinding.gridView.setLayoutParams(params);
                headBinding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 1));
            }
        }
            // The last argument is true only when the image list is missing or empty.
            DetailPictureListAdapter detailPictureListAdapter = new DetailPictureListAdapter(context, R.layout.detail_img_list_item,dataInfo.getImages() == null || dataInfo.getImages().size()==0);
            headBinding.gridView.setAdapter(detailPictureListAdapter);
            // A tap opens the full-screen preview at the tapped index, passing the whole record
            // and the current isShowAd value.
            detailPictureListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, PreviewImgListActivity.class);
                    intent.putExtra("dataInfo", dataInfo);
                    intent.putExtra("position", position);
                    intent.putExtra("isShowAd", isShowAd);
                    startActivity(intent);
                }
            });
            // Hands the adapter the same image list that decided the column count above.
            detailPictureListAdapter.setNewData(dataInfo.getImages());

        if (dataInfo.getTitle() != null) headBinding.contentTitle.setText(dataInfo.getTitle());

        if (dataInfo.getLabelList() != null) {
            commonly.createLabel(context, dataInfo.getLabelList(), headBinding.labelFlow, LabelPictureActivity.class, "美图", 1);
        }

        // The classify label is filled and made clickable only when a name exists; the tap opens
        // the label screen for this classifyId.
        if (dataInfo.getClassifyName() != null) {
            headBinding.classifyLabel.setText(dataInfo.getClassifyName());
            headBinding.classifyLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = LabelPictureActivity.newIntent(context, dataInfo.getClassifyId(), 0, dataInfo.getClassifyName());
                    startActivity(intent);
                }
            });

        }
        // The numeric id becomes text, so id 12345 shows as content_id + "12345" +
        // long_press_copy, and a long press copies just "12345".
        String id  = String.valueOf(dataInfo.getId());
        if (id != null && !id.isEmpty()) {
            headBinding.copyTv.setText(String.format("%s%s%s", getResources().getString(R.string.content_id),id, getResources().getString(R.string.long_press_copy)));
            headBinding.copyTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", id);
                    // Returning false below leaves the long press unconsumed, so the view's other
                    // handling still runs after the copy.
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.gravityToast(context, R.string.yet_copy);
                    return false;
                }
            });
        }
        // The resource text holds a literal %s that is replaced by hand; with 8 comments it is
        // replaced by "8".
        headBinding.commentCountTv.setText(getResources().getText(R.string.comment_count).toString().replace("%s", String.valueOf(dataInfo.getCommentNum())));
        // The comment input shows the logged-in user's portrait; when logged out it keeps its
        // default image.
        if (MyApplication.getInstance().userInfo != null) headBinding.portraitSdv.setImageURI(MyApplication.getInstance().userInfo.getPortrait());
        headBinding.commentEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonly.commentPop(context, getWindow(), dataInfo, detailViewModel, binding.getRoot(), getSupportFragmentManager());
            }
        });

        CommentListAdapter commentListAdapter = new CommentListAdapter(context, R.layout.comment_list);
        headBinding.commentRv.setLayoutManager(new LinearLayoutManager(context));
        headBinding.commentRv.setAdapter(commentListAdapter);
        commentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                commonly.commentPop(context, getWindow(), dataInfo, detailViewModel, binding.getRoot(), getSupportFragmentManager());
            }
        });
        // Shows at most the first three comments: with 5 comments, subList(0,3) keeps indices 0 to
        // 2. getCommentList must not be null, or this line throws.
        commentListAdapter.setNewData(dataInfo.getCommentList().size()>3 ? dataInfo.getCommentList().subList(0,3) : dataInfo.getCommentList());

        if (dataInfo.getPortrait() != null) {
            binding.titleLayout.userPortraitSv.setImageURI(Uri.parse(dataInfo.getPortrait()));
        }
        if (dataInfo.getUserName() != null) {
            binding.titleLayout.userNicknameTv.setText(dataInfo.getUserName());
        }
        //发布时间
        binding.titleLayout.releaseTimeTv.setText(RelativeDateFormat.format(new Date(dataInfo.getReleaseTime() * 1000L)));
        //是否vip的图标
        if (dataInfo.getIsVip() == 0){
            binding.titleLayout.vipImage.setVisibility(View.GONE);
        }
        else {
            binding.titleLayout.vipImage.setVisibility(View.VISIBLE);
        }
        //是否关注
        //0=未关注 1=已关注 2=互相关注
        switch (dataInfo.getIsFollow()) {
            default:
                binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_no_icon);
                break;
            case 1:
                binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_has_icon);
                break;
            case 2:
                binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_each_icon);
                break;
        }
        //点赞数量
        if (dataInfo.getCollectNum() != 0) {
            binding.likeNumTv.setVisibility(View.VISIBLE);
            binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));
        } else {
            binding.likeNumTv.setVisibility(View.GONE);
        }

        if (dataInfo.getCommentNum() != 0) {
            binding.commentCountTv.setVisibility(View.VISIBLE);
            binding.commentCountTv.setText(String.valueOf(dataInfo.getCommentNum()));
          } else {
            binding.commentCountTv.setVisibility(View.GONE);
        }
        //是否点赞
        binding.collect.setSelected(dataInfo.getIsCollect() == 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen leaves the foreground, including while the preview it opened is
        // showing.
        isShowAd=false;
    }

    private void getPictureDetail() {
       // The loading view appears for this request and is hidden on any response, success or not.
       binding.loadingData.loadingData.setVisibility(View.VISIBLE);
        // Fills the shared map just before the call, since setRecommendListParams clears the same
        // map.
        setPictureParams();
        detailViewModel.getPortraitDetail(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
            @Override
            public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                binding.loadingData.loadingData.setVisibility(View.GONE);
                // Code 0 means success; a successful reply with null data leaves the screen as it
                // was, and any other code shows the server's message.
                if (dataInfoResponseObject.getCode() == 0) {
                    if (dataInfoResponseObject.getData() != null) {
                        dataInfo = dataInfoResponseObject.getData();
                        setViewData(dataInfo);
                    }
                } else {
                    Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadRecommendList() {
        setRecommendListParams();
        // Observed once for the screen's lifetime; page size alone decides whether load-more
        // continues.
        detailViewModel.getRelatedRecommend(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                if (listResponseObject.getCode() == 0) {
                    if (listResponseObject.getData() != null) {
                        List<DataInfo> data = listResponseObject.getData();

                        // addData appends, so each page goes after the ones already shown.
                        detailRecommendedAdapter.addData(data);

                        // A full page of 14 means more may follow; e.g. 14 items calls
                        // loadMoreComplete, and 9 items calls loadMoreEnd, which stops further
                        // requests.
                        if (data.size() == 14) {
                            detailRecommendedAdapter.loadMoreComplete();
                        } else {
                            detailRecommendedAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });
    }

    private void loadMore() {
        // page goes up before the params are built, so the first load-more asks for page 2.
        page++;
        setRecommendListParams();
        detailViewModel.requestRelatedRecommend(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(UpdateShareCountEvent event) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PositioningEvent(PositioningRecyclerViewEvent event) {
        // Opens the comment popup for the current dataInfo whenever this event arrives while
        // registered.
        commonly.commentPop(context, getWindow(), dataInfo, detailViewModel, binding.getRoot(), getSupportFragmentManager());
    }

    private void setPictureParams() {
        map.clear();
        // Timestamp in seconds, signed along with the other fields.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        if (MyApplication.getInstance().userInfo != null) {
            // User fields are sent only when logged in; a logged-out request carries only the app
            // and content fields.
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature covers every entry put so far, so it must stay the last put; a key added
        // after it would not be signed.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    private void setRecommendListParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        // After the detail request succeeds, this reads the server's record rather than the
        // Intent's copy.
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        // Recommendation requests carry paging and no user fields, unlike the detail request.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops this post's images from Fresco's memory cache when the screen is destroyed.
        FrescoUtils.tryClearMemoryCacheDetail(dataInfo.getImages());
    }

    /**
     * Writes the same "dataInfo" and "position" keys that setControl reads back.
     */
    public static Intent newIntent(Context context, DataInfo dataInfo, int position) {
        Intent intent = new Intent(context, PictureDetailActivity.class);
        intent.putExtra("dataInfo", dataInfo);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK so share flows started from the popup
        // can finish.
        UMShareAPI.get(PictureDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When opened from a web link or a notice, both flags are cleared so later back presses
        // act normally. Back then opens MainActivity with NEW_TASK and CLEAR_TOP and closes this
        // screen, instead of leaving the app.
        if (MyApplication.getInstance().mark.isFromWeb() || MyApplication.getInstance().mark.isFromNotice()) {
            MyApplication.getInstance().mark.setFromWeb(false);
            MyApplication.getInstance().mark.setFromNotice(false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
