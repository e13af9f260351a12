/*
 * Loads the locally stored award record on the normal task pool and posts it as a list of Award.
 * The JSON string from PreferUtil is parsed by JSONUtils. A non-empty list goes out as what 0 with
 * the list in obj. An empty or absent record and any exception both post what 1, so the receiver
 * cannot tell them apart. Messages go to the handler set through SetHandler when present,
 * otherwise to the activity.
 */
package com.syrolia.libdrawlottery.controller;

import android.os.Handler;
import android.text.TextUtils;

import com.syrolia.libdrawlottery.activity.BasicActivity;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.util.JSONUtils;
import com.syrolia.libdrawlottery.util.PreferUtil;
import com.syrolia.libdrawlottery.util.ThreadPoolManager;

import java.util.List;

public class FeedBackController extends
        BasicController<BasicActivity> {
    Handler handler;

    public FeedBackController(BasicActivity activity) {
        super(activity);
    }

    /**
     * Must be called before loadData runs for its messages to reach this handler instead of the
     * activity.
     */
    public void SetHandler(Handler hand) {
        this.handler = hand;
    }

    public void loadData() {
        ThreadPoolManager.executeNormalTask(new Runnable() {

            @Override
            public void run() {
            	// Stays null when the stored record is empty, which the check below treats the
            	// same as an empty list.
            	List<Award> feedbacks = null;
                try {
                    String data = PreferUtil.getInstance().getAwardRecord();
                    if (!TextUtils.isEmpty(data))
                    	feedbacks = JSONUtils.jsonToList(data);
                    if (feedbacks == null || feedbacks.size() == 0) {
                        if (handler != null)
                            handler.obtainMessage(1)
                                    .sendToTarget();
                        else if (mActivity != null)
                            mActivity.obtainMessage(1).sendToTarget();
                        return;
                    }
                    if (handler != null)
                        handler.obtainMessage(0, feedbacks)
                                .sendToTarget();
                    else if (mActivity != null)
                        mActivity.obtainMessage(0, feedbacks)
                                .sendToTarget();
                } catch (Exception e) {
                    // A parse failure is reported exactly like an empty record.
                    if (handler != null)
                        handler.obtainMessage(1)
                                .sendToTarget();
                    else if (mActivity != null)
                        mActivity.obtainMessage(1).sendToTarget();
                }

            }
        });
    }

}
