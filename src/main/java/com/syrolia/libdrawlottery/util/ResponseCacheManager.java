/*
 * Caches server responses under a request key in two tiers: a map held through a SoftReference,
 * and a file named key plus ".dat" under Constants.STORE_CACHE_PATH. putResponse writes both
 * tiers, and getResponse reads memory first, then falls back to the file. getResponse ignores the
 * file when it is older than the timeout while a connection exists. getInstance lazily builds one
 * shared manager under mLock, and clear empties the maps and drops that manager.
 */
package com.syrolia.libdrawlottery.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 数据缓存管理器类， 此类实现数据缓存的管理功能
 */
public class ResponseCacheManager {

    private static ResponseCacheManager mInstance;
    // 配置文件缓存时间
    private static final int CONFIG_CACHE_TIMEOUT = 24 * 60 * 60 * 1000;
    private HashMap<String, String> mResponsePool;
    private SoftReference<HashMap<String, String>> mResponseCache;

    private static Object mLock = new Object();

    private ResponseCacheManager() {
        mResponsePool = new HashMap<String, String>();
        mResponseCache = new SoftReference<HashMap<String, String>>(mResponsePool);
    }

    public static ResponseCacheManager getInstance() {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new ResponseCacheManager();
            }
        }
        return mInstance;
    }

    /**
     * Afterwards this object's getResponse returns null and putResponse writes only the file, so
     * callers need a new manager from getInstance. The .dat files are left on disk.
     */
    public void clear() {
        if (mResponseCache != null) {
            mResponseCache.clear();
            mResponseCache = null;
        }
        if (mResponsePool != null) {
            mResponsePool.clear();
            mResponsePool = null;
        }
        mInstance = null;
    }

    public String getResponse(String requestKey, Context context) {
        // 如果缓存的URL为空，则返回空
        if (TextUtils.isEmpty(requestKey)) {
            return null;
        }
        if (mResponseCache == null) {
            return null;
        }
        String serverResponse = null;
        // The map holds only entries put during this process, so a miss falls through to the disk
        // copy.
        if (mResponseCache.get() != null && mResponseCache.get().containsKey(requestKey)) {
            Log.i("phone cache exists, so just show");
            serverResponse = mResponseCache.get().get(requestKey);
        } else {
            Log.i("no available phone cache");
            String cachePath = Constants.STORE_CACHE_PATH + requestKey + ".dat";
            File fileName = new File(cachePath);
            if (fileName.exists() && fileName.isFile()) {
                long timeInterval = System.currentTimeMillis() - fileName.lastModified();
                // The timeout is 24 × 60 × 60 × 1000 = 86,400,000 ms. A file written 25 hours ago
                // gives 90,000,000 ms, so it yields null while connected, but offline a stale or
                // future-dated file is still returned. An expired file is not deleted here.
                if (NetworkUtil.isNetworkConnected() && (timeInterval < 0 || timeInterval > CONFIG_CACHE_TIMEOUT)) {
                    Log.i("cache time expired");
                    serverResponse = null;
                } else {
                    serverResponse = FileUtils.restoreCache(fileName);
                    Log.i("but sd cache found");
                }
            } else {
                Log.i("no available sd cache, either");
                serverResponse = null;
            }
        }

        return serverResponse;
    }

    public void putResponse(String requestKey, String response) {
        if (TextUtils.isEmpty(requestKey) || TextUtils.isEmpty(response)) {
            return;
        }
        Log.i("get cache and save to sd card");
        if (mResponseCache != null && mResponseCache.get() != null) {
            mResponseCache.get().put(requestKey, response);
        }
        File fileDir = new File(Constants.STORE_CACHE_PATH);
        // The directory is created only when external storage is mounted, but the file write is
        // attempted either way.
        if (!fileDir.exists() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir.mkdirs();
        }
        File file = new File(Constants.STORE_CACHE_PATH + requestKey + ".dat");
        FileUtils.saveCache(file, response);
    }

    public void removeResponse(String requestKey) {
        if (mResponseCache != null) {
            mResponseCache.get().remove(requestKey);
        }
        // The .dat file goes too, or getResponse would still return it from disk.
        new File(Constants.STORE_CACHE_PATH + requestKey + ".dat").delete();
    }
}
