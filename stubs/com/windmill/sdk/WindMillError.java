// Stand-in for the com.windmill.sdk ad SDK: a failed load or show.
package com.windmill.sdk;

public final class WindMillError {
    public static final int NOT_STARTED = 600100, NO_FILL = 600204, NOT_READY = 600300;
    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
