/*
 * Downloads one URL to a file on its own thread. run calls download, which opens an HTTP
 * connection, checks the status and free space, copies the body into a ".tmp" sibling and renames
 * it onto the target. The listener hears preDownload first and updateProcess whenever the
 * whole-number percent changes. It then hears finishDownload, or errorDownload with the thrown
 * exception. A cancel that stops the copy loop ends with no final callback.
 */
package com.ralnerix.office.health580.download.services;

import com.ralnerix.office.health580.download.error.DownloadException;
import com.ralnerix.office.health580.download.error.FileAlreadyExistException;
import com.ralnerix.office.health580.download.error.NoMemoryException;
import com.ralnerix.office.health580.util.HttpUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <br><br>类说明: 一个下载任务, 在自己的线程里把 url 的文件下载到 file, 通过 DownloadTaskListener 报告.
 * The bytes go to a temporary file first, so file exists only once it is complete.
 */
public class DownloadTask extends Thread {

    /**
     * 8 KiB per read.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    private final String url;
    private final File file;
    private final DownloadTaskListener listener;
    /**
     * Taken from Content-Length, which is -1 when the server sends none or the length exceeds the
     * int range. A value of -1 keeps the percent at 0 and never trips the space check.
     */
    private long totalSize;
    private long downloadSize;
    /**
     * volatile, so a cancel from another thread is seen by the copy loop on its next pass.
     */
    private volatile boolean interrupt = false;

    public DownloadTask(String url, File file, DownloadTaskListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    /**
     * 下载进度 0-100, 0 while the size is unknown.
     */
    public int getDownloadPercent() {
        // Long arithmetic keeps downloadSize * 100 from overflowing. Example: 3,000,000 of
        // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
        return totalSize > 0 ? (int) (downloadSize * 100 / totalSize) : 0;
    }

    /**
     * 暂停/删除: stops the copy loop; the listener hears nothing more.
     */
    public void cancel() {
        // This does not interrupt a blocked read; the loop stops only after the read in progress
        // returns.
        interrupt = true;
    }

    @Override
    public void run() {
        // Fires even when download fails at once, for example on an existing file.
        listener.preDownload(this);
        try {
            if (download()) {
                listener.finishDownload(this);
            }
        } catch (Exception e) {
            listener.errorDownload(this, e);
        }
    }

    /**
     * @return false when the task was cancelled before the end
     */
    private boolean download() throws IOException, DownloadException {
        // Checked before any network access, so an already finished file costs no request.
        if (file.exists()) {
            throw new FileAlreadyExistException("文件已存在: " + file.getPath());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpUrls.route(url)).openConnection();
        try {
            // Any status other than 200 fails, including redirects and 206.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new DownloadException("下载失败: HTTP " + connection.getResponseCode());
            }
            totalSize = connection.getContentLength();
            // Example: a 50 MB body with 40 MB usable throws NoMemoryException before any byte is
            // written.
            if (totalSize > file.getParentFile().getUsableSpace()) {
                throw new NoMemoryException("存储空间不足");
            }
            // Bytes land in the temp file first, so the target name appears only after the full
            // body is saved. A half-written target would otherwise hit the already-exists path on
            // the next attempt.
            File temp = new File(file.getPath() + ".tmp");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                // Starts at -1 so the first chunk always reports, even when the percent stays 0
                // because the size is unknown.
                int percent = -1;
                int len;
                while (!interrupt && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloadSize += len;
                    if (getDownloadPercent() != percent) {
                        percent = getDownloadPercent();
                        listener.updateProcess(this);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Cancelled: the temp file is left in place, and no callback follows.
            if (interrupt) {
                return false;
            }
            // renameTo returns false instead of throwing, so the failure is turned into a
            // DownloadException here.
            if (!temp.renameTo(file)) {
                throw new DownloadException("无法保存文件: " + file.getPath());
            }
            return true;
        } finally {
            // Runs on every path, including the exceptions above.
            connection.disconnect();
        }
    }
}
