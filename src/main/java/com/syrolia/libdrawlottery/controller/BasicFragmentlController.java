/*
 * Abstract base for controllers bound to a FragmentActivity. It keeps that activity for subclasses
 * and logs exceptions passed to handleException.
 */
package com.syrolia.libdrawlottery.controller;

import android.support.v4.app.FragmentActivity;

import com.syrolia.libdrawlottery.util.Log;

import java.lang.ref.WeakReference;

public abstract class BasicFragmentlController<A extends FragmentActivity> {
    protected A mActivity;
    private BasicModel mBasicModel = new BasicModel() {
    };

    public BasicFragmentlController(A activity) {
        WeakReference<A> ref = new WeakReference<A>(activity);
        // mActivity receives the referent straight away and keeps it strongly.
        mActivity = ref.get();
    }

    protected void handleException(Exception e) {
        Log.e(e);
    }
}
