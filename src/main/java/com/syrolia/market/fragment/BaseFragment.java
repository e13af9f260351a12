/*
 * Gives fragments a shared setup sequence: onCreateView inflates the subclass's layout, stores it
 * as the root and then calls initViews, so subclasses can look up views through findView. A shared
 * Handler forwards every message it receives to the subclass's handleMessage.
 */
package com.syrolia.market.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // findView reads rootView, so initViews has to run after this assignment.
        rootView = inflater.inflate( getLayoutId(), null );
        initViews();
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * findViewById
     */
    public final <T extends View> T findView( int viewId ) {
        // This is an unchecked cast, so the caller's expected type must match the view under that
        // id or a ClassCastException appears at the call site.
        return (T) rootView.findViewById( viewId );
    }

    /** 将消息转交给 handleMessage(Message) */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            BaseFragment.this.handleMessage( msg );
        }
    };

    /**
     * 消息
     */
    public abstract void handleMessage( Message message );

}
