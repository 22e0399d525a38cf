/*
 * Shows one portrait post with a grid of related posts below it. The DataInfo from the intent
 * seeds a detail request; the server's copy then replaces it and is drawn into a header view that
 * sits above the recommendation grid. Follow and collect taps change the screen at once and then
 * call TheCommonlyUsed. When these calls succeed and the screen was opened with a list position,
 * it posts an UpdateListEvent. The detail request and every recommendation page reuse one
 * parameter map, which is rebuilt and signed before each call. EventBus registration lasts from
 * setContentView to onDestroy, and setControl needs the bindings that setContentView creates.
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

import androidx.annotation.NonNull;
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
import com.example.wygxw.databinding.DetailPortraitHeadLayoutBinding;
import com.example.wygxw.databinding.PortraitDetailActivityBinding;
import com.example.wygxw.event.DelEvent;
import com.example.wygxw.event.PositioningRecyclerViewEvent;
import com.example.wygxw.event.UpdateListEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.CommentListAdapter;
import com.example.wygxw.ui.adapter.DetailPortraitListAdapter;
import com.example.wygxw.ui.adapter.DetailRecommendedAdapter;
import com.example.wygxw.ui.common.PreviewImgListActivity;
import com.example.wygxw.ui.label.LabelPortraitActivity;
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
 * Implements OnClickListener so a single onClick serves the title bar, the bottom bar and the
 * download button, telling the views apart by reference equality.
 */
public class PortraitDetailActivity extends BaseActivity implements View.OnClickListener {
    private PortraitDetailActivityBinding binding;
    private DetailPortraitHeadLayoutBinding headBinding;
    private Context context;
    /**
     * Starts as the intent's copy and is later replaced by the detail response and by matching
     * UpdateListEvents. Listeners created inside setViewData use the object passed to that call,
     * while onClick and initImgAdapter read this field.
     */
    private DataInfo dataInfo;
    /**
     * Index of this post in the screen that opened it, or -1 when the intent carries none.
     * UpdateListEvents are posted only when it is not -1.
     */
    private int position;
    private DetailViewModel detailViewModel;
    private CollectViewModel collectViewModel;
    private CommonViewModel commonViewModel;
    private FollowFansViewModel followFansViewModel;
    /**
     * True selects the 4-column small-image grid and false the 2-column one. It is read only when
     * initImgAdapter builds a new adapter.
     */
    private boolean isSmall;
    /**
     * True asks the image adapter for round images. Like isSmall, it takes effect only when a new
     * adapter is constructed.
     */
    private boolean isRound;
    private DetailRecommendedAdapter detailRecommendedAdapter;
    private TheCommonlyUsed commonly;
    /**
     * 1-based page of related recommendations; loadMore raises it before building the next
     * request.
     */
    private int page = 1;
    /**
     * Page size sent with every recommendation request and compared with each response's size to
     * decide whether paging continues.
     */
    private final int pageSize = 14;
    /**
     * Shared by both request builders, and each clears it first, so it holds only the parameters
     * of the request built last.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Passed to the image preview. It is set false in onStop and is never set back, so previews
     * opened after this screen has once been stopped receive false.
     */
    boolean isShowAd = true;
    /**
     * Backing list given to detailRecommendedAdapter at construction; each recommendation response
     * is appended to this same object.
     */
    private List<DataInfo> recommendList = new ArrayList<>();

