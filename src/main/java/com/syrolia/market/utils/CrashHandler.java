/*
 * Handles uncaught exceptions for the whole process once init has installed it as the default
 * handler. On a crash it starts CrashToastThread, which shows crashMessage using the stored
 * context. It gathers the app version and each readable field declared on Build into infos. It
 * writes these with the stack trace to a log file on external storage, then waits two seconds and
 * kills the process. The previously installed default handler is kept, but it is reached only for
 * a null throwable.
 */
package com.syrolia.market.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.syrolia.market.activity.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Map<String, String> infos;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean collectInfo;
    /**
     * Supplies the time part of names such as crash-<formatted time>-<epoch millis>.log; the
     * millis keep names distinct within one second.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private static CrashHandler instance;
    Context context;
    String crashMessage = "很抱歉,程序出现异常,即将退出！";

    private CrashHandler() {
        infos = new HashMap<String, String>();
        collectInfo = true;
    }

    /**
     * Builds key=value lines from infos, followed by the stack trace and then each cause's trace
     * in turn. Returns the file name, or null if writing throws.
     */
    private String saveCrashLog(Throwable error) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            buffer.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter out = new PrintWriter(writer);

        error.printStackTrace(out);
        Throwable cause = error.getCause();
        while (cause != null) {
            cause.printStackTrace(out);
            cause = cause.getCause();
        }
        out.close();
        buffer.append(writer.toString());
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            fileName = "crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
            DownLoadTaskDbManager.getInstance();
            if (DownLoadTaskDbManager.isSdCardAvailable()) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/900market/error_log/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try (FileOutputStream stream = new FileOutputStream(path + fileName)) {
                    stream.write(buffer.toString().getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }

    /**
     * Repeated calls reuse the singleton but replace its context and the saved previous handler.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CrashHandler();
        }
        instance.context = context;
        instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        boolean handle = false;
        if (null != throwable) {
            handle = true;
            new CrashToastThread(this).start();
            if (collectInfo) {
                infos.put("versionName", BaseApplication.versionName);
                infos.put("versionCode", BaseApplication.versionCode + "");
                Field[] fields = Build.class.getDeclaredFields();
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                        // A null receiver works only for static fields. A field that throws,
                        // including one whose value is null, is printed and skipped so the rest
                        // are still collected.
                        infos.put(field.getName(), field.get(null).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                saveCrashLog(throwable);
            }
        }
        if (!handle && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // The pause gives the toast thread time to display before the process is killed.
                Thread.sleep(2000);
            } catch (Exception e) {
            }
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

}
