package com.fenvavex.salesforceautomation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Test helper: the backend replacement in this JVM, and waiting for replies on the main looper. */
public final class Backend {
    private Backend() {
    }

    /** Starts stubs/server afresh (seed data, no sessions) on the port that base_url names. */
    public static void restart() throws java.io.IOException {
        Server.start(Server.DEFAULT_PORT).stop();
        Server.start(Server.DEFAULT_PORT);
    }

    /** Runs the main looper until the condition holds (replies arrive from HttpRequest's thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's reply");
            }
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
