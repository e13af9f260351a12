/*
 * Gathers static Android helpers for the market's apps: working out a package's display state from
 * its download task and installed version, installing a downloaded APK, launching an installed
 * app, and small queries for network, version and keyboard. getInstalledVersionCode is the common
 * base, and -1 from it means not installed; both getPackageState overloads compare its result with
 * the cloud versionCode. installApk and launchApp each hand their task to TaskManager after
 * starting an activity, marking it with type 2 or 3. runShellCommand and quoteShellArg serve only
 * installApk's permission changes.
 */
package com.syrolia.market.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrolia.market.activity.BaseApplication;
import com.syrolia.market.bean.PackageState;
import com.syrolia.market.entity.ApkInfo;
import com.syrolia.market.entity.AppDetailInfo;
import com.syrolia.market.entity.DownLoadTaskInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;
import java.util.Random;

public class AppInstallUtil {
    /**
     * Simple class name, passed as the tag to every Logger call in this class.
     */
    private static final String logTag = AppInstallUtil.class.getSimpleName();

    /**
     * 检测apk安装状态
     *
     * @param versionCode 云端最新apk versionCode
     * @return 返回PackageState枚举包名状态
     */
    public static PackageState getPackageState(Context context, ApkInfo info, int versionCode) {
        // State defaults to NOEXIST. A task with a recorded state decides it first, and the
        // installed version alone is consulted only when there is no such task.
        PackageState state = PackageState.NOEXIST;
        DownLoadTaskInfo downLoadTaskInfo = info.taskInfo;
        if (downLoadTaskInfo != null && downLoadTaskInfo.getState() != null) {
            switch (downLoadTaskInfo.getState()) {
                case WAITING: {
                    state = PackageState.WAITING;
                    break;
                }
                case STARTED:
                case LOADING: {
                    state = PackageState.LOADING;
                    break;
                }
                case CANCELLED: {
                    state = PackageState.CANCEL;
                    break;
                }
                case FAILURE: {
                    state = PackageState.FAIL;
                    break;
                }
                case SUCCESS: {
                    // Three codes meet here: eCode is the installed version (-1 if absent),
                    // versionCode comes from the cloud, and the task holds the code of the
                    // finished download. Example: download 12, cloud 10, installed 8 gives 12 >=
                    // 10 and 10 > 8, so the result is SUCCESS (ready to install) if the APK file
                    // still exists. With installed 10 instead, the result is INSTALLED. A download
                    // older than the cloud, say 9 against 10, falls to the outer else: installed 8
                    // yields NEEDUPDATE and installed 10 yields INSTALLED.
                    int eCode = getInstalledVersionCode(context, downLoadTaskInfo.getPackageName());
                    Logger.debug(logTag, "当前安装的版本号-->" + eCode + ",显示的版本号-->" + versionCode + ",下载的版本号-->" + downLoadTaskInfo.getVersionCode());
                    // 如果当前云端版本小于等于本地下载的版本
                    if (downLoadTaskInfo.getVersionCode() >= versionCode) {
                        // 如果当前云端版本大于安装的版本
                        if (versionCode > eCode) {
                            // A deleted APK leaves nothing to install, so the state falls back to
                            // NOEXIST rather than SUCCESS.
                            File localFile = new File(downLoadTaskInfo.getFileSavePath());
                            // 如果本地找不到下载好的apk文件
                            if (!localFile.exists()) {
                                state = PackageState.NOEXIST;
                            } else {
                                // 需要安装状态
                                state = PackageState.SUCCESS;
                            }
                        } else {
                            if (eCode < versionCode) {
                                state = PackageState.NEEDUPDATE;
                            } else {
                                state = PackageState.INSTALLED;
                            }
                        }
                    } else {
                        if (eCode < versionCode) {
                            state = PackageState.NEEDUPDATE;
                        } else {
                            state = PackageState.INSTALLED;
                        }
                    }
                    break;
                }
                // Any other task state is reported as NOEXIST without looking at the installed
                // version.
                default: {
                    state = PackageState.NOEXIST;
                    break;
                }
            }
        } else {
            // No usable task. The -1 check must come before the comparison, because -1 is below
            // any positive cloud code and would otherwise be reported as NEEDUPDATE instead of
            // NOEXIST.
            int eCode = getInstalledVersionCode(context, info.getPackName());
            Logger.debug(logTag, "取得的安装版本号-->info" + info.getPackName() + "--" + eCode);
            if (eCode != -1) {
                if (eCode < versionCode) {
                    state = PackageState.NEEDUPDATE;
                } else {
                    state = PackageState.INSTALLED;
                }
            } else {
                state = PackageState.NOEXIST;
            }
        }
        return state;
    }

