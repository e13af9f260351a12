/*
 * Abstract base for controllers bound to a BasicActivity subtype. It keeps the activity in
 * mActivity for subclasses and routes exceptions to the library logger.
 */
package com.syrolia.libdrawlottery.controller;

import android.graphics.Bitmap;

import com.syrolia.libdrawlottery.activity.BasicActivity;
import com.syrolia.libdrawlottery.util.Log;

import java.lang.ref.WeakReference;

public abstract class BasicController<A extends BasicActivity> {
    public interface ImageCallback {
        void imageLoaded(Bitmap bitmap,String imageUrl);
    }
    protected A mActivity;
    private BasicModel mBasicModel = new BasicModel() {
    };

    public BasicController(A activity) {
        // The weak reference is dereferenced at once, so mActivity holds an ordinary strong
        // reference to the activity.
        WeakReference<A> ref = new WeakReference<A>(activity);
        mActivity = ref.get();
    }

    protected void handleException(Exception e) {
        Log.e(e);
    }

}
