package com.fendelix.obsaza.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Holds a left menu, a right menu and the centre view over them. The centre slides aside to show
 * a menu, from showRightView or, where setCanSliding allows it, from a horizontal drag; a tap on
 * the uncovered centre or a drag back closes the menu.
 */
public class SlidingMenu extends RelativeLayout {
	private static final long DURATION = 250;

	private View leftView;
	private View rightView;
	private View centerView;
	private boolean canSlideLeft;
	private boolean canSlideRight;

	private final int touchSlop;
	private final int centerVisibleWidth;
	private float downX;
	private float lastX;
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		centerVisibleWidth = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setLeftView(View view) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = centerVisibleWidth;
		params.addRule(ALIGN_PARENT_LEFT);
		leftView = view;
		leftView.setVisibility(View.INVISIBLE);
		addView(view, params);
		keepCenterOnTop();
	}

	public void setRightView(View view) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.leftMargin = centerVisibleWidth;
		params.addRule(ALIGN_PARENT_RIGHT);
		rightView = view;
		rightView.setVisibility(View.INVISIBLE);
		addView(view, params);
		keepCenterOnTop();
	}

	public void setCenterView(View view) {
		centerView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void keepCenterOnTop() {
		if (centerView != null) {
			centerView.bringToFront();
		}
	}

	/**
	 * Allows or forbids dragging the centre aside to show the left and the right menu.
	 */
	public void setCanSliding(boolean left, boolean right) {
		canSlideLeft = left;
		canSlideRight = right;
	}

	/**
	 * Shows the right menu, or closes it when it is showing.
	 */
	public void showRightView() {
		slideTo(getOffset() < 0 ? 0 : -menuWidth());
	}

	private int menuWidth() {
		return Math.max(getWidth() - centerVisibleWidth, 0);
	}

	private float getOffset() {
		return centerView == null ? 0 : centerView.getTranslationX();
	}

	private void setOffset(float offset) {
		centerView.setTranslationX(offset);
		if (leftView != null) {
			leftView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		if (rightView != null) {
			rightView.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void slideTo(final float target) {
		if (centerView == null) {
			return;
		}
		if (target != 0) {
			setOffset(target < 0 ? -1 : 1);
		}
		centerView.animate().translationX(target).setDuration(DURATION)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						setOffset(target);
					}
				});
	}

	private boolean touchesCenter(float x) {
		float offset = getOffset();
		return offset < 0 ? x < getWidth() + offset : x > offset;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			dragging = false;
			// 菜单打开时，点到中间部分就由本控件处理（关闭菜单）
			return getOffset() != 0 && touchesCenter(ev.getX());
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && canDrag(dx)) {
				dragging = true;
				lastX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	private boolean canDrag(float dx) {
		float offset = getOffset();
		if (offset < 0) {
			return dx > 0;
		}
		if (offset > 0) {
			return dx < 0;
		}
		return dx > 0 ? canSlideLeft && leftView != null : canSlideRight && rightView != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = canDrag(ev.getX() - downX);
			}
			if (dragging) {
				float offset = getOffset() + ev.getX() - lastX;
				float min = canSlideRight || getOffset() < 0 ? -menuWidth() : 0;
				float max = canSlideLeft || getOffset() > 0 ? menuWidth() : 0;
				setOffset(Math.max(min, Math.min(max, offset)));
			}
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float offset = getOffset();
			if (!dragging || Math.abs(offset) < menuWidth() / 2f) {
				slideTo(0);
			} else {
				slideTo(offset < 0 ? -menuWidth() : menuWidth());
			}
			dragging = false;
			break;
		}
		return true;
	}
}
