package com.ralnerix.office.health580.download.error;

/**
 * <br><br>类说明: 下载失败的异常, NoMemoryException 和 FileAlreadyExistException 的父类
 */
public class DownloadException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownloadException(String msg) {
        super(msg);
    }
}
