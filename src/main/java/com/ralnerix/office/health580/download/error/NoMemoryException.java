/*
 * Adds nothing to DownloadException but its type, so handlers can catch it apart.
 */
package com.ralnerix.office.health580.download.error;

public class NoMemoryException extends DownloadException {

    private static final long serialVersionUID = 1L;

    public NoMemoryException(String msg) {
        super(msg);
    }
}
