package com.syrolia.market.utils;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler.State;
import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.market.R;
import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;
import com.syrolia.market.entity.UpdateInfo;
import com.syrolia.market.service.DownloadService;
import com.syrolia.market.view.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务数据库管理: the download tasks (one per package) in the app's database. A task added
 * here is queued (WAITING) and fetched by DownloadService; every change of a task is told to the
 * screens as a bus event carrying its package name, and to the handler given by setHandler
 * (11: a task was added, 13: a task finished or was removed, or the upgrade list changed).
 */
public class DownLoadTaskDbManager {
	private static final DownLoadTaskDbManager instance = new DownLoadTaskDbManager();
	private Handler handler;

	public static DownLoadTaskDbManager getInstance() {
		return instance;
	}

	public static boolean isSdCardAvailable() {
		return FileUtils.hasSDCard();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A DbUtils is created on the application context on every call.
	 */
	private DbUtils db() {
		return DbUtils.create(BaseApplication.getAppContext());
	}

	private List<DownLoadTaskInfo> find(Selector selector) {
		try {
			return db().findAll(selector);
		} catch (DbException e) {
			// A failed query is logged and treated as no tasks, so callers never get null.
			Logger.logException("DownLoadTaskDbManager", e);
			return new ArrayList<DownLoadTaskInfo>();
		}
	}

	/** 下载中(未完成)的任务, oldest first */
	public List<DownLoadTaskInfo> getTasks() {
		// Ascending id, so the task added first comes first.
		return find(Selector.from(DownLoadTaskInfo.class).where("state", "!=", State.SUCCESS).orderBy("id", false));
	}

	/** 已完成的任务, newest first */
	public List<DownLoadTaskInfo> getDoneTasks() {
		return find(Selector.from(DownLoadTaskInfo.class).where("state", "=", State.SUCCESS).orderBy("id", true));
	}

	public int getTaskCount() {
		// Runs the full query on every call.
		return getTasks().size();
	}

	/** The stored task of a package, or null. */
	public DownLoadTaskInfo getTask(String packageName) throws DbException {
		return db().findFirst(Selector.from(DownLoadTaskInfo.class).where("packageName", "=", packageName));
	}

	/**
	 * The task of an app at the app's version: the stored one if it is for that version or a
	 * newer one, otherwise a new task (not stored yet) taking the stored one's place.
	 */
	public DownLoadTaskInfo getTaskInfo(ApkInfo apkInfo) throws DbException {
		DownLoadTaskInfo stored = getTask(apkInfo.getPackName());
		// A version code that is not a number after trimming throws NumberFormatException.
		int verCode = Integer.parseInt(apkInfo.getVerCode().trim());
		// A stored task for the same or a newer version is kept, so an older listing never
		// replaces it.
		if (stored != null && stored.getVersionCode() >= verCode) {
			return stored;
		}
		// Not saved here; addTask sets its id and file path before saving.
		DownLoadTaskInfo task = new DownLoadTaskInfo();
		task.setPackageName(apkInfo.getPackName());
		task.setFileName(apkInfo.getAppName());
		task.setIconUrl(apkInfo.getIcon());
		task.setDownloadUrl(apkInfo.getDownUrl());
		task.setFileLength(apkInfo.getByteSize());
		task.setVersionName(apkInfo.getVerName());
		task.setVersionCode(verCode);
		task.setClassCode(apkInfo.getClassCode());
		task.setSource(apkInfo.getSource());
		return task;
	}

	/** 下载应用市场自身的新版本（经由屏幕的下载按钮） */
	public void addTask(Context screen, UpdateInfo info) {
		Context context = BaseApplication.getAppContext();
		DownLoadTaskInfo task = new DownLoadTaskInfo();
		// The task is for this app's own package. Its file name is the app's label, and no icon or
		// size is set.
		task.setPackageName(context.getPackageName());
		task.setFileName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		task.setDownloadUrl(info.getUrl());
		task.setVersionName(info.getVerName());
		task.setVersionCode(info.getVerCode());
		addTask(screen, task, null);
	}

	/** 下载应用 */
	public void addTask(ApkInfo apkInfo) throws DbException {
		addTask(getTaskInfo(apkInfo));
	}

	/**
	 * Queues the task for download (from the start) unless it is already waiting or loading.
	 */
	public void addTask(DownLoadTaskInfo task) throws DbException {
		State state = task.getState();
		// A task that is already queued or running is left alone, so repeated clicks neither
		// restart it nor send events.
		if (state == State.WAITING || state == State.STARTED || state == State.LOADING) {
			return;
		}
		DownLoadTaskInfo stored = getTask(task.getPackageName());
		// Keeps one row per package: the stored task's id is taken over, or 0 when there is none.
		task.setId(stored == null ? 0 : stored.getId());
		Context context = BaseApplication.getAppContext();
		// Files go under a "900market" folder on external storage when an SD card is present,
		// otherwise under the app's files directory.
		File dir = new File(isSdCardAvailable() ? Environment.getExternalStorageDirectory() : context.getFilesDir(), "900market");
		// For example, package com.example.app at version 12 becomes com.example.app_12.apk.
		task.setFileSavePath(new File(dir, task.getPackageName() + "_" + task.getVersionCode() + ".apk").getPath());
		// Progress resets to 0, so the download starts again from the beginning.
		task.setProgress(0);
		task.setState(State.WAITING);
		db().save(task);
		// 11 tells the handler that a task was added.
		changed(task, 11);
		// The service is started every time; it fetches the WAITING tasks.
		context.startService(new Intent(context, DownloadService.class));
	}

	/**
	 * 屏幕上的下载按钮都经过这里：设置了非 Wi-Fi 提示而当前是移动网络时，先用 ConfirmDialog 询问，
	 * 确定才加入任务（然后运行 then，可为 null），取消则不加。
	 */
	public void addTask(Context screen, final DownLoadTaskInfo task, final Runnable then) {
		final Runnable add = new Runnable() {
			@Override
			public void run() {
				try {
					addTask(task);
				} catch (DbException e) {
					Logger.logException("DownLoadTaskDbManager", e);
					// If saving fails, then is not run.
					return;
				}
				if (then != null) {
					then.run();
				}
			}
		};
		// Adds at once when not on a mobile network or when the no-Wi-Fi prompt is turned off in
		// settings.
		if (!NetworkUtil.isMobileNetwork() || !PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class).isNOwifiCall()) {
			add.run();
			return;
		}
		final ConfirmDialog dialog = new ConfirmDialog(screen);
		dialog.setTexts(screen.getString(R.string.dialog_no_wifi), screen.getString(R.string.dialog_no_wifi_info));
		dialog.setOnConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the task is added. Cancel only closes it (see
				// ConfirmDialog).
				dialog.dismiss();
				add.run();
			}
		});
		dialog.show();
	}

	/** 暂停: the download stops and the task stays CANCELLED until it is added again. */
	public void cancelTask(DownLoadTaskInfo task) throws DbException {
		task.setState(State.CANCELLED);
		db().save(task);
		// 0 means only the bus event is sent, with no handler message.
		changed(task, 0);
	}

	public void deleteTask(DownLoadTaskInfo task) throws DbException {
		db().delete(task);
		changed(task, 13);
	}

	/** Stores a task's new state or progress and tells the screens (what 13 when it is done). */
	public void update(DownLoadTaskInfo task) throws DbException {
		db().save(task);
		// Only a finished task sends 13 to the handler. Progress updates only post the bus event.
		changed(task, task.getState() == State.SUCCESS ? 13 : 0);
	}

	/** The upgrade list changed: the handler recomputes its badge (13). */
	public void upgradesChanged() {
		if (handler != null) {
			handler.sendEmptyMessage(13);
		}
	}

	private void changed(DownLoadTaskInfo task, int what) {
		// A what of 0 skips the handler. The bus event is always posted.
		if (what != 0 && handler != null) {
			handler.sendEmptyMessage(what);
		}
		// The event is just the package name; subscribers tell tasks apart by it.
		EventBus.getDefault().post(task.getPackageName());
	}
}
