/*
 * Checks MainActivity, the screen opened after a wallpaper is set, reached through Screens.result
 * the way the gallery opens it. It covers the message and image, where OK leads depending on the
 * "salaman" preference and how many wallpapers were set, closing and leaving the screen, and the
 * rate button's trip through AdWaitActivity, which finishes with RESULT_OK once its "shown"
 * milliseconds pass.
 */
package com.ValneLin.multiline.multicolore.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    @Test
    public void resultScreenShowsTheMessageAndItsImage() {
        MainActivity screen = Screens.result().get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.honest)).getText().toString());
        BitmapDrawable image = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable();
        assertEquals(((BitmapDrawable) screen.getDrawable(R.drawable.labrador)).getBitmap().getPixel(1, 1), image.getBitmap().getPixel(1, 1));
    }

    @Test
    public void okOpensTheStoreFirstThenTheDeveloperPageOrTheGallery() {
        MainActivity first = Screens.result().get();
        first.findViewById(R.id.liar).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + first.getPackageName(), Screens.next(first).getDataString());
        assertTrue(first.isFinishing());

        // "both" takes the developer's page on even counts only; one wallpaper has been set.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        second.findViewById(R.id.liar).performClick();
        assertEquals(centuries.class.getName(), Screens.next(second).getComponent().getClassName());

        // apply updates the in-memory preferences at once, so the next screen sees "publisher"
        // before any disk write.
        Screens.prefs().edit().putString("salaman", "publisher").apply();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        third.findViewById(R.id.liar).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + first.getString(R.string.walnut), Screens.next(third).getDataString());
    }

    @Test
    public void closeAndComingBackEndTheScreen() {
        MainActivity closed = Screens.result().get();
        closed.findViewById(R.id.carlsbad).performClick();
        assertTrue(closed.isFinishing());

        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup already ran create, start and resume, so pausing and resuming stands for leaving
        // and coming back; the screen is expected to finish on return.
        left.pause().resume();
        assertTrue(left.get().isFinishing());
    }

    @Test
    public void rateWaitsThenShowsTheAd() {
        MainActivity screen = Screens.result().get();
        screen.findViewById(R.id.kamod).performClick();
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AdWaitActivity.class.getName(), wait.intent.getComponent().getClassName());
        // The rate button uses the second number of supra, at index 1, where the gallery's
        // thumbnail ad uses the first.
        assertEquals(Long.parseLong(screen.getString(R.string.supra).split(",")[1]), wait.intent.getLongExtra("shown", 0));
        // Nothing is shown until the wait screen returns its result.
        assertFalse(Screens.adShown("admob"));
        shadowOf(screen).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertTrue(Screens.adShown("admob"));
    }

    @Test
    public void waitScreenReturnsOkAfterTheWait() {
        Intent intent = new Intent(Screens.app(), AdWaitActivity.class).putExtra("shown", 2000L);
        AdWaitActivity wait = Robolectric.buildActivity(AdWaitActivity.class, intent).setup().get();
        // The content view's first child is the layout, whose first child holds the waiting text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) wait.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", ((TextView) layout.getChildAt(0)).getText().toString());
        // With "shown" at 2000 ms, the screen is still open after 1000 ms and finished after the
        // second 1000, so it waits out the full value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
    }
}
