/*
 * Runs downloads requested by started intents and hands each finished file to the system package
 * installer. onStartCommand reads the extras and calls addTask, which builds one DownloadTask
 * thread per URL and keeps it in a map keyed by that URL. Every task reports through the shared
 * listener. Its error and finish callbacks are posted to the main thread, where they install the
 * file or show a toast and then call done, which removes the task and stops the service once the
 * map is empty. startManage runs from onCreate, ahead of the first onStartCommand, because addTask
 * builds file paths from downloadDir.
 */
package com.ralnerix.office.health580.download.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ralnerix.office.health580.download.error.FileAlreadyExistException;
import com.ralnerix.office.health580.download.utils.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <br><br>类说明: 下载服务. Started with the extras "url" and "type" (TYPE_ADD = 6 adds a task);
 * each task downloads on its own thread into the app's download folder, and a finished APK is
 * handed to the package installer. The service stops itself when no task is left.
 */
public class DownloadService extends Service implements IDownloadService {

    private static final String TAG = "DownloadService";
    /** 新增任务 */
    public static final int TYPE_ADD = 6;

    /**
     * Keyed by the URL string, so a second request for a URL already present is dropped. The
     * service callbacks and the handler posts below all touch it on the main thread. HashMap has
     * no locking, so other callers need to stay on that thread too.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Bound to the main looper, so results from download threads run on the same thread as
     * onStartCommand and onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by startManage and null before it runs.
     */
    private File downloadDir;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it works only through startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // downloadDir has to be ready before onStartCommand can add the first task.
        startManage();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Example: type 6 with a non-empty url adds a task. Any other type, or an empty url, stops
        // the service when no task is running and is ignored while tasks are running.
        String url = intent.getStringExtra("url");
        if (intent.getIntExtra("type", -1) == TYPE_ADD && !TextUtils.isEmpty(url)) {
            addTask(url);
        } else if (tasks.isEmpty()) {
            stopSelf();
        }
        // START_NOT_STICKY means that if the process is killed, the system does not restart the
        // service, so unfinished downloads are not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancelling only sets each thread's flag and the threads are not joined, so a download
        // thread can still be running briefly after this returns.
        for (DownloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
        super.onDestroy();
    }

    @Override
    public void startManage() {
        // Prefers the app's external Downloads folder. getExternalFilesDir returns null when
        // shared storage is unavailable, and in that case a folder of the same name under the
        // internal files dir is used.
        downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            downloadDir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The result of mkdirs is ignored; it also returns false when the folder already exists.
        downloadDir.mkdirs();
    }

    @Override
    public void addTask(String url) {
        // Ignores a URL already in the map, so the same URL never has two tasks at once.
        if (tasks.containsKey(url)) {
            return;
        }
        // Example: a URL ending in ".../app-2.apk?v=3" yields "app-2.apk", because the query is
        // not part of the path. A result that TextUtils.isEmpty rejects falls back to
        // "update.apk".
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "update.apk";
        }
        // The task goes into the map before it starts, so done finds it to remove as soon as the
        // thread reports a result.
        DownloadTask task = new DownloadTask(url, new File(downloadDir, name), listener);
        tasks.put(url, task);
        task.start();
    }

    @Override
    public void continueTask(String url) {
        // pauseTask has already removed the old task, so this creates a fresh DownloadTask. That
        // task starts from the first byte again, and FileOutputStream truncates the temp file, so
        // none of the paused progress is reused.
        addTask(url);
    }

    @Override
    public void deleteTask(String url) {
        // The map entry is removed first, so addTask can start this URL again at once. The thread
        // is cancelled before its finished file is deleted.
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
            task.getFile().delete();
        }
    }

    @Override
    public void pauseTask(String url) {
        // Same as deleteTask, except the file stays. Pausing does not call stopSelf even when it
        // empties the map; only done and onStartCommand stop the service.
        DownloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Called on the task's thread; the results go back to the main thread.
     */
    private final DownloadTaskListener listener = new DownloadTaskListener() {
        // preDownload and updateProcess only log, so they run on the download thread without
        // touching the map.
        @Override
        public void preDownload(DownloadTask task) {
            Log.d(TAG, "下载开始: " + task.getUrl());
        }

        @Override
        public void updateProcess(DownloadTask task) {
            Log.d(TAG, "下载进度: " + task.getDownloadPercent() + "%");
        }

        @Override
        public void errorDownload(final DownloadTask task, final Throwable error) {
            // Posting to the main handler keeps the map, the toast and startActivity on the main
            // thread; Toast needs a Looper thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "下载错误: " + task.getUrl(), error);
                    // DownloadTask throws this before any network call when the target file is
                    // already there. That file is then sent to the installer exactly like a fresh
                    // download.
                    if (error instanceof FileAlreadyExistException) {
                        // 已下载完成的文件, 直接安装
                        install(task.getFile());
                    } else {
                        Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Both branches end the task, so a failed download never leaves an entry in
                    // the map.
                    done(task);
                }
            });
        }

        @Override
        public void finishDownload(final DownloadTask task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // install runs before done, so the installer activity is started before a
                    // possible stopSelf for the last task.
                    install(task.getFile());
                    done(task);
                }
            });
        }
    };

    private void install(File apk) {
        // ACTION_VIEW with the package-archive MIME type opens the system installer for the file.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // A Service is not an Activity context, so startActivity from here requires
        // FLAG_ACTIVITY_NEW_TASK and throws without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void done(DownloadTask task) {
        // Example: with two tasks running, the first to finish leaves one and the service keeps
        // running. When the second finishes, the map is empty and stopSelf is called.
        tasks.remove(task.getUrl());
        if (tasks.isEmpty()) {
            stopSelf();
        }
    }
}
