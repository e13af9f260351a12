/*
 * Base fragment that inflates its view once, from the layout id a subclass returns, and reuses
 * that view on every later onCreateView. It also routes messages sent through its handler to an
 * overridable handleMessage hook. onCreate must run before any obtainMessage or post call, because
 * the handler is created there. findViewById works only after onCreateView has inflated the
 * content.
 */
package com.syrolia.libdrawlottery.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasicFragment extends Fragment {

    public Handler mMainHandler;
    private View content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created with no explicit looper, so it binds to the thread running
        // onCreate, which is the main thread. Returning true marks every message as handled.
        mMainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                BasicFragment.this.handleMessage(message);
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call, so initView runs once per fragment instance rather than
        // once each time the view is recreated.
        if (content == null) {
            content = inflater.inflate(layoutId(), container, false);
            initView();
        }
        // The cached view may still be attached to the previous container; detaching it first
        // avoids the error thrown when adding a child that already has a parent.
        ViewGroup p = (ViewGroup) content.getParent();
        if (p != null) {
            p.removeView(content);
        }
        return content;
    }

    /**
     * Returns 0 unless a subclass overrides it with the layout resource that onCreateView
     * inflates.
     */
    protected int layoutId() {
        return 0;
    }

    protected void initView() {

    }

    protected View findViewById(int id) {
        return content.findViewById(id);
    }

    public Message obtainMessage() {
        return mMainHandler.obtainMessage();
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return mMainHandler.obtainMessage(what, arg1, arg2);
    }

    public Message obtainMessage(int what) {
        return mMainHandler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return mMainHandler.obtainMessage(what, obj);
    }

    protected void handleMessage(Message msg) {
    }

    public void post(Runnable r) {
        mMainHandler.post(r);
    }


}