    /**
     * 检测apk安装状态
     *
     * @return 返回PackageState枚举包名状态
     */
    public static PackageState getPackageState(Context context, DownLoadTaskInfo downLoadTaskInfo, String pkgName, int versionCode) {
        // Same decision as the ApkInfo overload, but the task and package name arrive separately.
        // The no-task branch looks up pkgName and does not log.
        PackageState state = PackageState.NOEXIST;
        if (downLoadTaskInfo != null && downLoadTaskInfo.getState() != null) {
            switch (downLoadTaskInfo.getState()) {
                case WAITING: {
                    state = PackageState.WAITING;
                    break;
                }
                case STARTED:
                case LOADING: {
                    state = PackageState.LOADING;
                    break;
                }
                case CANCELLED: {
                    state = PackageState.CANCEL;
                    break;
                }
                case FAILURE: {
                    state = PackageState.FAIL;
                    break;
                }
                case SUCCESS: {
                    int eCode = getInstalledVersionCode(context, downLoadTaskInfo.getPackageName());
                    Logger.debug(logTag, "当前安装的版本号-->" + eCode + ",显示的版本号-->" + versionCode + ",下载的版本号-->" + downLoadTaskInfo.getVersionCode());
                    // 如果当前云端版本小于等于本地下载的版本
                    if (downLoadTaskInfo.getVersionCode() >= versionCode) {
                        // 如果当前云端版本大于安装的版本
                        if (versionCode > eCode) {
                            File localFile = new File(downLoadTaskInfo.getFileSavePath());
                            // 如果本地找不到下载好的apk文件
                            if (!localFile.exists()) {
                                state = PackageState.NOEXIST;
                            } else {
                                // 需要安装状态
                                state = PackageState.SUCCESS;
                            }
                        } else {
                            if (eCode < versionCode) {
                                state = PackageState.NEEDUPDATE;
                            } else {
                                state = PackageState.INSTALLED;
                            }
                        }
                    } else {
                        if (eCode < versionCode) {
                            state = PackageState.NEEDUPDATE;
                        } else {
                            state = PackageState.INSTALLED;
                        }
                    }
                    break;
                }
                default: {
                    state = PackageState.NOEXIST;
                    break;
                }
            }
        } else {
            int eCode = getInstalledVersionCode(context, pkgName);
            if (eCode != -1) {
                if (eCode < versionCode) {
                    state = PackageState.NEEDUPDATE;
                } else {
                    state = PackageState.INSTALLED;
                }
            } else {
                state = PackageState.NOEXIST;
            }
        }
        return state;
    }

