// Stand-in for the com.mitavio.sdk mediation layer: an adapter's error, handed to the host.
package com.mitavio.sdk.mediation;

public final class AdapterError {
    private final int code;
    private final String message;

    AdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
