// Stand-in for xUtils 2's DbException (com.lidroid.xutils, not served by Maven Central): a database
// call of DbUtils failed.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
