package com.obdetix.models;

/** Hands back the result of an operation, or the error that stopped it (null when none). */
public interface OperationCallback<T> {
    void onResultReceived(HXError error, T result);
}
