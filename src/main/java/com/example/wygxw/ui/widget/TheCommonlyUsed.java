/*
 * Implements the shared actions of the detail screens: liking, following, deleting, reporting
 * shares and saves, sharing through a bottom board or a quick popup, tag chips, and a paged
 * comment popup with replies, copy, report and delete. Every request is built in the single map
 * field, and each builder clears it and refills it with a seconds timestamp, the fixed appId, the
 * app version and, when someone is logged in, the token and user fields, then signs it last.
 * Results come back either through view-model objects observed with the context cast to
 * LifecycleOwner, or through Retrofit callbacks that edit the adapter they were given. The comment
 * popup is created once and reused, and its paging, sort order and reply state live in fields
 * shared by commentPop, getCommentList, getRePly and createComment.
 */
package com.example.wygxw.ui.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Comment;
import com.example.wygxw.bean.CommentReply;
import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.bean.ReplyUser;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.bean.ShareInfo;
import com.example.wygxw.constant.APIService;
import com.example.wygxw.ui.account.UmAkeyLoginActivity;
import com.example.wygxw.ui.adapter.CommentListAdapter;
import com.example.wygxw.ui.common.BindPhoneActivity;
import com.example.wygxw.ui.common.ReportActivity;
import com.example.wygxw.ui.label.LabelPictureActivity;
import com.example.wygxw.ui.label.LabelPortraitActivity;
import com.example.wygxw.ui.label.LabelScreenActivity;
import com.example.wygxw.ui.mine.UserPageActivity;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.SharedPreferencesUtil;
import com.example.wygxw.utils.SoftKeyboardStateHelper;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.DetailViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps per-instance UI and paging state, so one instance serves one screen's comment popup; the
 * methods that cast the context need one that is both an Activity and a LifecycleOwner.
 */
public class TheCommonlyUsed implements TheCommonlyUsedHelper {

    /**
     * Shared request parameters. Every builder clears this map first, so a request has to be sent
     * before the next one is built, or its parameters are replaced.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Loading dialog created when the delete confirmation is pressed.
     */
    private CustomDialog loadingDialog;
    private CustomDialog.Builder builder;
    private CustomDialog deleteDialog;
    /**
     * Comment popup, created on the first commentPop call and reused afterwards; while it is null
     * the view and adapter fields below are also null.
     */
    private PopupWindow mCommentPop;
    /**
     * Id of the item whose comments the popup shows; a different id on a later commentPop call
     * clears the list and reloads from page 1.
     */
    private int currentId;
    private SwitchCompat switchCompat;
    private TextView commentTv;
    private TextView commentNum;
    private ImageView closeIv;
    private RecyclerView commentRv;
    private CommentListAdapter commentAdapter;
    /**
     * One-based comment page. It is set to 1 on reset or order change and raised by the load-more
     * listener before each further request.
     */
    private int commentPage = 1;
    /**
     * Page size sent with comment requests and also used to spot the last page: a response shorter
     * than this ends load-more.
     */
    private int commentPageSize = 10;
    /**
     * Sort order sent as orderBy: "ASC" by default and after a reset, "DESC" while the order
     * switch is checked.
     */
    private String orderBy = "ASC";
    /**
     * Backing list for the adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<Comment> commentList = new ArrayList<Comment>();
    /**
     * Reply page for currentMainComment; set to 2 when a different comment's more-replies button
     * is pressed and raised by one on repeat presses of the same one.
     */
    private int replyPage = 1;
    /**
     * Comment whose replies are being paged, set by the item-child click handler before getRePly
     * runs.
     */
    private Comment currentMainComment;
    /**
     * Adapter position whose replies were last paged, compared with each new press to decide
     * whether replyPage restarts.
     */
    private int oldPosition;
    /**
     * Becomes true after the first successful reply response; from then on getRePly sends requests
     * without attaching a new observer.
     */
    private boolean isLoadReply;
    private View commentView;
    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    public void praise(final Context context, int id, int classifyId, String action, CollectViewModel collectViewModel, ResultHelper resultHelper) {

        // Without a logged-in user the login screen opens, tagged with an action string, and
        // nothing is sent.
        if (MyApplication.getInstance().userInfo == null) {
            Intent intent = new Intent(context, UmAkeyLoginActivity.class);
            intent.setAction("ScreenDetailActivity");
            context.startActivity(intent);
            return;
        }
        map.clear();
        map.put("action", action);
        // Timestamp in whole seconds by integer division: 5250 ms gives 5.
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", id);
        map.put("classId", classifyId);
        // userInfo was already checked non-null at the top of this method; this adds the session
        // fields.
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        // The signature is computed from the entries already in the map, so it has to stay the
        // last put; a parameter added after it would not be part of what was signed.
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // The context is cast to LifecycleOwner, tying the observer to that screen's lifecycle;
        // code 0 calls success and any other code calls failure.
        collectViewModel.favoriteOrCancel(map).observe((LifecycleOwner) context, objectResponseObject -> {
            if (objectResponseObject.getCode() == 0) {
                resultHelper.success();
            } else {
                resultHelper.failure();
            }

        });
    }

