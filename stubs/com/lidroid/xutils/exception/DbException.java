package com.lidroid.xutils.exception;

/**
 * Stand-in for the ORM's checked exception: a database operation failed.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
