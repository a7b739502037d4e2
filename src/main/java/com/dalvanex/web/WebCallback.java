/*
 * Callback receiving either an error message or a parsed result.
 */
package com.dalvanex.web;

public interface WebCallback<T> {
    void onResultReceived(String errorMessage, T result);

}
