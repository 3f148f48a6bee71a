/*
 * Runs the app on the desktop. main starts the stub server and then hands Host to JUnit, so that
 * Robolectric can supply the Android environment. The process exit code reflects whether Host
 * passed. Host builds the launcher activity, lets its queued work run, prints the texts that are
 * visible and saves a picture of the screen.
 */
package com.fenvavex.salesforceautomation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Server;

/**
 * Starts the app as its host would, here in Robolectric: the backend replacement first, then the
 * manifest's launcher activity. Prints the texts the screen holds and writes a PNG of it to
 * target/screen.png. Not a test: the README's start command runs main().
 */
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // The server is started before Host, so it is already listening when the activity sends
        // its first requests.
        Server.start(Server.DEFAULT_PORT);
        Result result = new JUnitCore().run(Host.class);
        // Each failure's stack trace is printed; the exit status is 0 only when Host succeeded.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox, as JUnit hands it over. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void start() throws Exception {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first activity in the app's package that answers MAIN with the LAUNCHER
            // category; get(0) throws if there is none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setClassName makes the intent explicit; setup takes the activity through create,
            // start, resume and visible.
            Activity activity = Robolectric.buildActivity(type, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            // Runs the tasks posted to the main looper, so that what they change shows before
            // printing.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Started " + type.getSimpleName() + "; the screen shows:");
            print(activity.getWindow().getDecorView());

            View root = activity.getWindow().getDecorView();
            // The size comes from the laid-out decor view; a width or height of 0 would make
            // createBitmap throw. NATIVE graphics mode is what makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target directory must exist
            // for the stream to open.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        }

        /**
         * Walks the view tree depth first and skips any view that is not VISIBLE, together with
         * all its children.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // An empty text falls back to the hint, so empty fields print their prompt; a view
                // with neither is left out.
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
