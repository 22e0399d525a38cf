/*
 * Shows a paged list of system notices (msg_type 0) fetched through NoticeViewModel, with
 * pull-to-refresh, load-more, swipe-to-delete and retry panels for empty or offline states.
 * getNoticeComment must run first: it creates the model and registers the single observer that
 * fills the list, while refresh, load-more and retry only fire model.getNoticeList again and rely
 * on that observer. Every request rebuilds the shared map, signed last, from the current page and
 * the logged-in user. Deletions go through a separate observer on model.deleteNotice and remove
 * the row at delPosition from the list the adapter shows.
 */
package com.example.wygxw.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.base.MyApplication;
import com.example.wygxw.bean.Notice;
import com.example.wygxw.bean.ResponseObject;
import com.example.wygxw.event.MessageTabEvent;
import com.example.wygxw.ui.MainActivity;
import com.example.wygxw.ui.adapter.NoticeSystemListAdapter;
import com.example.wygxw.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.example.wygxw.utils.RequestSignUtils;
import com.example.wygxw.utils.ToastUtils;
import com.example.wygxw.utils.Tools;
import com.example.wygxw.viewmodel.NoticeViewModel;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统通知界面
 */
public class NoticeSystemActivity extends BaseActivity
{

	@BindView(R.id.title)
	TextView title;

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	/**
	 * Order is fixed by this annotation: index 0 is the loading panel, 1 the no-network panel, 2
	 * the empty panel; the code addresses them only by these indices.
	 */
	@BindViews({R.id.loading_data, R.id.no_network, R.id.empty_content})
	List<LinearLayout> goneViews;

	private Context context;

	/**
	 * Becomes true in the first delete callback; after that deleteNotice no longer registers an
	 * observer and only fires the request.
	 */
	private boolean deleteFlag;
	/**
	 * 1-based page number: reset to 1 by refresh, incremented by loadMore, rolled back when a
	 * later page fails.
	 */
	private int page = 1;
	private int pageSize = 20;

	//删除的item 位置
	private int delPosition;

	/**
	 * Shared by every request; setParams and setDelParams clear and refill it, so it only ever
	 * holds the last request built.
	 */
	private Map<String, Object> map = new HashMap<>();

	/**
	 * The same instance is handed to the adapter by setNewData, so removing from it during
	 * deletion changes what the adapter shows once it is notified.
	 */
	private List<Notice> list = new ArrayList<>();
	private NoticeSystemListAdapter adapter;

