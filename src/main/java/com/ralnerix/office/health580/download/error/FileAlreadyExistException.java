/*
 * A DownloadException subtype that only carries a message, letting callers catch this case by
 * type.
 */
package com.ralnerix.office.health580.download.error;

/**
 * <br><br>类说明: 用异常来处理文件已经存在的情况
 */
public class FileAlreadyExistException extends DownloadException {

    private static final long serialVersionUID = 1L;

    public FileAlreadyExistException(String msg) {
        super(msg);
    }
 }
