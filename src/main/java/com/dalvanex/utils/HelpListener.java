/*
 * Single-method callback that passes one untyped result; Session uses it to report request
 * outcomes.
 */
package com.dalvanex.utils;

/**
 * 通用回调
 */
public interface HelpListener {
    void listener(Object o);
}
