package com.ralnerix.office.health580.xutils.exception;

/**
 * Thrown by every data method of DbUtils when SQLite or the entity mapping fails.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
