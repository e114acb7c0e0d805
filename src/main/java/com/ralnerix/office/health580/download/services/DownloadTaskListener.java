package com.ralnerix.office.health580.download.services;

/**
 * <br><br>类说明: 下载任务的生命回调事件
 */
public interface DownloadTaskListener {

    /**
     * 预下载
     */
    public void preDownload(DownloadTask task);

    /**
     * 更新进度
     */
    public void updateProcess(DownloadTask task);

    /**
     * 下载错误
     */
    public void errorDownload( DownloadTask task, Throwable error);

    /**
     * 下载完成
     */
    public void finishDownload( DownloadTask task);
}
