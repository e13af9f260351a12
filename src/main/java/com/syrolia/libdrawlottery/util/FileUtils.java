/*
 * Helpers for the cache: whole-file UTF-8 reads and writes that report failure by null or false,
 * PNG saving, an external storage check and yyyy-MM month strings.
 */
package com.syrolia.libdrawlottery.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 文件及日期辅助
 */
public class FileUtils {

	public static boolean hasSDCard() {
		// Only a fully mounted state counts; a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 缓存目录，以"/"结尾 */
	public static String getCacheDownloadDir() {
		return Constants.STORE_CACHE_PATH;
	}

	/** 当前月份 yyyy-MM */
	public static String getCurrentMonth() {
		return DateUtils.dateFormatString("yyyy-MM");
	}

	/** 上个月份 yyyy-MM */
	public static String getPreMonth() {
		Calendar calendar = Calendar.getInstance();
		// Rolling back one month also moves the year, so in January this gives the previous
		// December.
		calendar.add(Calendar.MONTH, -1);
		return DateUtils.dateFormatString("yyyy-MM", calendar.getTimeInMillis());
	}

	/** 读取缓存文件内容，失败返回null */
	public static String restoreCache(File file) {
		try {
			// A missing file throws FileNotFoundException, which is an IOException, so it also
			// ends in null.
			FileInputStream in = new FileInputStream(file);
			try {
				return new String(SmbUtils.readBytes(in), "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.p(e);
			return null;
		}
	}

	public static boolean saveCache(File file, String content) {
		try {
			File dir = file.getParentFile();
			// Parent directories are created first; if that fails, opening the stream throws and
			// the method returns false.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			Log.p(e);
			return false;
		}
	}

	/** 保存图片到SD卡，fileUrl为文件路径 */
	public static void saveToSDCard(Bitmap bitmap, String fileUrl) {
		try {
			File file = new File(fileUrl);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality argument 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.p(e);
		}
	}
}
