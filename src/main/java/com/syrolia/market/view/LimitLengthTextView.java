package com.syrolia.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LimitLengthTextView extends TextView {

    public LimitLengthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置最大长度，超过部分自动添加".."
     */
    public void setText(String text, int maxLength) {
        // A null text leaves the current text unchanged.
        if (text != null) {
            // Only a text longer than maxLength is cut. For example, "abcdef" with 4 becomes
            // "abcd..", and "abcd" stays as it is.
            if (text.length() > maxLength) {
                setText(text.subSequence(0, maxLength) + "..");
            } else
                setText(text);
        }
    }
}
