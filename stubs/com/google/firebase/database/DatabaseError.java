// Stand-in for Firebase's Realtime Database (firebase-database is not served): why a read was
// cancelled. The in-process tree refuses no read, so nothing here makes one.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;
    private final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
