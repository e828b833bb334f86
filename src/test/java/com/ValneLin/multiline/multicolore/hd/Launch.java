/*
 * Starts whichever activity the launch intent names, as a device launcher would, then polls up to
 * 100 times at 20 ms, about two seconds, for the preview image before printing the activity's
 * class name and title and walking its views.
 */
package com.ValneLin.multiline.multicolore.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: opens the launcher activity as Android would and prints what its screen
 * shows. Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so renaming that activity needs no
        // change here.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        ImageView preview = activity.findViewById(R.id.avkash);
        // The preview is decoded on a background thread; give it a moment to arrive.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            // Sleeping lets the background decode progress; idling then runs whatever result it
            // posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        show(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk; Gallery is tested before ViewGroup because it is one, so it prints its
     * count instead of its children, and views of other kinds print nothing.
     */
    private static void show(View view) {
        if (view instanceof Gallery) {
            System.out.println("gallery: " + ((Gallery) view).getAdapter().getCount() + " thumbnails");
        } else if (view instanceof Button) {
            System.out.println("button: " + ((Button) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("preview: " + (((ImageView) view).getDrawable() != null ? "shows an image" : "empty"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
