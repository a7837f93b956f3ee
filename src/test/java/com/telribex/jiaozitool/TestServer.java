package com.telribex.jiaozitool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.yyds.library_network.Host;

/**
 * Starts the content server stand-in once and points the app at it; waits for main-looper results
 * (Retrofit posts its callbacks there) in a bounded loop.
 */
public class TestServer {

    public static void start() {
        Host.HOST_URL = "http://127.0.0.1:" + ApiServer.start(0) + "/";
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