    @Override
    public void getCommentList(Context context, int id, int classifyId, DetailViewModel detailViewModel) {
        // Fills map from commentPage, commentPageSize and orderBy, so those fields must already
        // hold the wanted page and order.
        TheCommonlyUsed.this.commentListParams(id, classifyId);
        // This is the only place an observer is attached to the comment list; paging, order
        // switches and item changes in commentPop call the view model again without observing.
        detailViewModel.getCommentList(map).observe((LifecycleOwner) context, listResponseObject -> {
            if (listResponseObject.getCode() == 0) {
                List<Comment> data = listResponseObject.getData();
                if (data != null) {
                    // Appends first; on page 1 the list is then cleared and refilled with just
                    // this page, so page 1 ends up holding exactly the returned data.
                    commentList.addAll(data);
                    // A non-empty list means there is something to show, so any empty-state footer
                    // left from an earlier empty result is removed.
                    if (commentList.size() > 0) {
                        if (commentAdapter.getFooterLayoutCount() > 0) {
                            commentAdapter.removeAllFooterView();
                        }
                        // Page 1 (first load, order change or new item) hands the list to the
                        // adapter; later pages were already appended to commentList, so a refresh
                        // is enough.
                        if (commentPage == 1) {
                            commentList.clear();
                            commentList.addAll(data);
                            commentAdapter.setNewData(commentList);
                        } else {
                            commentAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // The list is empty here, so the adapter gets it and an empty-state footer
                        // is added.
                        commentAdapter.setNewData(commentList);
                        View view = LayoutInflater.from(context).inflate(R.layout.no_comment, null);
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // The empty-state height is two thirds of the screen width: a width of
                        // 1080 px gives 720 px.
                        layoutParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.5);
                        view.setLayoutParams(layoutParams);
                        // Keeps repeated empty results from stacking several footers.
                        if (commentAdapter.getFooterLayoutCount() == 0) {
                            commentAdapter.addFooterView(view);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                }
                // Ends the current load-more spinner on every successful response, full page or
                // not.
                commentAdapter.loadMoreComplete();
                // A missing or short page marks the end: with pageSize 10, a response of 7 items
                // stops load-more, while exactly 10 lets the next scroll ask for another page.
                if (data == null || data.size() < commentPageSize) {
                    commentAdapter.loadMoreEnd();
                }
            } else {
                // On a non-zero code only a toast is shown and the list and load-more state stay
                // as they were.
                ToastUtils.gravityToast(context, "评论加载失败");
            }

        });
    }


    @Override
    public void getRePly(Context context, DetailViewModel viewModel) {

        // Builds the reply request for the comment picked in the item-child click handler, so
        // currentMainComment must already be set.
        loadMOreParams(currentMainComment.getId(), replyPage);

        // An observer is attached only until one successful response has arrived; after that the
        // request is sent without observing it here.
        if (!isLoadReply) {
            viewModel.getReplyList(map).observe((LifecycleOwner) context, commentResponseObject -> {
                if (commentResponseObject.getCode() == 0) {
                    if (commentResponseObject.getData() != null) {
                        isLoadReply = true;
                        if (commentResponseObject.getData().size() > 0) {
                            // Appends the new page to the end of the comment's own reply list,
                            // then refreshes the whole adapter.
                            currentMainComment.getCommentReplyList().addAll(commentResponseObject.getData());
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page appends nothing and shows the server message instead.
                            Toast.makeText(context, commentResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(context, commentResponseObject.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            viewModel.getReplyList(map);
        }
    }

    /**
     * Reply request for one comment. The page size is fixed at 3, separate from commentPageSize,
     * and no session fields are added.
     */
    private void loadMOreParams(int id, int replyPage) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("replyId", id);
        map.put("page", replyPage);
        map.put("pageSize", 3);
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }

    @Override
    public void createComment(View rootView, FragmentManager fragmentManager, Context context, int id, int classifyId, int type, int parentId,
                              int replyId, CommentListAdapter commentAdapter, int itemPosition, int reply_position) {
        // Without a login the login screen opens; with a login but a null or empty phone, the
        // phone-binding screen opens instead and no dialog appears.
        if (MyApplication.getInstance().userInfo == null) {
            Intent intent = new Intent(context, UmAkeyLoginActivity.class);
            intent.setAction("PortraitDetailActivity");
            context.startActivity(intent);
        } else {
            if (MyApplication.getInstance().userInfo.getPhone() == null || "".equals(MyApplication.getInstance().userInfo.getPhone())) {
                context.startActivity(new Intent(context, BindPhoneActivity.class));
                return;
            }
            final CommentDialog commentDialog = new CommentDialog();

            // Callers pass -1 for a top-level comment, 0 for a reply to a comment and 1 for a
            // reply to a reply; only types other than 0 and 1 get the comment hint text.
            if (type != 0 && type != 1) {
                commentDialog.setContent(context.getString(R.string.comment_hint));
            }

            // Closing the soft keyboard dismisses the comment dialog, so hiding the keyboard also
            // ends the input.
            new SoftKeyboardStateHelper(rootView).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                }

                @Override
                public void onSoftKeyboardClosed() {
                    commentDialog.dismiss();
                }
            });
            commentDialog.show(fragmentManager, "");
            // Send handler: dismisses the dialog, then rebuilds the shared map with the typed
            // content and signs it.
            commentDialog.onSend(new CommentDialog.SendListener() {
                @Override
                public void send(String content) {
                    commentDialog.dismiss();
                    map.clear();
                    map.put("ts", System.currentTimeMillis() / 1000);
                    map.put("appId", "7");
                    map.put("appVersion", MyApplication.versionName);
                    map.put("id", id);
                    map.put("classId", classifyId);
                    map.put("content", content);
                    // Type 1 sends both the parent comment and the reply being answered, type 0
                    // only the parent, and any other type sends neither.
                    switch (type) {
                        case 1:
                            map.put("parentId", parentId);
                            map.put("replyId", replyId);
                            break;
                        case 0:
                            map.put("parentId", parentId);
                            break;
                    }
                    if (MyApplication.getInstance().userInfo != null) {
                        map.put("rnd", MyApplication.getInstance().userInfo.getToken());
                        map.put("userName", MyApplication.getInstance().userInfo.getUserName());
                        map.put("userId", MyApplication.getInstance().userInfo.getUserId());
                    }
                    map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
                    // Posted with a Retrofit callback rather than a view model, so the result
                    // edits the adapter passed in, not the fields of this class.
                    APIService.apiService.releaseComments(map).enqueue(new Callback<ResponseObject<Comment>>() {
                        @Override
                        public void onResponse(Call<ResponseObject<Comment>> call, Response<ResponseObject<Comment>> response) {
                            if (response.body() != null) {
                                if (response.body().getCode() == 0) {
                                    Comment bean1 = response.body().getData();
                                    // Stamps the new comment with local time in seconds and copies
                                    // it into a CommentReply, so the same result can be shown
                                    // either as a comment or as a reply.
                                    bean1.setReleaseTime(System.currentTimeMillis() / 1000);
                                    CommentReply reply = new CommentReply();
                                    reply.setContent(bean1.getContent());
                                    reply.setUserName(bean1.getUserName());
                                    reply.setUserId(bean1.getUserId());
                                    reply.setUserPic(bean1.getPortrait());
                                    reply.setAuthor(bean1.isAuthor());
                                    reply.setAddTime(bean1.getReleaseTime());
                                    reply.setReplyId(bean1.getId());
                                    // Places the result by type: default inserts the comment at
                                    // adapter position 0 and drops the empty-state footer; 0 puts
                                    // the reply first in the parent's reply list; 1 inserts it
                                    // right after the answered reply.
                                    switch (type) {
                                        default:
                                            commentAdapter.addData(0, bean1);
                                            if (commentAdapter.getFooterLayoutCount() > 0) {
                                                commentAdapter.removeAllFooterView();
                                            }
                                            break;
                                        case 0:
                                            commentAdapter.getItem(itemPosition).getCommentReplyList().add(0, reply);
                                            commentAdapter.notifyDataSetChanged();
                                            break;
                                        case 1:
                                            // The reply records whom it answers, taken from the
                                            // reply at reply_position; with reply_position 2 the
                                            // new reply lands at index 3, directly below it.
                                            ReplyUser user = new ReplyUser();
                                            user.setUserName(commentAdapter.getItem(itemPosition).getCommentReplyList().get(reply_position).getUserName());
                                            user.setUserId(commentAdapter.getItem(itemPosition).getCommentReplyList().get(reply_position).getUserId() + "");
                                            reply.setReplyUser(user);
                                            commentAdapter.getItem(itemPosition).getCommentReplyList().add((reply_position + 1), reply);
                                            commentAdapter.notifyDataSetChanged();
                                            break;
                                    }
                                } else {
                                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A null body, which Retrofit gives for a non-2xx response, shows
                                // a generic server-data toast through the application context.
                                Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseObject<Comment>> call, Throwable t) {
                            // Network or conversion failures show a request-error toast; the list
                            // is left as it was.
                            Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    @Override
    public void delComment(Context context, int id, int classifyId, int comment_id, int type, int position, int replyPosition, CommentListAdapter commentAdapter) {
        // plId is the comment or reply to remove, and type both goes to the server and selects
        // which list is edited on success.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", id);
        map.put("classId", classifyId);
        map.put("plId", comment_id);
        map.put("type", type);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        APIService.apiService.deleteComment(map).enqueue(new Callback<ResponseObject<Object>>() {
            @Override
            public void onResponse(Call<ResponseObject<Object>> call, Response<ResponseObject<Object>> response) {
                // A non-null body with code 0 updates the list here; other codes show the message.
                if (response.body() != null) {
                    if (response.body().getCode() != 0) {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Type 1 removes a top-level comment at position, type 2 removes the reply at
                    // replyPosition under the comment at position, and other types change nothing
                    // on screen.
                    switch (type) {
                        case 1:
                            // The removal happens only while items remain; once the adapter
                            // reports no items, an empty-state footer sized like the one in
                            // getCommentList is set.
                            if (commentAdapter.getItemCount() != 0) {
                                commentAdapter.remove(position);
                            }
                            if (commentAdapter.getItemCount() == 0) {
                                View view = LayoutInflater.from(context).inflate(R.layout.no_comment, null);
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                                layoutParams.height = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.5);
                                view.setLayoutParams(layoutParams);
                                if (commentAdapter.getFooterLayoutCount() == 0) {
                                    commentAdapter.setFooterView(view);
                                }
                                commentAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            commentAdapter.getItem(position).getCommentReplyList().remove(replyPosition);
                            commentAdapter.notifyDataSetChanged();

                            break;
                        default:

                            break;
                    }

                } else {
                    // Same handling as in createComment: a null body gives the server-data toast
                    // and nothing is removed.
                    Toast.makeText(MyApplication.getInstance(), R.string.server_data_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseObject<Object>> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(), R.string.error_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void createLabel(Context context, List<Label> labels, FlowLayout label_rv, Class<?> clazz, String type, int from) {
        // One LayoutParams object is shared by every chip, so the right margin set in the loop is
        // the same for all of them.
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT,
                FlowLayout.LayoutParams.WRAP_CONTENT);
        // Clears old chips so a repeated call rebuilds the row instead of adding to it.
        label_rv.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label_tv = new TextView(context);
            Label item = labels.get(i);
            label_tv.setText(item.getName());
            //使用哪一个Activity的布局
            switch (from){
                // from 0 and 1 choose a chip background and text colour; any other value keeps the
                // TextView defaults.
                case 0:
                    label_tv.setBackgroundResource(R.drawable.wallpaper_label_tab_bg_selector);
                    label_tv.setTextColor(ContextCompat.getColor(context, R.color.gray_cc));
                    break;
                case 1:
                    label_tv.setBackgroundResource(R.drawable.label_tab_bg_selector_gray);
                    label_tv.setTextColor(ContextCompat.getColor(context, R.color.black_99));
                    break;
                default:
                    break;
            }
            label_tv.setTextSize(12f);
            // Padding of 7 dp left and right and 2 dp top and bottom, converted to pixels for the
            // device density.
            int p1 = Tools.dip2px(context, 7.0f);
            int p2 = Tools.dip2px(context, 2.0f);
            label_tv.setPadding(p1, p2, p1, p2);
            label_tv.setGravity(Gravity.CENTER);
            layoutParams.rightMargin = Tools.dip2px(context, 8.0f);
            label_tv.setLayoutParams(layoutParams);
            // Each chip's view id is its index in labels, counting from 0.
            label_tv.setId(i);

            label_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes by the simple name of clazz; only the three label activities match,
                    // and any other class makes the chip do nothing when clicked.
                    if (clazz.getSimpleName().equals("LabelPortraitActivity")) {
                        // Each target screen gets the label's classify id, its own id and the
                        // classify name.
                        Intent intent = LabelPortraitActivity.newIntent(context, item.getClassifyId(), item.getId(), item.getClassifyName());
                        context.startActivity(intent);
                    } else if (clazz.getSimpleName().equals("LabelPictureActivity")) {
                        Intent intent = LabelPictureActivity.newIntent(context, item.getClassifyId(), item.getId(), item.getClassifyName());
                        context.startActivity(intent);
                    } else if (clazz.getSimpleName().equals("LabelScreenActivity")) {
                        Intent intent = LabelScreenActivity.newIntent(context, item.getClassifyId(), item.getId(), item.getClassifyName());
                        context.startActivity(intent);
                    }
                }
            });
            label_rv.addView(label_tv);
        }
    }

    @Override
    public void follow(Context context, int toUid, String action, FollowFansViewModel followFansViewModel, ResultHelper resultHelper) {
        // There is no login check here; when nobody is logged in, the request goes without the
        // session fields.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("toUid", toUid);
        map.put("action", action);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        // Same contract as praise: code 0 calls success and every other code calls failure.
        followFansViewModel.follow(map).observe((LifecycleOwner) context, objectResponseObject -> {
            if (objectResponseObject.getCode() == 0) {
                resultHelper.success();
            } else {
                resultHelper.failure();
            }
        });
    }

    @Override
    public void praisePop(Context context, Window window, DataInfo detail) {
        // Builds a small popup with three share targets and a close button, shown near the
        // bottom-right corner.
        View contentView = window.getLayoutInflater().inflate(R.layout.collection_pop_layout, null);
        PopupWindow pp = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pp.setAnimationStyle(R.style.AnimBottom);
        ImageView wechat_iv = contentView.findViewById(R.id.iv_1);
        ImageView moments_iv = contentView.findViewById(R.id.iv_2);
        ImageView qq_iv = contentView.findViewById(R.id.iv_3);
        ImageView x_iv = contentView.findViewById(R.id.x_iv);
        wechat_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target shares the item's share info through shareToThirdParty with its own
                // platform constant, then closes the popup.
                shareToThirdParty(context, SHARE_MEDIA.WEIXIN, detail.getShareInfo());
                if (pp != null && pp.isShowing()) {
                    pp.dismiss();
                }
            }
        });
        moments_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToThirdParty(context, SHARE_MEDIA.WEIXIN_CIRCLE, detail.getShareInfo());
                if (pp != null && pp.isShowing()) {
                    pp.dismiss();
                }
            }
        });
        qq_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToThirdParty(context, SHARE_MEDIA.QQ, detail.getShareInfo());
                if (pp != null && pp.isShowing()) {
                    pp.dismiss();
                }
            }
        });
        x_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pp != null && pp.isShowing()) {
                    pp.dismiss();
                }
            }
        });
        // Offsets from the right and bottom edges come from the dp12 and dp60 dimensions.
        pp.showAtLocation(window.getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, (int) context.getResources().getDimension(R.dimen.dp12), (int) context.getResources().getDimension(R.dimen.dp60));
        // Closes the popup by itself after 1000 ms; new Handler() binds to the calling thread's
        // looper, so this has to be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pp != null && pp.isShowing()) {
                        // Skips dismissing when the activity is finishing, restricted or
                        // destroyed, since its window may already be gone; the cast requires the
                        // context to be an Activity.
                        if (context == null || ((Activity) context).isFinishing() || context.isRestricted() || ((Activity) context).isDestroyed()) {
                            return;
                        }
                        pp.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception from the dismiss is logged and otherwise ignored.
                    Log.d("TheCommonlyUsed", "run: " + e.getMessage());
                }
            }
        }, 1000);
    }

