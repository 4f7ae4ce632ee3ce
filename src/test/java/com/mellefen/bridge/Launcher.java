/*
 * Lets the app be driven from the command line. main runs only the run test, and the process exits
 * with 0 on success or 1 on failure. Steps come from the whitespace-separated "calls" property:
 * back, quit, cancel, offline, online, wait, or the name of a public static no-argument
 * DelegateClass method. Each recognised step is printed, along with its outcome, and then followed
 * by one simulated second.
 */
package com.mellefen.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * Plays the Android host's part: launches MySplashActivity as Android does, lets the splash run,
 * opens the activity it started and performs the steps given in the system property "calls".
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        // Request.method runs only run, and it does so under the Robolectric runner named by
        // @RunWith.
        boolean ok = new JUnitCore().run(Request.method(Launcher.class, "run")).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // The looper advances one simulated second at a time and stops as soon as the splash
        // finishes, with ten seconds as the cap.
        for (int second = 0; second < 10 && !splash.isFinishing(); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + "; it started " + next.getComponent().getClassName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is saved before any step, so that "online" can restore it after "offline" has
        // replaced it with null.
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A missing or blank property splits into one empty string, which is skipped below.
        for (String step : System.getProperty("calls", "").trim().split("\\s+")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            if (step.equals("back")) {
                // A down and an up event are both sent, like a real press, and whether each was
                // consumed is printed.
                System.out.println("key down taken: " + activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
                System.out.println("key up taken: " + activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            } else if (step.equals("quit") || step.equals("cancel")) {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                if (dialog == null || !dialog.isShowing()) {
                    System.out.println("no dialog is open");
                } else {
                    dialog.getButton(step.equals("quit") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                    // This runs what the click posted, such as the quit or cancel handling, before
                    // isFinishing is read.
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("dialog closed; activity finishing: " + activity.isFinishing());
                }
            } else if (step.equals("offline") || step.equals("online")) {
                shadowOf(manager).setActiveNetworkInfo(step.equals("online") ? online : null);
            } else if (!step.equals("wait")) {
                Method method = null;
                try {
                    // getMethod finds only public methods without parameters, so a step has to
                    // name one exactly.
                    method = DelegateClass.class.getMethod(step);
                } catch (NoSuchMethodException e) {
                    // not a method: unknown
                }
                // There is no DelegateClass object to call an instance method on, so instance
                // methods are skipped too.
                if (method == null || !Modifier.isStatic(method.getModifiers())) {
                    System.out.println("unknown step, skipped: " + step);
                    continue;
                }
                // With a null target the static method is called. Anything it throws comes back
                // wrapped in InvocationTargetException and fails the run.
                Object result = method.invoke(null);
                // invoke returns null for void methods, so only real results are printed, such as
                // getChannel returning 1.
                if (method.getReturnType() != void.class) {
                    System.out.println(step + " returned " + result);
                }
            }
            // Unknown steps skip this advance through the continue above. Every other step, wait
            // included, is followed by one simulated second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
