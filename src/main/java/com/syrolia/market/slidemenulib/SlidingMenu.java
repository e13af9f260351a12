/*
 * Wraps an activity's content view in a frame that also holds a menu beneath it. showMenu makes
 * the menu visible and shifts the content right by the menu's width, and showContent moves the
 * content back and hides the menu. Every touch goes through track, which records the down point
 * and decides whether the gesture is a menu drag. Once it is, the frame intercepts the events, and
 * onTouchEvent toggles the menu on ACTION_UP. attachToActivity must run before showMenu,
 * showContent or any touch, since they all use content.
 */
package com.syrolia.market.slidemenulib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在页面内容之下，打开时内容向右移开露出菜单。
 * touchModeAbove 为 1 时在内容任意处向右滑动可打开菜单，为 2 时只能用按钮打开；菜单打开时向左滑或点击内容关闭。
 */
public class SlidingMenu extends FrameLayout {
	private final View menu;
	private View content;
	/**
	 * Distance in pixels a finger must move before a horizontal move can count as a drag.
	 */
	private final int touchSlop;
	/**
	 * Any value other than 1 stops a rightward swipe from opening the menu.
	 */
	private int touchModeAbove = 1;
	private boolean menuShowing;
	private float downX;
	private float downY;
	private boolean dragging;

	public SlidingMenu(Context context, View menu) {
		super(context);
		this.menu = menu;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 把页面内容放到菜单之上 */
	public void attachToActivity(Activity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		content = frame.getChildAt(0);
		frame.removeView(content);
		// The menu is 70% of the screen width, so a 1080-pixel-wide screen gives 756.
		int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7f);
		addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT));
		// The content is added after the menu so it is drawn above it.
		addView(content);
		frame.addView(this);
		menu.setVisibility(View.GONE);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		menu.setVisibility(View.VISIBLE);
		content.setTranslationX(menu.getLayoutParams().width);
	}

	public void showContent() {
		menuShowing = false;
		content.setTranslationX(0);
		menu.setVisibility(View.GONE);
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
			dragging = false;
			if (menuShowing) {
				showContent();
			} else {
				showMenu();
			}
		}
		return true;
	}

	/** 记录按下的位置，判断这次触摸是否为开关菜单的滑动或点击 */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// With the menu open, a press on the shifted content (x at or right of its left edge)
			// counts as a drag at once, so a tap there closes the menu on ACTION_UP.
			dragging = menuShowing && downX >= content.getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Decides only once per gesture, after the move passes touchSlop and is more
			// horizontal than vertical; with slop 16, dx 30 and dy 10 qualify.
			if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = menuShowing ? dx < 0 : dx > 0 && touchModeAbove == 1;
			}
			break;
		}
		return dragging;
	}
}
