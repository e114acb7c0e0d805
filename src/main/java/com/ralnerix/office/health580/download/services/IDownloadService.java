package com.ralnerix.office.health580.download.services;

/**
 * <br>
 * <br>类说明: 下载服务接口
 */
public interface  IDownloadService  {

    // 初始化任务列表
    public void startManage();

    // 新增任务
    public void addTask(String url);

    //继续任务
    public void continueTask(String url);

    // 删除任务
    public void deleteTask(String url);

    //暂停任务
    public void pauseTask(String url);

}
