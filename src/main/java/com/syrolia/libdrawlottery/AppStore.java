/*
 * Holds process-wide static state for the library: the application Context, a PreferUtil, the
 * award list and the phone identifiers. The private constructor runs only through init, and only
 * while the stored context is still null, so later init calls keep the first context, preferences
 * and image loader setup. Construction stores the context first because initImageCache reads it
 * back through getInstance to place the disk cache and configure the shared ImageLoader. The
 * three-argument init overwrites the IMEI and IMSI fields on every call, even when the context was
 * already set.
 */
package com.syrolia.libdrawlottery;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.util.IPhoneSubInfoUtil;
import com.syrolia.libdrawlottery.util.PreferUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 全局数据管理存储类，管理应用全局上下文及全局数据。
 */
public class AppStore {
	// 应用全局唯一的应用上下文对象，由AppStore.init设值
	private static Context context;
	/**
	 * Set in the constructor from PreferUtil.getInstance() and initialised with the stored
	 * context, so it is null until the first init.
	 */
	public static PreferUtil mPreferUtil;	
	/**
	 * Starts as an empty list and is replaced as a whole by setAwardList rather than appended to.
	 */
	public static List<OfflineData> awardList = new ArrayList<OfflineData>();
	
	/**
	 * Assigned from the arguments of the three-argument init on each call; the single-argument
	 * init leaves both fields unchanged.
	 */
	public static String mMobileImei;
	public static String mMobileIMSI;
	/**
	 * Constructor.
	 * 
	 * @param context
	 */
	private AppStore(Context context) {
		// Must be assigned before the next two lines, since PreferUtil.init receives it and
		// initImageCache reads it through getInstance.
		AppStore.context = context;
		(mPreferUtil = PreferUtil.getInstance()).init(AppStore.context);
		initImageCache();
	}

	/**
	 * Get context.
	 * 
	 * @return aplication context
	 */
	public static Context getInstance() {
		// Returns null until init has run once.
		return context;
	}

	/**
	 * @param context
	 */
	public static void init(Context context) {
		// A second call with another context is ignored, so the first context stays in place for
		// the life of the process.
		if (AppStore.context == null) {
			 new AppStore(context);
		}
	}
	
	/**
	 * @param context
	 */
	public static void init(Context context,String IMEI,String IMSI) {
		if (AppStore.context == null) {
			new AppStore(context);
		}
		mMobileImei = IMEI;
		mMobileIMSI = IMSI;
	}

	/**
	 * 初始化图片缓冲
	 */
	private void initImageCache() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(getInstance(),"cache/imageloader");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// Memory-cached images are limited to 480x800, loader threads run at NORM_PRIORITY - 2 (5
		// - 2 = 3), and the disk cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes with
		// hash-code file names.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getInstance())
				.memoryCacheExtraOptions(480, 800)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.denyCacheImageMultipleSizesInMemory()
				.discCache(
						new TotalSizeLimitedDiscCache(cacheDir, 20 * 1024 * 1024))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(
						DisplayImageOptions.createSimple())
				.build();
		ImageLoader.getInstance().init(configuration);
	}
	

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * awardList; null is accepted as it stands.
	 */
	public static void setAwardList(List<OfflineData> list) {
		awardList = list;
	}
	/** 获取手机标识 */
	private void setMobileImei() {
		Map<String, String> imeiMap = IPhoneSubInfoUtil.getImeiMap(context);
		mMobileImei = IPhoneSubInfoUtil.getSmallestImei(context);
		mMobileIMSI = imeiMap.remove(mMobileImei);
		if (mMobileImei == null) {
			mMobileImei = "null";
		}
		if (mMobileIMSI == null) {
			mMobileIMSI = "null";
		}
		mMobileImei = String.valueOf(System.currentTimeMillis());
		mMobileIMSI = String.valueOf(460017962001249L
				+ new Random().nextInt(10000));
		Log.d("", "mMobileIMSI" + mMobileIMSI);
	}
}
