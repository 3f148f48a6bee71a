package com.fenvavex.salesforceautomation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenvavex.salesforceautomation.Activites.LogIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.Server;

/** Test helper: the backend replacement in this JVM, and waiting for replies on the main looper. */
public final class Backend {
    private Backend() {
    }

    private static java.nio.channels.FileLock portLock;

    /** Starts stubs/server afresh (seed data, no sessions) on the port that base_url names. */
    public static void restart() throws java.io.IOException {
        if (portLock == null) {
            // One test JVM at a time on this machine owns the port; the lock goes with the JVM.
            try {
                portLock = java.nio.channels.FileChannel.open(java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-8765.lock"),
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE).lock();
            } catch (java.nio.channels.OverlappingFileLockException alreadyHeldByThisJvm) {
                portLock = null;
            }
        }
        Server.start(Server.DEFAULT_PORT).stop();
        Server.start(Server.DEFAULT_PORT);
        // The host creates the manifest's providers; Robolectric does so only when asked. Picasso
        // keeps one instance per JVM: drop it, so that it is made anew on this test's application.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.fenvavex.salesforceautomation.com.squareup.picasso");
        try {
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /**
     * Runs after every test, and where a test needs all replies in: waits for each request of the
     * app still running (HttpRequest's threads) and delivers its reply, and so on for the requests
     * those replies send, so that no reply lands in the next test.
     */
    public static void finishRequests() {
        long end = System.currentTimeMillis() + 30000;
        java.util.List<Thread> running;
        do {
            running = new java.util.ArrayList<>();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("HttpRequest")) {
                    running.add(thread);
                }
            }
            for (Thread thread : running) {
                try {
                    thread.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                if (thread.isAlive()) {
                    throw new AssertionError("a request of the app is still running");
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!running.isEmpty());
    }

    /** Types the credentials into LogIn and taps log in; returns the screen LogIn starts, or null. */
    public static Intent logIn(String userName, String password) {
        ActivityController<LogIn> controller = Robolectric.buildActivity(LogIn.class).setup();
        LogIn logIn = controller.get();
        ((EditText) logIn.findViewById(R.id.etUserName)).setText(userName);
        ((EditText) logIn.findViewById(R.id.etUserPass)).setText(password);
        org.robolectric.shadows.ShadowToast.reset();
        logIn.findViewById(R.id.btLogIn).performClick();
        final Intent[] next = {null};
        await(() -> (next[0] = shadowOf(logIn).getNextStartedActivity()) != null
                || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return next[0];
    }

    /** Logs in and starts the screen LogIn opens (Dashboard for brand and distributor users). */
    public static <T extends android.app.Activity> T logInAndOpen(String userName, String password, Class<T> expected) {
        Intent next = logIn(userName, password);
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
