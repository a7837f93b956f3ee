package com.telribex.jiaozitool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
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

    /** Waits for a refresh or load-more to finish, its closing animation included. */
    public static void waitForSpinnerToStop(SmartRefreshLayout layout) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return layout.getState() == RefreshState.None;
        });
    }
}
