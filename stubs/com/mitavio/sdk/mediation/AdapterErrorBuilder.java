// Stand-in for the com.mitavio.sdk mediation layer: one error code per kind of failure.
package com.mitavio.sdk.mediation;

public final class AdapterErrorBuilder {
    public static final int INIT = 1, LOAD = 2, LOAD_CHECK = 3, SHOW = 4;

    public static AdapterError buildInitError(String adType, String adapterName, String message) {
        return build(INIT, adType, adapterName, message);
    }

    public static AdapterError buildLoadError(String adType, String adapterName, String message) {
        return build(LOAD, adType, adapterName, message);
    }

    public static AdapterError buildLoadCheckError(String adType, String adapterName, String message) {
        return build(LOAD_CHECK, adType, adapterName, message);
    }

    public static AdapterError buildShowError(String adType, String adapterName, String message) {
        return build(SHOW, adType, adapterName, message);
    }

    private static AdapterError build(int code, String adType, String adapterName, String message) {
        return new AdapterError(code, adType + " " + adapterName + ": " + message);
    }
}