    @Override
    public void shareReport(Context context, DataInfo detail, CommonViewModel commonViewModel) {
        // Reports a share for the item by id and classId; unlike the other builders, no session
        // fields are added.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", detail.getId());
        map.put("classId", detail.getClassifyId());
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        commonViewModel.shareReport(map).observe((LifecycleOwner) context, objectResponseObject -> {
            objectResponseObject.getCode();
        });
    }

    @Override
    public void delCategory(Context context, DataInfo detail, DetailViewModel detailViewModel, ResultHelper resultHelper) {
        // Same builder pattern; code 0 from the delete calls success and any other code calls
        // failure.
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", detail.getId());
        map.put("classId", detail.getClassifyId());
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
        detailViewModel.delCategory(map).observe((LifecycleOwner) context, objectResponseObject -> {
            if (objectResponseObject.getCode() == 0) {
                resultHelper.success();
            } else {
                resultHelper.failure();
            }
        });
    }

    @Override
    public void sharePop(Context context, Activity activity, DataInfo detail, CommonViewModel commonViewModel, DetailViewModel detailViewModel, ResultHelper resultHelper) {
        // Without share info a toast is shown and the board does not open.
        if (detail.getShareInfo() == null) {
            Toast.makeText(context, R.string.share_lose, Toast.LENGTH_SHORT).show();
            return;
        }
        CustomShareBoard customShareBoard = new CustomShareBoard(context, detail, true, true);
        customShareBoard.setAttributes(activity);
        // The board's three callbacks lead to shareReport, a direct delCategory, and a
        // confirmation dialog that calls delCategory only after its delete button is pressed.
        customShareBoard.setOnItemClick(new CustomShareBoard.CallBack() {
            @Override
            public void onShare() {
                shareReport(context, detail, commonViewModel);
            }

            @Override
            public void delete() {
                delCategory(context, detail, detailViewModel, resultHelper);
            }

            @Override
            public void dialogDelete() {
                deleteDialog(context, detail, detailViewModel, resultHelper);
            }
        });
        // Shown at the bottom centre of the decor view; the y offset of 0 dp converts to 0 px.
        customShareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0.0f));
    }

    /**
     * Pressing the dialog's delete button replaces it with a cancellable loading dialog and sends
     * the delete request.
     */
    private void deleteDialog(Context context, DataInfo detail, DetailViewModel detailViewModel, ResultHelper resultHelper) {
        // The builder field is assigned here and again in the click handler, so after a click it
        // belongs to the loading dialog.
        builder = new CustomDialog.Builder(context);
        builder.setType(14);
        deleteDialog = builder.create();
        // The confirmation layout must contain a view with id delete, looked up on the created
        // dialog.
        TextView view = deleteDialog.findViewById(R.id.delete);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                builder = new CustomDialog.Builder(context);
                builder.setType(3);
                builder.setContent(context.getString(R.string.verify_loading));
                loadingDialog = builder.create();
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                delCategory(context, detail, detailViewModel, resultHelper);
            }
        });
        // The confirmation can be cancelled, in which case nothing is sent.
        deleteDialog.setCancelable(true);
        deleteDialog.show();
    }

    /**
     * Every callback is empty, so share start, result, error and cancel give no feedback here.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private void shareToThirdParty(Context context, SHARE_MEDIA type, ShareInfo shareInfo) {
        // A null shareInfo returns without any message.
        if (shareInfo == null) {
            return;
        }
        UMImage img = null;
        // A null or empty cover URL falls back to the bundled logo, decoded from resources, as the
        // thumbnail.
        if (shareInfo.getCoverUrl() == null || "".equals(shareInfo.getCoverUrl())) {
            img = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        } else {
            img = new UMImage(context, shareInfo.getCoverUrl());
        }
        // A web share needs both a target URL and a title; the description may be null. Without
        // either of the first two a failure toast is shown.
        if (shareInfo.getTargetUrl() != null && shareInfo.getContentTitle() != null) {
            UMWeb web = new UMWeb(shareInfo.getTargetUrl());
            web.setTitle(shareInfo.getContentTitle());//标题
            web.setThumb(img);  //缩略图
            web.setDescription(shareInfo.getDesc());
            // ShareAction takes an Activity, so the context is cast and must be one.
            new ShareAction((Activity) context).setPlatform(type)
                    .setCallback(umShareListener)
                    .withText(shareInfo.getContentTitle())
                    .withMedia(web)
                    .share();
        } else {
            Toast.makeText(context, "分享失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void commentPop(Context context, Window window, DataInfo detail, DetailViewModel detailViewModel, View rootView, FragmentManager fragmentManager) {
        // The same attributes object is dimmed before each show and restored by the dismiss
        // listener.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The first call builds the popup and its adapter, loads page 1 and shows it; later calls
        // reuse all of it and reload only when the item changed.
        if (mCommentPop == null) {
            currentId = detail.getId();
            commentView = window.getLayoutInflater().inflate(R.layout.comment_pop_layout, null);
            // Height is two thirds of the display: 1920 px gives 1280 px, multiplied before
            // dividing with integer arithmetic.
            mCommentPop = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, window.getWindowManager().getDefaultDisplay().getHeight()* 2/3);
            mCommentPop.setAnimationStyle(R.style.AnimBottom);
            // Outside touches, touchability and focus let the popup take keyboard input, and the
            // pan mode shifts the content when the keyboard opens.
            mCommentPop.setOutsideTouchable(true);
            mCommentPop.setTouchable(true);
            mCommentPop.setFocusable(true);
            mCommentPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            mCommentPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
           // Restores full window opacity whenever the popup closes, undoing the 0.4 dim set
           // before each show.
           mCommentPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    layoutParams.alpha = 1f;
                    window.setAttributes(layoutParams);
                }
            });
            commentRv = commentView.findViewById(R.id.comment_rv);
            closeIv = commentView.findViewById(R.id.close_iv);
            commentTv = commentView.findViewById(R.id.comment_tv);
            commentNum = commentView.findViewById(R.id.comment_num_tv);
            switchCompat = commentView.findViewById(R.id.the_order_switch);

            commentAdapter = new CommentListAdapter(context, R.layout.comment_list);
            // A 1 dp header view sits above the first comment.
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.dp1)));
            commentAdapter.addHeaderView(view);
            commentRv.setLayoutManager(new LinearLayoutManager(context));
            commentRv.setAdapter(commentAdapter);
            // Has to run after the adapter is created, because getCommentList's observer writes
            // into commentAdapter.
            getCommentList(context, currentId, detail.getClassifyId(), detailViewModel);
            layoutParams.alpha = 0.4f;
            window.setAttributes(layoutParams);
            mCommentPop.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            // A new item clears the old comments, resets page and order, and requests page 1; no
            // observer is added here, the only one having been registered by getCommentList on the
            // first call.
            if (currentId != detail.getId()) {
                currentId = detail.getId();
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                commentPage = 1;
                orderBy = "ASC";
                commentListParams(currentId, detail.getClassifyId());
                detailViewModel.getCommentList(map);
            }
            layoutParams.alpha = 0.4f;
            window.setAttributes(layoutParams);
            mCommentPop.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        // The listeners below are set on every call so they capture the current detail, replacing
        // those set for the previous item.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentPop.dismiss();
            }
        });
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentRv.scrollToPosition(0);
                // The comment button scrolls to the top and opens the dialog with type -1, so the
                // new comment appears at position 0.
                createComment(rootView, fragmentManager, context, detail.getId(), detail.getClassifyId(), -1, -1, -1,
                        commentAdapter, -1, -1);
            }
        });
        // The heading shows the count from detail, not the number of comments loaded.
        commentNum.setText("评论" + detail.getCommentNum());
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked asks for DESC, unchecked for ASC, both from page 1, and reply paging
                // state is reset alongside.
                if (b) {
                    commentPage = 1;
                    orderBy = "DESC";
                    commentListParams(detail.getId(), detail.getClassifyId());
                    detailViewModel.getCommentList(map);
                } else {
                    commentPage = 1;
                    orderBy = "ASC";
                    commentListParams(detail.getId(), detail.getClassifyId());
                    detailViewModel.getCommentList(map);
                }
                oldPosition = 0;
                replyPage = 1;
            }
        });
        // Each scroll to the end raises commentPage and requests it; getCommentList's short-page
        // check decides whether more loads follow.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentPage++;
                commentListParams(detail.getId(), detail.getClassifyId());
                detailViewModel.getCommentList(map);
            }
        }, commentRv);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The avatar opens the writer's user page; the more-replies button pages replies
                // for that comment.
                if (view.getId() == R.id.portrait) {
                    Intent intent = new Intent(context, UserPageActivity.class);
                    intent.putExtra("userId", commentAdapter.getItem(position).getUserId());
                    context.startActivity(intent);
                } else if (view.getId() == R.id.load_more_reply_tv) {
                    currentMainComment = commentAdapter.getItem(position);
                    // A different comment starts at reply page 2, while repeat presses on the same
                    // comment continue: 2, then 3, then 4.
                    if (oldPosition != position) {
                        oldPosition = position;
                        replyPage = 2;
                        getRePly(context, detailViewModel);
                    } else {
                        replyPage++;
                        getRePly(context, detailViewModel);
                    }
                }

            }
        });
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment opens the reply dialog with type 0 and that comment's id as
                // parent.
                createComment(rootView, fragmentManager, context, detail.getId(), detail.getClassifyId(), 0, commentAdapter.getItem(position).getId(),
                        -1, commentAdapter, position, -1);
            }
        });
        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored user id, read with "id" as its default, is compared with the
                // comment's writer and the item's owner to decide if delete is offered.
                String uid = (String) SharedPreferencesUtil.getParam("userId", "id");
                String uid1 = commentAdapter.getItem(position).getUserId() + "";
                String authorId = commentAdapter.getItem(position).getInfoUserId();
                List<String> list = new ArrayList<>();
                list.add(context.getString(R.string.report));
                list.add(context.getString(R.string.copy));
                // Delete is added as the third option only when the current user wrote the comment
                // or owns the item; index 0 is report and 1 is copy.
                if (uid1.equals(uid) || authorId.equals(uid)) {
                    list.add(context.getString(R.string.delete));
                }

                BottomPopupWindow bottomPopupWindow = new BottomPopupWindow(context, list);
                bottomPopupWindow.onItemClick(new BottomPopupWindow.Callback() {
                    @Override
                    public void onItemClick(View v, int p) {
                        if (p == 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, ReportActivity.class);
                            intent.putExtra("id", detail.getId());
                            intent.putExtra("classifyId", detail.getClassifyId());
                            // The report screen gets the item, its classify id and the comment id
                            // as a string.
                            intent.putExtra("commentId", commentAdapter.getItem(position).getId() + "");
                            intent.putExtra("reportType", "2");
                            context.startActivity(intent);
                        } else if (p == 1) {
                            //实例化剪贴板
                            cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            //创建剪贴板数据
                            mClipData = ClipData.newPlainText("Label", commentAdapter.getItem(position).getContent());
                            //将ClipData内容放到系统剪贴板里
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.gravityToast(context, "复制成功");
                        } else if (p == 2) {
                            // Deletes with type 1, which removes the top-level row at position
                            // once the server confirms.
                            delComment(context, detail.getId(), detail.getClassifyId(), commentAdapter.getItem(position).getId(), 1, position, -1, commentAdapter);
                        }
                        if (bottomPopupWindow.isShowing()) {
                            bottomPopupWindow.dismiss();
                        }
                    }
                });
                bottomPopupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0.0f));
                // Returns false, so the long press is not marked as consumed.
                return false;
            }
        });
        commentAdapter.setReply(new CommentListAdapter.Reply() {
            @Override
            public void reply(int itemPosition, int replyPosition, int commentId, int replyUserId) {
                // Tapping a reply opens the dialog with type 1, passing the parent comment id and
                // the replied user's id as replyId, plus both positions so the new reply is
                // inserted after it.
                createComment(rootView, fragmentManager, context, detail.getId(), detail.getClassifyId(), 1, commentId, replyUserId,
                        commentAdapter, itemPosition, replyPosition);
            }
        });
        commentAdapter.setDelReply(new CommentListAdapter.DelReply() {
            @Override
            public void delReply(int commentId, int type, int position, int replyPosition) {
                // Builds the same menu as for comments, but ownership is checked against the
                // reply's writer and the report carries the reply's replyId.
                String uid = (String) SharedPreferencesUtil.getParam("userId", "id");
                String uid1 = commentAdapter.getItem(position).getCommentReplyList().get(replyPosition).getUserId() + "";
                String authorId = commentAdapter.getItem(position).getInfoUserId();
                List<String> list = new ArrayList<>();
                list.add(context.getString(R.string.report));
                list.add(context.getString(R.string.copy));
                if (uid1.equals(uid) || authorId.equals(uid)) {
                    list.add(context.getString(R.string.delete));
                }
                BottomPopupWindow bottomPopupWindow = new BottomPopupWindow(context, list);
                bottomPopupWindow.onItemClick(new BottomPopupWindow.Callback() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        if (pos == 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, ReportActivity.class);
                            intent.putExtra("id", detail.getId());
                            intent.putExtra("classifyId", detail.getClassifyId());
                            intent.putExtra("commentId", commentAdapter.getItem(position).getCommentReplyList().get(replyPosition).getReplyId() + "");
                            intent.putExtra("reportType", "2");
                            context.startActivity(intent);
                        } else if (pos == 1) {
                            //实例化剪贴板
                            cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            //创建剪贴板数据
                            mClipData = ClipData.newPlainText("Label", commentAdapter.getItem(position).getCommentReplyList().get(replyPosition).getContent());
                            //将ClipData内容放到系统剪贴板里
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.gravityToast(context, "复制成功");
                        } else if (pos == 2) {
                            // Deletes with type 2, which removes only the reply at replyPosition
                            // from that comment's reply list.
                            delComment(context, detail.getId(), detail.getClassifyId(), commentId, 2, position, replyPosition, commentAdapter);
                        }
                        if (bottomPopupWindow.isShowing()) {
                            bottomPopupWindow.dismiss();
                        }
                    }
                });
                bottomPopupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Tools.dip2px(context, 0.0f));
            }
        });
    }

    /**
     * Builds a comment page request from the current commentPage, commentPageSize and orderBy
     * fields, with session fields when logged in.
     */
    private void commentListParams(int id, int classifyId) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        map.put("id", id);
        map.put("classId", classifyId);
        map.put("page", commentPage);
        map.put("pageSize", commentPageSize);
        map.put("orderBy", orderBy);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }


    @Override
    public void downloadReport(Context context, DataInfo detail, CommonViewModel commonViewModel) {
        // The save is reported and its result is observed but not acted on.
        setSaveParams(detail);
        commonViewModel.saveReport(map).observe((LifecycleOwner) context, objectResponseObject -> {
        });
    }

    private void setSaveParams(DataInfo detail) {
        map.clear();
        map.put("ts", System.currentTimeMillis() / 1000);
        map.put("appId", "7");
        map.put("appVersion", MyApplication.versionName);
        if (MyApplication.getInstance().userInfo != null) {
            map.put("rnd", MyApplication.getInstance().userInfo.getToken());
            map.put("userName", MyApplication.getInstance().userInfo.getUserName());
            map.put("userId", MyApplication.getInstance().userInfo.getUserId());
        }
        map.put("id", detail.getId());
        map.put("classId", detail.getClassifyId());
        // Sends the first image URL, so detail must have at least one image or get(0) throws.
        map.put("url", detail.getImages().get(0));
        map.put("type", "1");
        map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
    }
}
