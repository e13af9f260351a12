/*
 * Shows a BaseAdapter's items as stacked child rows in a vertical LinearLayout, with an optional
 * footer view kept after them. Each row wraps the adapter's item view in its own vertical
 * LinearLayout, and a click on it passes that position's adapter item to the listener. setAdapter
 * rebuilds all rows, while notifyChange only appends rows for positions not yet shown.
 */
package com.syrolia.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import com.syrolia.market.utils.Logger;

public class LListView extends LinearLayout {
    BaseAdapter adapter;

    public void initFooterView(View footerview) {
        this.footerview = footerview;
    }

    private View footerview;
    boolean footerViewAttached = false;

    public LListView(Context context) {
        super(context);
        initAttr(null);
    }

    public LListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    ItemClickListener onItemClickListener;

    public void initAttr(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The footer is added at most once, and only if initFooterView has supplied one.
     */
    public void mayHaveMorePages() {
        if (!footerViewAttached && footerview != null) {
            addView(footerview);
            footerViewAttached = true;
        }
    }

    /**
     * Needs initFooterView to have set the footer first.
     */
    public void setFooterViewListener(OnClickListener onClickListener) {
        footerview.setOnClickListener(onClickListener);
    }

    /**
     * Clearing all children also drops the footer, so it is put back before every row is rebuilt
     * from position 0.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        this.removeAllViews();
        if (footerViewAttached)
            addView(footerview);
        notifyChange();
    }

    public void notifyChange() {
        Logger.log("dis", "notifyChange");
        // Example: 3 rows plus the footer give 4 children, so start is 3; with 5 adapter items,
        // only rows 3 and 4 are built.
        int start = this.getChildCount();
        if (footerViewAttached)
            start--;

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = start; i < adapter.getCount(); i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);
            View itemView = adapter.getView(i, null, null);
            // Captures the loop position so each click reports its own row's item.
            final int indexnow = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(LListView.this.adapter.getItem(indexnow));
                }
            });
            layout.addView(itemView);
            // Inserting at position i keeps the footer after every row.
            this.addView(layout, i);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }
}
