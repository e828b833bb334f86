/*
 * Static helpers shared by the tests: they start the launcher screen or the result screen, run
 * queued main-looper work, read the app's preferences file, pop the next started intent, install
 * the Play services package, and search the "AdStandIn" log. next consumes each intent it returns
 * and gives null when none is left.
 */
package com.ValneLin.multiline.multicolore.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLog;

/** Test helper: starts the app as the launcher does and reads what it left behind. */
final class Screens {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher screen, resumed, with its preview decoded. */
    static centuries launch() {
        // Runs AsyncTask background work on the calling thread, so one idle afterwards delivers
        // the decoded preview.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        centuries gallery = (centuries) Robolectric.buildActivity(centuries.class, intent).setup().get();
        idle();
        return gallery;
    }

    /** The result screen, as Set as wallpaper opens it. */
    static ActivityController<MainActivity> result() {
        centuries gallery = launch();
        gallery.findViewById(R.id.duluth).performClick();
        // The result screen gets the very intent the duluth click started, extras included.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next(gallery)).setup();
        idle();
        return screen;
    }

    static SharedPreferences prefs() {
        // The file is named by the smokers string and opened with mode 0, MODE_PRIVATE.
        return app().getSharedPreferences(app().getString(R.string.smokers), 0);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void playServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static boolean adShown(String network) {
        // Prefix match, since each ad class logs "<network> interstitial shown: " followed by its
        // unit, placement or key.
        return ShadowLog.getLogsForTag("AdStandIn").stream().anyMatch(l -> l.msg.startsWith(network + " interstitial shown"));
    }
}
