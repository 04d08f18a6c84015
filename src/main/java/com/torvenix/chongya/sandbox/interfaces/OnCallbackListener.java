package com.torvenix.chongya.sandbox.interfaces;

/**
 * One result handed back to the caller.
 */
public interface OnCallbackListener<T> {
    void onResult(T msg);
}
