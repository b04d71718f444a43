package com.fendelix.obsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.fendelix.obsaza.interfac.DrawerCallback;
import com.fendelix.obsaza.tools.RollbackView;

/**
 * ListView with pull-down refresh (the callback's onPullRefresh) and load-more at the end of the list
 * (onLoadMore). The owner closes them again with hideHeaderView and hideFooterView. It can carry the
 * back-to-top rocket and activity button of RollbackView, and pauses image loading while it
 * scrolls.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_REFRESHING = 2;

	private TextView headerText;
	private int headerHeight;
	private LinearLayout footer;
	private DrawerCallback callback;
	private boolean refreshEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean loadingMore;
	private int state = STATE_PULL;
	private float downY = -1;

	private RollbackView rollback;
	private int rocketThreshold;
	private boolean actionShown;

	private BitmapUtils taskHandler;
	private boolean pauseOnScroll;
	private boolean pauseOnFling;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, 24, 0, 24);
		headerText.setText("下拉刷新");
		headerText.measure(0, 0);
		headerHeight = headerText.getMeasuredHeight();
		headerText.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerText, null, false);

		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 16, 0, 16);
		footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView footerText = new TextView(context);
		footerText.setText("正在加载...");
		footer.addView(footerText);
		LinearLayout footerWrapper = new LinearLayout(context);
		footerWrapper.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		footer.setVisibility(View.GONE);
		addFooterView(footerWrapper, null, false);

		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(DrawerCallback callback) {
		this.callback = callback;
	}

	/**
	 * Ends a refresh: the header goes back out of sight.
	 */
	public void hideHeaderView() {
		state = STATE_PULL;
		headerText.setText("下拉刷新");
		headerText.setPadding(0, -headerHeight, 0, 0);
	}

	/**
	 * Ends a load-more: the loading row goes away.
	 */
	public void hideFooterView() {
		loadingMore = false;
		footer.setVisibility(View.GONE);
	}

	/**
	 * true allows loading more at the end of the list, false stops it (no more data).
	 */
	public void setCloseLoadingMore(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/**
	 * true allows pull-down refresh, false turns it off.
	 */
	public void setCloseDownPullRefresh(boolean enabled) {
		refreshEnabled = enabled;
	}

	public void setRocket(ViewGroup parent, int threshold) {
		rollback = new RollbackView(parent, this, getContext());
		rollback.hideButtons();
		rocketThreshold = threshold;
	}

	public void setRocket(ViewGroup parent, int threshold, View.OnClickListener actionClick) {
		setRocket(parent, threshold);
		rollback.setActionClickListener(actionClick);
	}

	public void setRoctetGone() {
		if (rollback != null) {
			rollback.hideButtons();
		}
	}

	/**
	 * Shows the activity button with the given picture, or hides it.
	 */
	public void setStartAction(boolean show, String imageUrl) {
		actionShown = show;
		if (rollback == null) {
			return;
		}
		if (show) {
			rollback.loadActionImage(imageUrl);
			rollback.showActionButton();
		} else {
			rollback.hideButtons();
		}
	}

	public void setTaskHandler(BitmapUtils bitmapUtils) {
		taskHandler = bitmapUtils;
	}

	/**
	 * Pauses the image loader's tasks while the list is dragged and/or flung.
	 */
	public void PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
		if (bitmapUtils != null) {
			taskHandler = bitmapUtils;
		}
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshEnabled || callback == null || state == STATE_REFRESHING) {
				break;
			}
			if (downY < 0) {
				downY = ev.getY();
			}
			int pulled = (int) ((ev.getY() - downY) / 2);
			if (getFirstVisiblePosition() == 0 && pulled > 0) {
				headerText.setPadding(0, pulled - headerHeight, 0, 0);
				state = pulled > headerHeight ? STATE_RELEASE : STATE_PULL;
				headerText.setText(state == STATE_RELEASE ? "松开刷新" : "下拉刷新");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (state == STATE_RELEASE) {
				state = STATE_REFRESHING;
				headerText.setText("正在刷新...");
				headerText.setPadding(0, 0, 0, 0);
				callback.onPullRefresh();
			} else if (state == STATE_PULL) {
				hideHeaderView();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (taskHandler != null) {
			if (scrollState == SCROLL_STATE_IDLE) {
				taskHandler.resumeTasks();
			} else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
					|| (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
				taskHandler.pauseTasks();
			}
		}
		if (scrollState == SCROLL_STATE_IDLE && loadMoreEnabled && !loadingMore && callback != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			loadingMore = true;
			footer.setVisibility(View.VISIBLE);
			setSelection(getCount() - 1);
			callback.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (rollback == null) {
			return;
		}
		if (firstVisibleItem > rocketThreshold) {
			rollback.showTopButton();
		} else if (actionShown) {
			rollback.showActionButton();
		} else {
			rollback.hideButtons();
		}
	}
}
