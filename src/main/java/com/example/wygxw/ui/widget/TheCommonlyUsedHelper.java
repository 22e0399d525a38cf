/*
 * Declares the actions the detail screens share as one contract. Each action takes the Context and
 * the view models it needs as parameters instead of holding them. Posts are addressed by an id
 * paired with a classifyId.
 */
package com.example.wygxw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.example.wygxw.bean.DataInfo;
import com.example.wygxw.bean.Label;
import com.example.wygxw.ui.adapter.CommentListAdapter;
import com.example.wygxw.viewmodel.CollectViewModel;
import com.example.wygxw.viewmodel.CommonViewModel;
import com.example.wygxw.viewmodel.DetailViewModel;
import com.example.wygxw.viewmodel.FollowFansViewModel;

import java.util.List;

/**
 * The actions the detail screens share (praise, comments, labels, follow, share and delete), as
 * TheCommonlyUsed implements them.
 */
public interface TheCommonlyUsedHelper {

    /**
     * The outcome comes back through resultHelper, not a return value, as it does for follow,
     * delCategory and sharePop.
     */
    void praise(Context context, int id, int classifyId, String action, CollectViewModel collectViewModel, ResultHelper resultHelper);

    void getCommentList(Context context, int id, int classifyId, DetailViewModel detailViewModel);

    void getRePly(Context context, DetailViewModel viewModel);

    void createComment(View rootView, FragmentManager fragmentManager, Context context, int id, int classifyId, int type, int parentId,
                       int replyId, CommentListAdapter commentAdapter, int itemPosition, int reply_position);

    void delComment(Context context, int id, int classifyId, int comment_id, int type, int position, int replyPosition, CommentListAdapter commentAdapter);

    /**
     * label_rv is a FlowLayout, so the labels go into this package's wrapping rows.
     */
    void createLabel(Context context, List<Label> labels, FlowLayout label_rv, Class<?> clazz, String type, int from);

    void follow(Context context, int toUid, String action, FollowFansViewModel followFansViewModel, ResultHelper resultHelper);

    void praisePop(Context context, Window window, DataInfo detail);

    void shareReport(Context context, DataInfo detail, CommonViewModel commonViewModel);

    void delCategory(Context context, DataInfo detail, DetailViewModel detailViewModel, ResultHelper resultHelper);

    void sharePop(Context context, Activity activity, DataInfo detail, CommonViewModel commonViewModel, DetailViewModel detailViewModel, ResultHelper resultHelper);

    void commentPop(Context context, Window window, DataInfo detail, DetailViewModel detailViewModel, View rootView, FragmentManager fragmentManager);

    void downloadReport(Context context, DataInfo detail, CommonViewModel commonViewModel);
}
