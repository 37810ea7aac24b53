package com.prinovan.healthaide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.StandInServer;

/**
 * The start command (README): starts the app under Robolectric as Android does (the Application,
 * then the manifest's launcher activity), runs the main looper, follows the activities that are
 * started, prints the texts of the screen that shows and saves a PNG screenshot of it.
 * Not a test (surefire does not pick it up): run through `mvn -B test-compile exec:exec@start`.
 */
public class StartApp {

    public static void main(String[] args) {
        // Runs Run through JUnitCore, so the process gets a test result instead of an uncaught
        // exception.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 0 only when the run succeeded, which lets a build step fail on it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            Activity activity = launch();
            // The screenshot path can be set with the start.screenshot property; the absolute path
            // is what gets printed.
            File png = new File(System.getProperty("start.screenshot", "target/screens/start.png")).getAbsoluteFile();
            System.out.println("== screen: " + activity.getClass().getName());
            for (String text : screenTexts(activity)) {
                System.out.println("  " + text);
            }
            screenshot(activity, png);
            System.out.println("== screenshot: " + png);
        }
    }

    /** The stand-in server on a free loopback port; the app's server address and its stock quote service point at it. */
    public static final StandInServer SERVER = new StandInServer();

    static {
        // The field initialiser above runs first in textual order, so SERVER exists when start()
        // is called. The URL it returns becomes the app's server address.
        System.setProperty("healthaide.server.url", SERVER.start());
        System.setProperty("healthaide.stock.url", SERVER.getRoot() + "stock/");
    }

    /** Application and launcher activity as Android starts them; follows each activity started. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, found as Android finds it; a null intent makes launch
        // return null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // At most 10 activities are followed, so two activities that keep starting each other
        // cannot loop forever.
        for (int i = 0; intent != null && i < 10; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and becoming visible; the
            // started intent is passed on, so its extras reach the activity.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Gives the new screen 3 s of looper time for delayed work, such as a splash timer,
            // before looking for the next start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Takes the next started intent off the queue; when there is none, the loop ends and
            // the last activity built is returned.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    /** The texts of the views that show, the activity's and then those of a dialog on top. */
    public static java.util.List<String> screenTexts(Activity activity) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the most recent dialog counts, and only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        // An INVISIBLE or GONE view is skipped along with its whole subtree, even if its children
        // are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons and edit fields are TextView subclasses, so their
        // labels count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first and in child order, so the list follows the order of the view tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size is at least 1 × 1 because a bitmap cannot be created with a zero width or
        // height, which a window not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Dims the whole screen behind the dialog with a translucent black.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: a 600 px dialog on a 720 px bitmap is shifted by (720 − 600) / 2
            // = 60 px.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            // restore() undoes the translation taken with save().
            canvas.restore();
        }
        // The path is absolute, so the parent is never null; mkdirs creates the screenshot folder
        // when it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
