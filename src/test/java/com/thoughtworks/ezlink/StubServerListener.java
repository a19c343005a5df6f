package com.thoughtworks.ezlink;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import server.StubServer;

/** Starts the back-end stand-in once per test JVM and points the app at it before any test runs. */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setProperty("talritix.server.url", StubServer.start().url());
    }
}
