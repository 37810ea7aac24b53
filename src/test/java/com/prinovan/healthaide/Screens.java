/*
 * Helpers shared by the UI tests. Robolectric keeps the main looper paused and only records
 * started activities, so these helpers drive both by hand. The freshWatch rule resets the watch
 * around each test. idleUntil and idleLong advance the looper in small steps until a condition
 * holds, and nextStarted, start, open and closeWhenFinished follow and close the activities the
 * app starts. The typing, clicking and picker helpers idle the looper after acting, so the app's
 * reaction has run before the caller asserts.
 */
package com.prinovan.healthaide;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jieli.bluetooth_connect.impl.BluetoothManager;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test steps on the app's screens: run the main looper (server answers arrive on it) and follow started activities. */
final class Screens {

    /**
     * No instances; every member is static.
     */
    private Screens() {
    }

    /**
     * The rule of the test classes that add the watch: each test gets a fresh watch that nothing scans for; after it the
     * watch leaves and the app's sync queue (process-wide) lets its running task finish, even when the test failed.
     */
    static TestRule freshWatch() {
        // The statement wraps the test: scanning stops and the watch resets before it, and the
        // finally block calls syncQueueDone afterwards even when the test throws.
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Scanning is stopped before the reset, so no scan left over from an earlier test
                // finds the reset watch.
                BluetoothManager.getInstance().stopBLEScan();
                SimulatedWatch.reset();
                try {
                    base.evaluate();
                } finally {
                    HealthTest.syncQueueDone();
                }
            }
        };
    }

    /** Runs the main looper until the condition holds (at most 10 s); returns whether it did. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms of looper time make the 10 s limit; the condition is checked only
        // after each advance, so one that is already true still costs one 50 ms step.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The 20 ms real sleep gives work on other threads actual time to progress, since
            // idleFor only advances the main looper's clock.
            Thread.sleep(20);
        }
        return false;
    }

    /** Like idleUntil, for work the app queues behind its connect-time sync tasks (up to a minute of app time). */
    static boolean idleLong(BooleanSupplier condition) throws InterruptedException {
        // Six rounds of idleUntil give up to 60 s of looper time, checking the condition
        // throughout.
        for (int i = 0; i < 6; i++) {
            if (idleUntil(condition)) return true;
        }
        return false;
    }

    /** The next activity the app starts, or null when none is started within 10 s. */
    static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda store what it found; getNextStartedActivity removes
        // the intent from the recorded list, so the same intent is never returned twice.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates and shows the activity of a started intent, as Android would, keeping its controller. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so an intent without a component
        // fails here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible; the idle after it
        // lets work posted during those steps run.
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A screen that finishes itself is then destroyed, as Android does. */
    static void closeWhenFinished(org.robolectric.android.controller.ActivityController<? extends Activity> controller) throws Exception {
        assertTrue(idleUntil(() -> controller.get().isFinishing()));
        // Pause, stop and destroy follow Android's order, then the idle runs any work posted by
        // those callbacks.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and shows the activity of a started intent, as Android would. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The view must be a TextView; idling afterwards runs whatever setting the text posted.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number picker's wheel turned to the given item, and confirmed. */
    static void pickNumber(unnamed.NumberPickerDialog picker, int item) {
        ((com.contrarywind.view.WheelView) picker.getView().findViewById(R.id.wheel_view_number_choose)).setCurrentItem(item);
        // The wheel is turned before confirm is clicked, so confirm reads the chosen item.
        picker.getView().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the shown time picker's hour and minute wheels to the time and confirms it; returns the time they started at ("HH:mm"). */
    static String pickTime(int hour, int minute) {
        // Takes the most recent dialog Robolectric recorded as the time picker.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.contrarywind.view.WheelView hours = dialog.findViewById(R.id.year_wheel);
        com.contrarywind.view.WheelView minutes = dialog.findViewById(R.id.day_wheel);
        // Item indexes are used directly as the hour and minute values, so items 7 and 5 give
        // "07:05"; this is read before the wheels turn.
        String started = String.format("%02d:%02d", hours.getCurrentItem(), minutes.getCurrentItem());
        hours.setCurrentItem(hour);
        minutes.setCurrentItem(minute);
        dialog.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }
}