    @Override
    protected void setContentView() {
        context = this;
        binding = PortraitDetailActivityBinding.inflate(getLayoutInflater());
        // The header binding is not added to the activity layout here. initView installs its root
        // as the recommendation adapter's header, so the post content scrolls together with the
        // grid.
        headBinding = DetailPortraitHeadLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with the unregister in onDestroy, so both @Subscribe methods receive events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setControl() {
        // Keys match those written by newIntent and by the recommendation click handler. A missing
        // position gives -1.
        dataInfo = (DataInfo) getIntent().getSerializableExtra("dataInfo");
        position = getIntent().getIntExtra("position", -1);

        // ViewModelProvider(this) scopes each ViewModel to this activity, so the instances outlive
        // configuration changes.
        detailViewModel = new ViewModelProvider(this).get(DetailViewModel.class);
        collectViewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        followFansViewModel = new ViewModelProvider(this).get(FollowFansViewModel.class);
        binding.titleLayout.titleRl.setBackgroundColor(getResources().getColor(R.color.white));

        // Without a network connection or an intent DataInfo, initView and both requests are
        // skipped, and only the no-network view is shown.
        if (!Tools.isNetworkConnected(context) || dataInfo == null) {
            ToastUtils.gravityToast(context, R.string.nonet_exception);
            binding.noNetwork.noNetwork.setVisibility(View.VISIBLE);
            binding.loadingData.loadingData.setVisibility(View.GONE);
        } else {
            // initView must run before the requests because it creates commonly and attaches the
            // header that setViewData later fills.
            initView();
            getPortraitDetail();
            loadRecommendList();
        }
    }

    /**
     * Shows the author widgets in the shared title bar and routes their taps to onClick. It then
     * builds the 2-column recommendation grid with the post header on top and an empty view for
     * when there are no items.
     */
    private void initView() {
        commonly = new TheCommonlyUsed();
        binding.titleLayout.userPortraitSv.setVisibility(View.VISIBLE);
        binding.titleLayout.userNicknameTv.setVisibility(View.VISIBLE);
        binding.titleLayout.releaseTimeTv.setVisibility(View.VISIBLE);
        binding.titleLayout.followBtnIv.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImg.setVisibility(View.VISIBLE);
        binding.titleLayout.rightImg.setImageResource(R.drawable.black_more_logo);
        binding.titleLayout.backImg.setImageResource(R.drawable.black_back_img);
        binding.titleLayout.userPortraitSv.setOnClickListener(this);
        binding.titleLayout.followBtnIv.setOnClickListener(this);
        binding.titleLayout.backImg.setOnClickListener(this);
        binding.titleLayout.rightImg.setOnClickListener(this);
        binding.collectLayout.setOnClickListener(this);
        binding.shareLayout.setOnClickListener(this);
        binding.commentCountRl.setOnClickListener(this);
        binding.commentEnter.setOnClickListener(this);
        binding.aKeyDownload.setOnClickListener(this);

        detailRecommendedAdapter = new DetailRecommendedAdapter(context, recommendList);
        detailRecommendedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only taps on the item image open a detail. They stack a new
                // PortraitDetailActivity for the tapped post, passing the adapter position as that
                // screen's list position.
                if (view.getId() == R.id.item_img) {
                    DataInfo dataInfo = (DataInfo) adapter.getItem(position);
                    if (dataInfo != null) {
                        Intent intent = new Intent(context, PortraitDetailActivity.class);
                        intent.putExtra("dataInfo", dataInfo);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    } else {
                        ToastUtils.gravityToast(context, getResources().getString(R.string.data_error));
                    }
                }
            }
        });
        detailRecommendedAdapter.addHeaderView(headBinding.getRoot());

        // The empty view spans the full width but only wraps its content height.
        View view = View.inflate(context, R.layout.empty_content, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        detailRecommendedAdapter.setEmptyView(view);
        // Load-more fires while binding.recommendView is scrolled and goes through loadMore.
        detailRecommendedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, binding.recommendView);

        binding.recommendView.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recommendView.setAdapter(detailRecommendedAdapter);
    }

    /**
     * Fills the header and title bar from a detail response. It is called from the detail observer
     * and returns at once for null.
     */
    private void setViewData(DataInfo dataInfo) {
        if (dataInfo == null) {
            return;
        }

        // Big and square start selected to match the defaults isSmall=false and isRound=false. The
        // click guards below use this selection state to skip rebuilding when the tapped mode is
        // already active.
        headBinding.bigImg.setSelected(true);
        headBinding.squareImg.setSelected(true);

        headBinding.bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the active mode does nothing. Otherwise the grid switches to 2 columns
                // and a new adapter is built, because isSmall is fixed when the adapter is
                // constructed.
                if (headBinding.bigImg.isSelected()) {
                    return;
                }
                headBinding.bigImg.setSelected(true);
                headBinding.smallImg.setSelected(false);
                isSmall = false;
                headBinding.gridView.setLayoutManager(new GridLayoutManager(context, 2));
                initImgAdapter();
            }
        });

        headBinding.smallImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headBinding.smallImg.isSelected()) {
                    return;
                }
                headBinding.bigImg.setSelected(false);
                headBinding.smallImg.setSelected(true);
                isSmall = true;
                // Small mode puts 4 images in each row, so 8 images take 2 rows instead of 4.
                headBinding.gridView.setLayoutManager(new GridLayoutManager(context, 4));
                initImgAdapter();
            }
        });

        headBinding.squareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headBinding.squareImg.isSelected()) {
                    return;
                }
                headBinding.squareImg.setSelected(true);
                headBinding.circleImg.setSelected(false);
                // Shape changes keep the column count and only rebuild the adapter with the new
                // isRound.
                isRound = false;
                initImgAdapter();
            }
        });

        headBinding.circleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headBinding.squareImg.setSelected(false);
                headBinding.circleImg.setSelected(true);
                isRound = true;
                initImgAdapter();
            }
        });

        // Adds 6 dp white gaps between grid cells, converted to pixels for the current device.
        RecycleGridItemDecoration.Builder builder = new RecycleGridItemDecoration.Builder(context);
        builder.horColor(R.color.white);
        builder.verColor(R.color.white);
        builder.size(Tools.dip2px(context, 6));
        headBinding.gridView.addItemDecoration(builder.build());

        // The layout depends on the image count. Two or more images use 4 columns in small mode
        // and 2 otherwise. Exactly one image gets wrap-content size, zero margins and a single
        // column. With no images, no adapter is set.
        if (dataInfo.getImages() != null && dataInfo.getImages().size() > 0) {
            if (dataInfo.getImages().size() > 1) {
                if (isSmall) {
                    headBinding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 4));
                } else {
                    headBinding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 2));
                }
            } else {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
                headBinding.gridView.setLayoutParams(params);
                headBinding.gridView.setLayoutManager(new RecyclerViewNoBugGridLayoutManager(context, 1));
            }
            initImgAdapter();
        }

        if (dataInfo.getTitle() != null) {
            headBinding.contentTitle.setText(dataInfo.getTitle());
        }

        if (dataInfo.getLabelList() != null) {
            commonly.createLabel(context, dataInfo.getLabelList(), headBinding.labelFlow, LabelPortraitActivity.class, "头像", 1);
        }

        if (dataInfo.getClassifyName() != null) {
            headBinding.classifyLabel.setText(dataInfo.getClassifyName());
            headBinding.classifyLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the category opens LabelPortraitActivity for this post's classify id
                    // and name.
                    Intent intent = LabelPortraitActivity.newIntent(context, dataInfo.getClassifyId(), 0, dataInfo.getClassifyName());
                    startActivity(intent);
                }
            });
        }

        String id = String.valueOf(dataInfo.getId());

        if (id != null && !id.isEmpty()) {
            headBinding.copyTv.setText(String.format("%s%s%s", getResources().getString(R.string.content_id), id, getResources().getString(R.string.long_press_copy)));
            headBinding.copyTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press copies only the bare id, without the surrounding label text.
                    // Returning false leaves the long press unconsumed.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", id);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.gravityToast(context, R.string.yet_copy);
                    return false;
                }
            });
        }

        // The %s in the resource text is replaced literally rather than through String.format, so
        // a comment count of 12 puts 12 where %s stood.
        headBinding.commentCountTv.setText(getResources().getText(R.string.comment_count).toString().replace("%s", String.valueOf(dataInfo.getCommentNum())));

        // The comment entry shows the logged-in user's portrait. When nobody is logged in, it is
        // left unchanged.
        if (MyApplication.getInstance().userInfo != null) {
            headBinding.portraitSdv.setImageURI(MyApplication.getInstance().userInfo.getPortrait());
        }

        headBinding.commentEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonly.commentPop(context, getWindow(), dataInfo, detailViewModel,
                        binding.getRoot(), getSupportFragmentManager());
            }
        });

        // Only a preview of the comments is listed. Tapping any of them opens the same full
        // comment popup that the comment entry opens.
        CommentListAdapter adapter = new CommentListAdapter(context, R.layout.comment_list);
        headBinding.commentRv.setLayoutManager(new LinearLayoutManager(context));
        headBinding.commentRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                commonly.commentPop(context, getWindow(), dataInfo,
                        detailViewModel, binding.getRoot(), getSupportFragmentManager());
            }
        });
        // Caps the preview at three comments: 5 comments show the first 3 through subList, while 2
        // comments show both.
        adapter.setNewData(dataInfo.getCommentList().size() > 3 ? dataInfo.getCommentList().subList(0, 3) : dataInfo.getCommentList());

        if (dataInfo.getPortrait() != null) {
            binding.titleLayout.userPortraitSv.setImageURI(Uri.parse(dataInfo.getPortrait()));
        }
        if (dataInfo.getUserName() != null) {
            binding.titleLayout.userNicknameTv.setText(dataInfo.getUserName());
        }
        // releaseTime is in seconds, and multiplying by 1000L converts it to milliseconds in long
        // arithmetic. For example, 1,600,000,000 becomes 1,600,000,000,000, which would not fit in
        // an int.
        binding.titleLayout.releaseTimeTv.setText(RelativeDateFormat.format(new Date(dataInfo.getReleaseTime() * 1000L)));

        if (dataInfo.getIsVip() == 0) {
            binding.titleLayout.vipImage.setVisibility(View.GONE);
        } else {
            binding.titleLayout.vipImage.setVisibility(View.VISIBLE);
        }

        // States 1 and 2 have their own icons; any other value, 0 included, shows the not-followed
        // icon.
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

        // A count of zero hides its number instead of showing 0.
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
        // The collect icon is selected only when isCollect is exactly 1.
        binding.collect.setSelected(dataInfo.getIsCollect() == 1);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.titleLayout.userPortraitSv) {
            Intent intent = new Intent(context, UserPageActivity.class);
            // Opens the author's page by user id.
            intent.putExtra("userId", dataInfo.getUserId());
            startActivity(intent);
        } else if (v == binding.titleLayout.followBtnIv) {
            String action;
            // Only state 0 counts as not followed, so a tap in state 1 or 2 unfollows. The icon
            // switches before the request is sent, but dataInfo's follow state changes only in
            // success().
            if (dataInfo.getIsFollow() == 0) {
                binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_has_icon);
                action = "follow";
            } else {
                binding.titleLayout.followBtnIv.setImageResource(R.drawable.follow_no_icon);
                action = "unFollow";
            }
            // success() records the new state and, when a list position is known, posts the post
            // to the list. This screen is also registered, so it receives that event itself.
            commonly.follow(context, dataInfo.getUserId(), action, followFansViewModel, new ResultHelper() {
                @Override
                public void success() {
                    if (action.equals("follow")) {
                        dataInfo.setIsFollow(1);
                    } else {
                        dataInfo.setIsFollow(0);
                    }
                    if (position != -1) {
                        UpdateListEvent updateListEvent = new UpdateListEvent();
                        updateListEvent.setPosition(position);
                        updateListEvent.setDataInfo(dataInfo);
                        EventBus.getDefault().post(updateListEvent);
                    }
                }

                @Override
                public void failure() {
                }
            });
        } else if (v == binding.titleLayout.backImg) {
            finish();
        } else if (v == binding.titleLayout.rightImg) {
            // The more button and the share button open the same popup. Its success() reports a
            // deletion: it posts a DelEvent carrying the content type and closes this screen.
            commonly.sharePop(context, PortraitDetailActivity.this, dataInfo, commonViewModel, detailViewModel, new ResultHelper() {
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
        } else if (v == binding.collectLayout) {
            String action;
            // Collecting updates the screen before the request: selection, isCollect and the count
            // change first. A count of 5 shows 6 after collecting and 5 again after uncollecting.
            // The praise popup appears only when collecting.
            if (dataInfo.getIsCollect() == 0) {
                binding.collect.setSelected(true);
                commonly.praisePop(context, getWindow(), dataInfo);
                dataInfo.setIsCollect(1);
                dataInfo.setCollectNum(dataInfo.getCollectNum() + 1);
                action = "favorite";
            } else {
                binding.collect.setSelected(false);
                dataInfo.setIsCollect(0);
                dataInfo.setCollectNum(dataInfo.getCollectNum() - 1);
                action = "unFavorite";
            }
            binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));

            commonly.praise(context, dataInfo.getId(), dataInfo.getClassifyId(),
                    action, collectViewModel, new ResultHelper() {
                        @Override
                        public void success() {
                            // Only collecting shows a success toast; uncollecting stays quiet.
                            if (TextUtils.equals(action, "favorite")) {
                                ToastUtils.gravityToast(context, R.string.liek_success);
                            }
                            if (position != -1) {
                                UpdateListEvent updateListEvent = new UpdateListEvent();
                                updateListEvent.setPosition(position);
                                updateListEvent.setDataInfo(dataInfo);
                                EventBus.getDefault().post(updateListEvent);
                            }
                        }

                        @Override
                        public void failure() {
                        }
                    });
        } else if (v == binding.shareLayout) {
            commonly.sharePop(context, PortraitDetailActivity.this, dataInfo, commonViewModel, detailViewModel, new ResultHelper() {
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
        } else if (v == binding.commentCountRl) {
            commonly.commentPop(context, getWindow(), dataInfo,
                    detailViewModel, binding.getRoot(), getSupportFragmentManager());
        }
        else if (v == binding.commentEnter) {
            commonly.commentPop(context, getWindow(), dataInfo,
                    detailViewModel, binding.getRoot(), getSupportFragmentManager());
        }  else if (v == binding.aKeyDownload) {
            // Downloading requires a login and then VIP status. Logged-out users go to login,
            // non-VIP users go to the VIP screen, and only VIP users reach the permission request.
            if (MyApplication.getInstance().userInfo != null) {
                if (MyApplication.getInstance().userInfo.getIsVip() == 1) {
                    XXPermissions.with(this)
                            .permission("android.permission.CAMERA")
                            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // A partial grant is treated like a refusal. Saving starts
                                    // only when every requested permission was granted.
                                    if (!all) {
                                        ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                        return;
                                    } else {
                                        if (dataInfo != null) {
                                            // Saving runs on a plain background thread, with one
                                            // call per download URL in list order. The toast below
                                            // is shown as soon as the thread is started.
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
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never means the user chose not to be asked again, so the
                                    // system permission settings page is opened instead.
                                    if (never) {
                                        ToastUtils.gravityToast(context, "需要您赋予权限才能访问您的相册");
                                        XXPermissions.startPermissionActivity(context, permissions);
                                    } else {
                                        ToastUtils.gravityToast(context, "获取权限失败");
                                    }
                                }
                            });
                } else {
                    startActivity(VipActivity.newIntent(context, "3"));
                }
            } else {
                startActivity(new Intent(context, UmAkeyLoginActivity.class));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records that the screen has been left; later preview launches read this through
        // isShowAd.
        isShowAd = false;
    }

    /**
     * Builds a fresh image adapter from the current dataInfo, isSmall and isRound, and the first
     * argument says whether the post has exactly one image. Callers reach it only after checking
     * that getImages() is non-null.
     */
    private void initImgAdapter() {
        DetailPortraitListAdapter adapter = new DetailPortraitListAdapter(context, dataInfo.getImages().size() == 1, isSmall, isRound);
        headBinding.gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The preview receives the whole post, the tapped image index, this post's list
                // position under data_position, and the ad flag.
                Intent intent = new Intent(context, PreviewImgListActivity.class);
                intent.putExtra("dataInfo", dataInfo);
                intent.putExtra("position", position);
                intent.putExtra("data_position", PortraitDetailActivity.this.position);
                intent.putExtra("isShowAd", isShowAd);
                startActivity(intent);
            }
        });
        adapter.setNewData(dataInfo.getImages());
    }

    /**
     * Shows the loading view, fills map with the detail parameters, and observes the result; the
     * loading view is hidden on every response.
     */
    private void getPortraitDetail() {
        binding.loadingData.loadingData.setVisibility(View.VISIBLE);
        setPortraitParams();
        detailViewModel.getPortraitDetail(map).observe(this, new Observer<ResponseObject<DataInfo>>() {
            @Override
            public void onChanged(ResponseObject<DataInfo> dataInfoResponseObject) {
                binding.loadingData.loadingData.setVisibility(View.GONE);
                // Code 0 means success: dataInfo becomes the server copy before it is drawn. Any
                // other code only shows the server's message.
                if (dataInfoResponseObject.getCode() == 0) {
                    dataInfo = dataInfoResponseObject.getData();
                    setViewData(dataInfo);
                } else {
                    Toast.makeText(context, dataInfoResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the intent that setControl expects. Pass -1 as the position when the caller has no
     * list row to update.
     */
    public static Intent newIntent(Context context, DataInfo dataInfo, int position) {
        Intent intent = new Intent(context, PortraitDetailActivity.class);
        intent.putExtra("dataInfo", dataInfo);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * Requests the first page of recommendations and observes it. Each successful emission appends
     * its items to recommendList.
     */
    private void loadRecommendList() {
        setRecommendListParams();
        detailViewModel.getRelatedRecommend(map).observe(this, new Observer<ResponseObject<List<DataInfo>>>() {
            @Override
            public void onChanged(ResponseObject<List<DataInfo>> listResponseObject) {
                if (listResponseObject.getCode() == 0 && listResponseObject.getData() != null) {
                    List<DataInfo> dataInfoList = listResponseObject.getData();
                    recommendList.addAll(dataInfoList);

                    // A full page of 14 items, or 15, marks load-more as complete so that further
                    // scrolling can request the next page. Any other size, such as 9, ends paging.
                    if (dataInfoList.size() == pageSize || dataInfoList.size() == 15) {
                        detailRecommendedAdapter.loadMoreComplete();
                    } else {
                        detailRecommendedAdapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    /**
     * Moves to the next page and sends the request with fresh parameters. Nothing is observed
     * here.
     */
    private void loadMore() {
        page++;
        setRecommendListParams();
        detailViewModel.requestRelatedRecommend(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        // This activity is registered too, so it also receives the events it posts itself;
        // dataInfo becomes the event's object only when it is the same post, and only the collect
        // state and count are redrawn.
        DataInfo eventData = updateListEvent.getDataInfo();
        if (eventData == null || dataInfo == null || eventData.getId() != dataInfo.getId()) {
            return;
        }
        dataInfo = eventData;
        binding.collect.setSelected(dataInfo.getIsCollect() == 1);
        binding.likeNumTv.setText(String.valueOf(dataInfo.getCollectNum()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PositioningEvent(PositioningRecyclerViewEvent event) {
        // Any positioning event opens the comment popup for the current post.
        commonly.commentPop(context, getWindow(), dataInfo, detailViewModel,
                binding.getRoot(), getSupportFragmentManager());

    }

    /**
     * Builds the detail request's parameters. ts is Unix time in seconds, so 1,700,000,123,456 ms
     * gives 1,700,000,123. User fields are added only when someone is logged in.
     */
    private void setPortraitParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The sign is computed from the entries already in map, so it must stay the last put. Any
        // new parameter must be added above this line.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    /**
     * Uses the same base fields as the detail request plus page and pageSize, with no user fields.
     * Clearing first drops the detail request's user fields and its old sign before the new sign
     * is computed.
     */
    private void setRecommendListParams() {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000L);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", dataInfo.getId());
        map.put("classId", dataInfo.getClassifyId());
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in setContentView so this finished screen stops receiving events.
        EventBus.getDefault().unregister(this);
        if (dataInfo != null) {
            // Asks the Fresco helpers to release memory held for this post's images and its
            // recommendation list.
            FrescoUtils.tryClearMemoryCacheDetail( dataInfo.getImages());
            FrescoUtils.tryClearMemoryCache( dataInfo.getRecommendList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that it receives the results of activities it
        // started from this screen.
        UMShareAPI.get(PortraitDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Screens marked as opened from the web or from a notification go back to MainActivity
        // instead of the previous screen. Both flags are reset first so that later detail screens
        // use normal back behaviour.
        if (MyApplication.getInstance().mark.isFromWeb() || MyApplication.getInstance().mark.isFromNotice()) {
            MyApplication.getInstance().mark.setFromWeb(false);
            MyApplication.getInstance().mark.setFromNotice(false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);
            startActivity(intent);
            finish();
        } else
            super.onBackPressed();
    }
}
