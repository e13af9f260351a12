/*
 * Lays the adapter's item views out in rows of four equal-width cells and grows to fit every row,
 * so it never scrolls itself. setAdapter rebuilds all the children and wires each click to report
 * the item's position. The listener is read at click time, so it can be set before or after the
 * adapter. onMeasure sizes the cells and adds up the row heights, and onLayout places the children
 * in the same order.
 */
package com.syrolia.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

/**
 * 不滚动的网格：把适配器的每一项按列排开，放在 ScrollView 里使用
 */
public class RelativeLayoutForGridView extends RelativeLayout {
	private static final int COLUMNS = 4;
	private ItemClickListener2 itemClickListener;

	public RelativeLayoutForGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		// Item views are made fresh on each call, with no recycling.
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View item = adapter.getView(i, null, this);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(position);
					}
				}
			});
			addView(item);
		}
	}

	public void setOnItemClickListener(ItemClickListener2 listener) {
		itemClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// A width of 400 with 20 padding on each side gives cells of 90.
		int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
		int height = getPaddingTop() + getPaddingBottom();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The height is unconstrained, so each child takes its natural height, and a row is as
			// tall as its tallest child.
			child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			// A row ends after every fourth child and after the last one, so a partial last row
			// still adds its height; 6 children give two rows.
			if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
				height += rowHeight;
				rowHeight = 0;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The column offset uses the child's measured width, which onMeasure set to exactly
			// the cell width.
			int left = getPaddingLeft() + (i % COLUMNS) * child.getMeasuredWidth();
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			// Moves down after each full row; a partial last row needs no step, since nothing
			// follows it.
			if (i % COLUMNS == COLUMNS - 1) {
				top += rowHeight;
				rowHeight = 0;
			}
		}
	}
}
