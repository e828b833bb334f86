/*
 * Exercises the launcher activity centuries, started through Screens.launch with its preview
 * already decoded. It checks the thumbnail gallery and preview, and the settings copied into
 * preferences from the resources or from the "VC" database node when Play services is present. It
 * also covers the buttons that set, save and share a wallpaper and then open MainActivity or a
 * chooser, the storage permission path, the ad wait screen that thumbnail views bring, and the
 * assembled folder helper.
 */
package com.ValneLin.multiline.multicolore.hd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Compares one pixel, at (1,1), rather than whole bitmaps; it throws ClassCastException if the
     * preview holds anything but a BitmapDrawable.
     */
    private static int color(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void browsingShowsThumbnailsAndDecodesTheSelectedWallpaper() {
        centuries gallery = Screens.launch();
        Gallery thumbnails = gallery.findViewById(R.id.trinidad);
        ImageView preview = gallery.findViewById(R.id.avkash);
        assertEquals(gallery.getResources().getStringArray(R.array.mcgregor).length, thumbnails.getAdapter().getCount());
        int first = color(preview);
        // Selecting position 2 decodes a new preview, which idling delivers; the test expects that
        // position to be wall_blue.
        thumbnails.setSelection(2);
        Screens.idle();
        assertNotEquals(first, color(preview));
        Bitmap blue = ((BitmapDrawable) gallery.getDrawable(R.drawable.wall_blue)).getBitmap();
        assertEquals(blue.getPixel(1, 1), color(preview));
    }

    @Test
    public void withoutPlayServicesTheResourceDefaultsStay() {
        Screens.launch();
        SharedPreferences prefs = Screens.prefs();
        assertEquals(Screens.app().getString(R.string.median), prefs.getString("desktops", null));
        assertEquals(Long.parseLong(Screens.app().getString(R.string.sussex)), prefs.getLong("wherever", 0));
    }

    private static DatabaseReference node() {
        // The node path is "VC" plus the same smokers string that names the preferences file.
        return FirebaseDatabase.getInstance().getReference("VC" + Screens.app().getString(R.string.smokers));
    }

    @Test
    public void withPlayServicesTheRemoteNodeReplacesTheDefaults() {
        // Installing the package makes the availability check return SUCCESS, so the launch reads
        // the node.
        Screens.playServices();
        AppSettings remote = new AppSettings();
        remote.adNetwork = "facebook";
        remote.adUnitId = "remote-unit";
        remote.interval = 100;
        remote.rated = 4;
        remote.sessions = 7;
        remote.unusedNote = "10,20";
        node().setValue(remote);
        Screens.launch();
        SharedPreferences prefs = Screens.prefs();
        assertEquals("facebook", prefs.getString("desktops", null));
        // Field by field: adNetwork lands in "desktops", sessions in "wherever", rated in
        // "roofing" and unusedNote in "glassware"; with interval 100, roofing keeps the full 4.
        assertEquals(7, prefs.getLong("wherever", 0));
        assertEquals(4, prefs.getLong("roofing", 0));
        assertEquals("10,20", prefs.getString("glassware", null));

        // A percentage of 0 lets no launch keep its ads.
        remote.interval = 0;
        node().setValue(remote);
        Screens.launch();
        assertEquals(0, prefs.getLong("roofing", -1));
        assertEquals(0, prefs.getLong("anarchy", -1));
        // FirebaseDatabase keeps one in-memory map per process, so clearing the node keeps these
        // values out of later tests.
        node().setValue(null);
    }

    @Test
    public void withPlayServicesAMissingNodeGetsTheDefaults() {
        Screens.playServices();
        node().setValue(null);
        Screens.launch();
        // The read is delivered by a task posted to the main looper, so stored[0] stays null until
        // the idle below.
        AppSettings[] stored = new AppSettings[1];
        node().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(AppSettings.class);
            }

            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        Screens.idle();
        // After a launch that found no node, the node holds defaults written back from the hate
        // and supra strings.
        assertEquals(Screens.app().getString(R.string.hate), stored[0].adUnitId);
        assertEquals(Screens.app().getString(R.string.supra), stored[0].unusedNote);
        node().setValue(null);
    }

    @Test
    public void setAsWallpaperOpensTheResultScreen() {
        centuries gallery = Screens.launch();
        gallery.findViewById(R.id.duluth).performClick();
        // The WallpaperManager shadow keeps the bitmap last set for each flag, so a non-null
        // system bitmap shows the set happened.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(MainActivity.class.getName(), Screens.next(gallery).getComponent().getClassName());
        assertEquals("Your wallpaper is set successfully.", Screens.prefs().getString("knees", null));
    }

    @Test
    public void saveTwiceLeavesOneCopyOfTheWallpaper() throws Exception {
        // Granting the permission up front skips the request path, so both cruz clicks save
        // straight away.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        centuries gallery = Screens.launch();
        gallery.findViewById(R.id.cruz).performClick();
        gallery.findViewById(R.id.cruz).performClick();
        // The expected name follows the drawable wall_red; saving twice under one name leaves one
        // file, whose bytes must equal the raw resource exactly.
        String name = "wallpaper_wall_red.jpg";
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        try (InputStream in = gallery.getResources().openRawResource(R.drawable.wall_red)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // ShadowMediaScannerConnection records each path passed to scanFile, so the saved file
        // must have reached the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals(MainActivity.class.getName(), Screens.next(gallery).getComponent().getClassName());
        assertEquals("Your wallpaper is downloaded as Download/" + name, Screens.prefs().getString("knees", null));
    }

    @Test
    public void shareAsksForStorageThenWritesTheImageAndOpensAChooser() {
        centuries gallery = Screens.launch();
        gallery.findViewById(R.id.pictorial).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Screens.next(gallery).getAction());
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric shows no permission dialog, so the grant is delivered by calling
        // onRequestPermissionsResult with request code 101.
        gallery.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(gallery.getCacheDir(), "images/image.png").length() > 0);
        Intent chooser = Screens.next(gallery);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The image reaches the chooser's inner intent as a content URI whose authority is the
        // package name, pointing at images/image.png in the cache directory.
        assertEquals("content://com.ValneLin.multiline.multicolore.hd/images/image.png", shared.toString());
    }

    @Test
    public void saveWithoutStoragePermissionAsksFirstAndSavesOnceGranted() {
        centuries gallery = Screens.launch();
        gallery.findViewById(R.id.cruz).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Screens.next(gallery).getAction());
        // Here the grant is reported only through the callback, not on the shadow application, and
        // the save still goes on to MainActivity.
        gallery.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), Screens.next(gallery).getComponent().getClassName());
    }

    @Test
    public void everyWhereverthThumbnailShownBringsTheAdOnce() {
        centuries gallery = Screens.launch();
        Gallery thumbnails = gallery.findViewById(R.id.trinidad);
        Adapter adapter = thumbnails.getAdapter();
        long wherever = Screens.prefs().getLong("wherever", 0);
        // The loop makes wherever - viewCount - 1 calls: with viewCount 3 and wherever 10, shown
        // runs 4 to 9, six views, so the call after the null check is the tenth.
        for (long shown = gallery.viewCount + 1; shown < wherever; shown++) {
            adapter.getView(0, null, thumbnails);
        }
        assertNull(Screens.next(gallery));
        adapter.getView(0, null, thumbnails);
        Intent wait = Screens.next(gallery);
        assertEquals(AdWaitActivity.class.getName(), wait.getComponent().getClassName());
        // The wait screen gets the first number of the comma-separated supra string as its "shown"
        // extra.
        assertEquals(Long.parseLong(gallery.getString(R.string.supra).split(",")[0]), wait.getLongExtra("shown", 0));
        // The test expects the returned RESULT_OK to show the AdMob ad and raise "calls" to 1.
        shadowOf(gallery).receiveResult(wait, Activity.RESULT_OK, new Intent());
        assertTrue(Screens.adShown("admob"));
        assertEquals(1, Screens.prefs().getLong("calls", 0));

        // The next ad is ready, but adShown keeps it back until the gallery resumes.
        Screens.idle();
        for (long shown = 0; shown < wherever; shown++) {
            adapter.getView(0, null, thumbnails);
        }
        assertNull(Screens.next(gallery));
    }

    @Test
    public void assembledTellsWhetherTheFolderIsThere() throws Exception {
        // assembled is true for an existing folder, creates missing nested folders, and is false
        // when a plain file sits where a parent folder should be.
        assertTrue(centuries.assembled(tmp.getRoot().getPath()));
        File made = new File(tmp.getRoot(), "a/b");
        assertTrue(centuries.assembled(made.getPath()));
        assertTrue(made.isDirectory());
        assertFalse(centuries.assembled(new File(tmp.newFile("plain"), "sub").getPath()));
    }
}
