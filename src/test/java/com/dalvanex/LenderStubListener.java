package com.dalvanex;

import org.junit.runner.notification.RunListener;

/**
 * Registered with surefire in pom.xml: brings up the lender stand-in (stubs/lenderstub) in the test JVM
 * before any test runs, for the tests and for the start (AppStart).
 */
public class LenderStubListener extends RunListener {
    public LenderStubListener() throws Exception {
        lenderstub.LenderServer.start();
    }
}