	private NoticeViewModel model;

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.notice_system_activity);
		context = this;
		ButterKnife.bind(this);
	}

	@Override
	protected void setControl()
	{
		title.setText(getString(R.string.sys_notice));

		initControl();

		// When offline at start no model is created, so the refresh and retry paths later fall
		// into getNoticeComment to set it up.
		if (Tools.isNetworkConnected(context))
		{
			getNoticeComment();
		}
		else
		{
			ToastUtils.gravityToast(context, R.string.nonet_exception);
			goneViews.get(1).setVisibility(View.VISIBLE);
			goneViews.get(0).setVisibility(View.GONE);
		}
	}


	private void initControl()
	{
		if(swipeRefreshLayout != null)
		{
			swipeRefreshLayout.setProgressViewOffset(false, 0, Tools.dip2px(context, 48));
			swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
					android.R.color.holo_orange_light, android.R.color.holo_green_light);
			swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		}

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

		adapter = new NoticeSystemListAdapter(context, R.layout.notice_system_list_item);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
		{
			@Override
			public void onLoadMoreRequested()
			{
				loadMore();
			}
		});
		adapter.openLoadAnimation();
		recyclerView.setAdapter(adapter);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
		{
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
			{
				switch (view.getId())
				{
					case R.id.delete:
						// Kept in a field because deleteNotice and its callback both read it:
						// first to pick the msgId, then to remove the row.
						delPosition = position;
						((EasySwipeMenuLayout)(adapter.getViewByPosition(recyclerView, position, R.id.es))).resetStatus();
						deleteNotice();
						break;
					default:
						break;
				}
			}
		});
	}

	//下拉刷新
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			if(Tools.isNetworkConnected(context))
			{
				// Back to page 1 so the observer replaces the list instead of appending.
				page = 1;

				setParams();

				// The returned LiveData is not observed here. Results reach the list only through
				// the observer registered in getNoticeComment, which is set up here if still missing.
				if(model == null)
				{
					getNoticeComment();
				}
				else
				{
					model.getNoticeList(map);
				}
			}
			else
			{
				if(swipeRefreshLayout.isRefreshing())
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				ToastUtils.gravityToast(context, R.string.nonet_exception);
			}
		}
	};

	//获取系统通知消息
	private void getNoticeComment()
	{
		setParams();

		if(model == null)
		{
			model = ViewModelProviders.of(this).get(NoticeViewModel.class);
		}

		// Registers a new observer each time it runs; the other paths call this only while model
		// is still null, so normally one observer exists.
		model.getNoticeList(map).observe(this, new Observer<ResponseObject<List<Notice>>>()
		{
			@Override
			public void onChanged(ResponseObject<List<Notice>> listResponseObject)
			{
				if(listResponseObject.getCode() == 0)
				{
					List<Notice> data = listResponseObject.getData();
					// Appended before the page check: on page 1 the list is cleared and refilled
					// below so only fresh data remains; on later pages this append is the only
					// one, e.g. 20 rows plus 5 returned gives 25.
					list.addAll(data);
					// Empty only when there was nothing before and nothing came back; the list
					// area is hidden and the empty panel shown.
					if(list.size() ==0)
					{
						goneViews.get(2).setVisibility(View.VISIBLE);
						goneViews.get(0).setVisibility(View.GONE);
						goneViews.get(1).setVisibility(View.GONE);

						swipeRefreshLayout.setVisibility(View.GONE);
					}
					else
					{
						swipeRefreshLayout.setVisibility(View.VISIBLE);
						goneViews.get(0).setVisibility(View.GONE);

						if(swipeRefreshLayout.isRefreshing())
						{
							swipeRefreshLayout.setRefreshing(false);
						}

						if(page == 1)
						{
							list.clear();
							list.addAll(data);
							adapter.setNewData(list);
							// MessageTabEvent is posted only after a successful first-page load.
							EventBus.getDefault().post(new MessageTabEvent());
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
						adapter.loadMoreComplete();
					}
					// A short page ends load-more, e.g. 7 rows when pageSize is 20; exactly 20
					// leaves it open for another request.
					if(data.size() < pageSize)
					{
						adapter.loadMoreEnd();
					}
				}
				else
				{
					goneViews.get(0).setVisibility(View.GONE);
					if(swipeRefreshLayout.isRefreshing())
					{
						swipeRefreshLayout.setRefreshing(false);
					}
					// A failed load-more rolls the page back so the next attempt asks for the same
					// page, e.g. 3 fails, page returns to 2, the retry asks for 3 again.
					if(page > 1)
					{
						page--;
						adapter.loadMoreFail();
					}
					ToastUtils.gravityToast(context, listResponseObject.getMessage());
				}
			}
		});
	}

	private void loadMore()
	{
		if(Tools.isNetworkConnected(context))
		{
			// Advanced before setParams so the request carries the new number; results arrive
			// through the observer from getNoticeComment.
			page++;

			setParams();

			model.getNoticeList(map);
		}
		else
		{
			ToastUtils.gravityToast(context, R.string.nonet_exception);
		}
	}

	private void deleteNotice()
	{
		// Needs delPosition to be a valid index into list at this point.
		setDelParams(list.get(delPosition).getMsgId());

		if(model == null)
		{
			model = ViewModelProviders.of(this).get(NoticeViewModel.class);
		}

		if(deleteFlag == false)
		{
			model.deleteNotice(map).observe(this, new Observer<ResponseObject<Object>>()
			{
				@Override
				public void onChanged(ResponseObject<Object> objectResponseObject)
				{
					deleteFlag = true;
					if(objectResponseObject.getCode() == 0)
					{
						// Keeps remove from running on an empty list.
						if (list.size() != 0)
						{
							list.remove(delPosition);
						}
						adapter.notifyDataSetChanged();
						if (list.size() == 0)
						{
							goneViews.get(2).setVisibility(View.VISIBLE);
							swipeRefreshLayout.setVisibility(View.GONE);
						}
					}
					else
					{
						ToastUtils.gravityToast(context, objectResponseObject.getMessage());
					}
				}
			});
		}
		else
		{
			model.deleteNotice(map);
		}
	}

	/**
	 * 重试
	 */
	@OnClick({R.id.empty_content_refresh, R.id.no_network_retry})
	void onTry(View view)
	{
		switch (view.getId())
		{
			case R.id.empty_content_refresh:
				requestAgain(goneViews.get(2));
				break;
			case R.id.no_network_retry:
				requestAgain(goneViews.get(1));
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the loading panel in place of the given panel and repeats the request for the current
	 * page value.
	 */
	private void requestAgain(View view)
	{
		if(Tools.isNetworkConnected(context))
		{
			goneViews.get(0).setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
			if(model == null)
			{
				getNoticeComment();
			}
			else
			{
				setParams();
				model.getNoticeList(map);
			}
		}
		else
		{
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.back_img)
	void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back_img:
				// When the screen was opened with the from-notice mark set, the mark is cleared
				// and MainActivity is started with NEW_TASK and CLEAR_TOP, so leaving returns to
				// the main screen instead of whatever was below.
				if (MyApplication.getInstance().mark.isFromNotice())
				{
					MyApplication.getInstance().mark.setFromNotice(false);
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(context, MainActivity.class);
					startActivity(intent);
					finish();
				}
				else
				{
					finish();
				}
				break;
			default:
				break;
		}
	}

	private void setParams()
	{
		map.clear();
		// Timestamp in seconds.
		map.put("ts", System.currentTimeMillis()/1000);
		map.put("appId", "7");
		map.put("appVersion", MyApplication.versionName);
		map.put("msg_type", 0);
		map.put("page", page);
		map.put("pageSize", pageSize);
		// User fields are added only when someone is logged in; otherwise the request is signed
		// without them.
		if(MyApplication.getInstance().userInfo != null)
		{
			map.put("rnd", MyApplication.getInstance().userInfo.getToken());
			map.put("userName", MyApplication.getInstance().userInfo.getUserName());
			map.put("userId", MyApplication.getInstance().userInfo.getUserId());
		}
		// The signature is computed over every entry put before it, so any new parameter must be
		// added above this line.
		map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
	}

	/**
	 * Same common and user fields as setParams, but carries the message id as mid and no paging or
	 * type.
	 */
	private void setDelParams(int msgId)
	{
		map.clear();
		map.put("ts", System.currentTimeMillis()/1000);
		map.put("appId", "7");
		map.put("appVersion", MyApplication.versionName);
		map.put("mid", msgId);
		if(MyApplication.getInstance().userInfo != null)
		{
			map.put("rnd", MyApplication.getInstance().userInfo.getToken());
			map.put("userName", MyApplication.getInstance().userInfo.getUserName());
			map.put("userId", MyApplication.getInstance().userInfo.getUserId());
		}
		map.put("sign", RequestSignUtils.getInstance().formatUrlMap(map));
	}

	@Override
	public void onBackPressed()
	{
		// Same handling as the back button: return to MainActivity once when the from-notice mark
		// is set.
		if (MyApplication.getInstance().mark.isFromNotice())
		{
			MyApplication.getInstance().mark.setFromNotice(false);
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(context, MainActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