    /**
     * 运行shell命令
     */
    private static String runShellCommand(String command) {
        // Runs the command in one sh process and reads its output until a marker line, so reading
        // stops without waiting for the shell to exit.
        String content = "";
        String tag = "";
        Random rg = new Random();
        // Random digits are appended only if not yet present, until ten are collected. The marker
        // is therefore some ordering of 0 to 9, for example 3817460925.
        while (tag.length() != 10) {
            String str = rg.nextInt(10) + "";
            if (tag.indexOf(str) == -1) {
                tag += str;
            }

        }
        ProcessBuilder pb = new ProcessBuilder("/system/bin/sh");
        pb.directory(new File("/"));
        try {
            Process p = pb.start();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            PrintWriter out = new PrintWriter(new BufferedWriter(
                    new OutputStreamWriter(p.getOutputStream())), true);
            // 2>&1 merges stderr into stdout so error text is collected too. The echo that follows
            // prints the marker only after the command has finished.
            out.println(command + " 2>&1");
            out.println("echo " + tag);
            while (true) {
                String line = in.readLine();
                if (line == null)
                    break;
                // Lines are joined with no separator, and the marker line itself is appended
                // before the loop stops.
                content += line;
                if (line.compareTo(tag) == 0)
                    break;
            }
            in.close();
            out.close();
            p.destroy();
        } catch (Exception e) {
            // A failure starting or talking to the shell is only printed. Whatever output was
            // gathered by then, possibly none, is returned.
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 将参数用单引号包起来，防止被shell解析
     */
    private static String quoteShellArg(String arg) {
        // Example: a'b becomes 'a'\''b'. The first quote run closes, an escaped quote is emitted,
        // and a new quoted run opens, so sh reads the text literally.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 安装应用
     */
    public static void installApk(Context context, DownLoadTaskInfo info) {
        File localFile = new File(info.getFileSavePath());
        String savePath = context.getFilesDir().getAbsolutePath() + "/900market/";
        // The chmod calls run only when external storage is not mounted. They set the app-files
        // directory to 755 and the APK to 644, making both readable by other apps.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            runShellCommand("chmod 755 " + savePath);
            runShellCommand("chmod 644 " + quoteShellArg(info.getFileSavePath()));
        }
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_VIEW);
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.setType("application/vnd.android.package-archive");
        localIntent.setData(Uri.fromFile(localFile));
        // setData clears any type set earlier, and setType clears any data. Only this final
        // setDataAndType leaves the intent with both the file URI and the APK MIME type.
        localIntent.setDataAndType(Uri.fromFile(localFile), "application/vnd.android.package-archive");
        // Without NEW_TASK, Android rejects starting an activity from a non-Activity context.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
        // The task goes to TaskManager with type 2 right after the installer screen starts.
        // Nothing here waits for or confirms the installation.
        info.setType(2);
        TaskManager.getInstance().addTask(info);
    }

    /**
     * True only when an active network exists and is connected or connecting. No active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        boolean available;
        if (net != null && net.isConnectedOrConnecting())
            available = true;
        else
            available = false;
        return available;
    }

    public static boolean isPackageInstalled(Context context, String packName) {
        PackageInfo info = null;
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException. The exception
            // is printed and info stays null, so the method returns false.
            info = context.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 启动已存在应用
     *
     * @param object ApkInfo/AppDetailInfo/DownLoadTaskInfo
     * @return {@code true}:启动成功; {@code false} 启动失败
     */
    public static boolean launchApp(Object object) {
        if (object == null) return false;
        // ApkInfo and AppDetailInfo are copied into a new DownLoadTaskInfo: package, class code,
        // version name, source, app name and size. A DownLoadTaskInfo is used as is, so the type
        // change below also alters the caller's object. Other types, or a missing package name,
        // return false.
        DownLoadTaskInfo downLoadTaskInfo = null;
        if (object instanceof ApkInfo) {
            downLoadTaskInfo = new DownLoadTaskInfo();
            ApkInfo temp = ((ApkInfo) object);
            downLoadTaskInfo.setPackageName(temp.getPackName());
            downLoadTaskInfo.setClassCode(temp.getClassCode());
            downLoadTaskInfo.setVersionName(temp.getVerName());
            downLoadTaskInfo.setSource(temp.getSource());
            downLoadTaskInfo.setFileName(temp.getAppName());
            downLoadTaskInfo.setFileLength(temp.getByteSize());
        } else if (object instanceof AppDetailInfo) {
            downLoadTaskInfo = new DownLoadTaskInfo();
            AppDetailInfo temp = ((AppDetailInfo) object);
            downLoadTaskInfo.setPackageName(temp.getPackName());
            downLoadTaskInfo.setClassCode(temp.getClassCode());
            downLoadTaskInfo.setVersionName(temp.getVerName());
            downLoadTaskInfo.setSource(temp.getSource());
            downLoadTaskInfo.setFileName(temp.getAppName());
            downLoadTaskInfo.setFileLength(temp.getByteSize());
        } else if (object instanceof DownLoadTaskInfo) {
            downLoadTaskInfo = (DownLoadTaskInfo) object;
        } else {
            downLoadTaskInfo = null;
        }
        if (downLoadTaskInfo == null || downLoadTaskInfo.getPackageName() == null) return false;
        String packageName = downLoadTaskInfo.getPackageName();
        // The launch uses the application context, not a caller's, which is why the launch intent
        // below carries NEW_TASK.
        Context mContext = BaseApplication.getAppContext();
        PackageManager mPackageManager = mContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // Limits the launcher query to the package. If getPackageInfo throws, the package
            // stays unset and the exception is logged.
            intent.setPackage(mPackageManager.getPackageInfo(packageName, 0).packageName);
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
        List<ResolveInfo> resolveinfoList = mPackageManager.queryIntentActivities(intent, 0);
        // An empty result triggers one more attempt with the same package restriction.
        if (resolveinfoList.size() == 0) {
            try {
                intent.setPackage(mPackageManager.getPackageInfo(packageName, 0).packageName);
                resolveinfoList = mPackageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {
                Logger.logException(logTag, e);
            }
        }
        if (resolveinfoList.size() == 0) {
            return false;
        }
        // Only the first matching launcher activity is started, through an explicit component
        // built from packageName and that activity's class name.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            try {
                String className = resolveinfo.activityInfo.name;
                Intent launchIntent = new Intent("android.intent.action.MAIN");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                ComponentName cn = new ComponentName(packageName,
                        className);
                launchIntent.setComponent(cn);
                mContext.startActivity(launchIntent);
                // After a successful start the task is marked type 3 and passed to TaskManager.
                // Any exception while starting is swallowed and ends in false.
                downLoadTaskInfo.setType(3);
                TaskManager.getInstance().addTask(downLoadTaskInfo);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 获取包的安装版本号
     */
    public static int getInstalledVersionCode(Context mContext, String pkgName) {
        // Without GET_UNINSTALLED_PACKAGES, a package uninstalled with its data kept counts as absent.
        PackageInfo info = null;
        try {
            // Returns -1 when the package is not found; the no-task branches of getPackageState
            // treat -1 as not installed.
            info = mContext.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(logTag, e.toString());
        }
        if (info != null)
            return info.versionCode;
        else {
            return -1;
        }
    }

    /**
     * 当前App的版本名
     */
    public static String getVersionName(Context context) {
        String pkName = context.getPackageName();
        String versionName = "1.0";
        try {
            // Falls back to 1.0 if the app's own package cannot be looked up; the result is logged
            // either way.
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.error(logTag, "getAppVersion", e);
        }
        Logger.info(logTag, "该应用的版本号: " + versionName);
        return versionName;
    }

    /**
     * 获取当前App的版本号
     */
    public static int getVersionCode(Context context) {
        String pkName = context.getPackageName();
        int versionCode = 1;

        try {
            // Same lookup as getVersionName, falling back to 1.
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.error(logTag, "getAppVersion", e);
        }
        Logger.info(logTag, "该应用的版本号: " + versionCode);
        return versionCode;
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInput(Context mContext) {
        // The context must be an Activity, or the cast throws ClassCastException. peekDecorView
        // returns null before the window's decor exists, and then nothing is hidden.
        View view = ((Activity) mContext).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
