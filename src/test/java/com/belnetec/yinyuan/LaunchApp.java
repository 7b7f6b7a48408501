/*
 * Launches the app the way the home screen would, inside Robolectric, and prints what its first
 * screen shows. main first checks that the application and splash classes can be loaded, then
 * hands the single test to JUnitCore and reports its failure traces. The test starts the local
 * backend, resolves the launcher activity from the package manager, drives it through setup, and
 * walks the view tree of the activity's window and of every dialog fragment whose dialog exists.
 */
package com.belnetec.yinyuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * Starts the backend replacement, then the launcher activity under Robolectric, and prints the screen it reaches (activity and visible texts).
 * Run by README's start command through exec:java; surefire does not pick it up (its name).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    public static void main(String[] args) {
        for (String name : new String[] {"com.belnetec.yinyuan.App", "com.belnetec.yinyuan.activity.SplashActivity"}) {
            try {
                // Passing false for initialize only checks that the class is present, so no static
                // initializer of the app runs outside the Robolectric environment.
                Class.forName(name, false, LaunchApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("== " + name + " is not built yet (README lists the excluded files)");
                System.exit(1);
            }
        }
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric's main thread is not a daemon
    }

    @Test
    public void launch() throws Exception {
        System.out.println("== backend replacement at " + backend.BackendServer.start().url());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // The class name comes from the launch intent that the package manager resolves, so this
        // line does not change when another activity becomes the launcher; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so views added as late as
        // onResume are in the tree dumped below.
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        System.out.println("== " + cls.getName() + " (application " + ctx.getClass().getName() + ")");
        dump(a.getWindow().getDecorView());
        if (a instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // A dialog has its own window, separate from the activity's decor view, so the
                // first dump never reaches its texts; fragments with no dialog are skipped.
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    System.out.println("== dialog " + f.getClass().getName());
                    dump(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView());
                }
            }
        }
    }

    private static void dump(View v) {
        // isShown is false when this view or any ancestor is not visible, so one check prunes the
        // whole hidden subtree.
        if (!v.isShown()) return;
        // Buttons and edit fields are TextViews too, so their labels and contents print as well;
        // empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k));
    }
}
