package com.torbedor.ad.plugin.ssp.base.listener;

import androidx.annotation.NonNull;

/**
 * Why a load of the plug-in's ad SDK gave no ad: the SDK's error code and message.
 */
public class LoadError {

    private final String code;
    private final String message;

    public LoadError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoadError{code=" + code + ", message=" + message + "}";
    }
}
