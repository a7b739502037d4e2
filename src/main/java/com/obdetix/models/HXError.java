package com.obdetix.models;

/** The error an OperationCallback receives; the app only ever passes null. */
public class HXError {
}
