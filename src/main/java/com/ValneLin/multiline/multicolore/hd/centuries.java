/*
 * Runs a wallpaper browser. Parallel lists of full-size and thumbnail drawable IDs feed a Gallery,
 * and each settled selection starts a WallpaperLoader that decodes the full image off the main
 * thread into the preview. Ad settings come first from string resources and then, if Play Services
 * is present, from a Firebase node. Both sources write the same SharedPreferences keys that every
 * later ad check reads. Set, save and share act on the selected position; on Marshmallow and
 * later, save and share first need storage permission and resume through pendingAction.
 */
package com.ValneLin.multiline.multicolore.hd;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shows a gallery of thumbnails with a full-size preview of the selected image. Buttons set it as
 * wallpaper, save it or share it, and counters kept in SharedPreferences gate the calls into
 * AdManager.
 */
public class centuries extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Set by saveWallpaper from the "assisted" array and read by showWallpaperSaved to build its
     * message, so a save must run first.
     */
    String wallpaperName;
    /**
     * Local defaults read from string resources in onCreate; they are also uploaded to Firebase
     * when the remote node is missing.
     */
    AppSettings appsettings;
    /**
     * Bitmap now in the preview; WallpaperLoader frees the previous one just before storing a new
     * one here.
     */
    private Bitmap previewBitmap;
    /**
     * Thumbnail resource IDs; their count is the gallery's item count.
     */
    private ArrayList<Integer> thumbnailIds;
    boolean cpan;
    /**
     * Holds ad settings and counters; the ad checks read values from here rather than from
     * appsettings.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Drawn once per onCreate and reused by the Firebase callback, so the local and remote
     * intervals are compared against the same draw.
     */
    long randomPercent;
    /**
     * Set when wave launches an ad and cleared in onResume; while it is set, no further ad
     * launches and no preview loads start.
     */
    boolean adShown;
    private Gallery gallery;
    /**
     * Full-size resource IDs, indexed by the same gallery position as thumbnailIds.
     */
    private ArrayList<Integer> wallpaperIds;
    /**
     * The preview decode in flight, or null once it has shown its result.
     */
    private WallpaperLoader wallpaperLoader;
    /**
     * Holds 1 or 2 from before a permission request; nothing clears it after use.
     */
    int pendingAction;
    private ImageView preview;
    String larger;
    FirebaseDatabase database;
    /**
     * Counts getView calls since wave was last tried; it is compared with "wherever".
     */
    int viewCount = 0;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setAdapter, because the adapter's getCount reads thumbnailIds, which
        // is null until loadImageIds fills it.
        loadImageIds();
        setContentView(R.layout.arial);
        this.gallery = findViewById(R.id.trinidad);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires once the gallery settles, so one
        // fling starts one preview load instead of many.
        this.gallery.setCallbackDuringFling(false);
        findViewById(R.id.duluth).setOnClickListener(this);
        findViewById(R.id.cruz).setOnClickListener(this);
        findViewById(R.id.pictorial).setOnClickListener(this);
        this.preview = findViewById(R.id.avkash);
        this.viewCount = 0;
        // Preferences are named by the smokers string, which also names the Firebase node read
        // below.
        this.prefs = getSharedPreferences(getString(R.string.smokers), Context.MODE_PRIVATE);
        this.appsettings = new AppSettings();
        this.appsettings.adNetwork = getString(R.string.median);
        this.appsettings.adUnitId = getString(R.string.hate);
        // These parseLong calls need string resources that hold decimal integers, or onCreate
        // throws NumberFormatException.
        this.appsettings.interval  = Long.parseLong(getString(R.string.family));
        this.appsettings.rated  = Long.parseLong(getString(R.string.mccain));
        this.appsettings.sessions  = Long.parseLong(getString(R.string.sussex));
        this.appsettings.launches  = Long.parseLong(getString(R.string.change));
        this.appsettings.threshold  = Long.parseLong(getString(R.string.monophonic));
        this.appsettings.promoMode = getString(R.string.filming);
        this.appsettings.publisherMode = getString(R.string.localized);
        this.appsettings.developerId = getString(R.string.walnut);
        this.appsettings.unusedNote = getString(R.string.supra);
        // One editor gathers all launch-time writes; nothing is stored until apply below.
        this.prefsEditor = this.prefs.edit();
        // "infectious" grows by one per launch and is never reset, unlike the per-launch counters
        // zeroed next.
        this.prefsEditor.putLong("infectious", this.prefs.getLong("infectious",0) + 1L);
        this.prefsEditor.putLong("calls",0L);
        this.prefsEditor.putLong("american",0L);
        this.prefsEditor.putLong("domains",0L);
        this.prefsEditor.putLong("philly",0L);
        this.prefsEditor.putLong("laser",0L);
        // The resource defaults are copied into prefs so that later checks read one place,
        // whichever source filled it.
        this.prefsEditor.putString("desktops", appsettings.adNetwork);
        this.prefsEditor.putString("razak", appsettings.adUnitId);
        this.prefsEditor.putLong("soon", appsettings.interval);
        this.prefsEditor.putLong("roofing", appsettings.rated);
        this.prefsEditor.putLong("wherever", appsettings.sessions);
        this.prefsEditor.putLong("anarchy", appsettings.launches);
        this.prefsEditor.putLong("february", appsettings.threshold);
        this.prefsEditor.putString("requires", appsettings.promoMode);
        this.prefsEditor.putString("salaman", appsettings.publisherMode);
        this.prefsEditor.putString("varies", appsettings.developerId);
        this.prefsEditor.putString("glassware", appsettings.unusedNote);
        AdManager.resetLoadCount();
        Random rand = new Random();
        // randomPercent is in 1..100, so interval acts as a percentage. With interval 30, the
        // values 31..100 (70 in 100) zero "roofing" for this launch.
        this.randomPercent = rand.nextInt(100) + 1;
        if (this.randomPercent > appsettings.interval)
            this.prefsEditor.putLong("roofing", 0L);
        this.prefsEditor.apply();
        // apply updates the in-memory preferences at once, so these reads see the values just
        // written. "american" was zeroed above, so the test reduces to fewer than three today, a
        // non-empty "razak" and a non-zero "roofing".
        if(AdManager.getTodayCount(this) < 3L && !this.prefs.getString("razak", null).equals("") && (this.prefs.getLong("roofing", 0L) !=0L || this.prefs.getLong("american", 0L) != 0L) ) {
            AdManager.setAdNetwork(this.prefs.getString("desktops", null));
            AdManager.loadAd(this.prefs.getString("razak", null), this);
        }
        try {
            // Firebase is used only when Play Services reports SUCCESS; otherwise the resource
            // defaults stay in effect.
            if(isPlayServicesAvailable(this)) {
                this.database = FirebaseDatabase.getInstance();
                // The node is read once; the listener is dropped after the first result and sees
                // no later changes.
                this.database.getReference("VC"+getString(R.string.smokers)).addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        // Fields are mapped to AppSettings by name, and the result is null when the node
                        // does not exist.
                        AppSettings remoteSettings = dataSnapshot.getValue(AppSettings.class);
                        if ( remoteSettings != null ) {
                            centuries.this.prefsEditor = centuries.this.prefs.edit();
                            // "rajendra" counts successful remote fetches across launches.
                            centuries.this.prefsEditor.putLong("rajendra",centuries.this.prefs.getLong("rajendra",0)+1L);
                            centuries.this.prefsEditor.putLong("calls", 0L);
                            centuries.this.prefsEditor.putLong("american",0L);
                            // Remote values overwrite every key the resource defaults set, so the
                            // later checks follow the remote configuration.
                            centuries.this.prefsEditor.putString("desktops", remoteSettings.adNetwork);
                            centuries.this.prefsEditor.putString("razak", remoteSettings.adUnitId);
                            centuries.this.prefsEditor.putLong("soon", remoteSettings.interval);
                            centuries.this.prefsEditor.putLong("roofing", remoteSettings.rated);
                            centuries.this.prefsEditor.putLong("wherever", remoteSettings.sessions);
                            centuries.this.prefsEditor.putLong("anarchy", remoteSettings.launches);
                            centuries.this.prefsEditor.putLong("february", remoteSettings.threshold);
                            centuries.this.prefsEditor.putString("requires", remoteSettings.promoMode);
                            centuries.this.prefsEditor.putString("salaman", remoteSettings.publisherMode);
                            centuries.this.prefsEditor.putString("varies", remoteSettings.developerId);
                            centuries.this.prefsEditor.putString("glassware", remoteSettings.unusedNote);
                            // This uses the same draw as onCreate. With a remote interval of 30
                            // and a draw of 45, "roofing" and "anarchy" become zero, so wave's
                            // calls-below-roofing test fails for this launch.
                            if ( centuries.this.randomPercent > remoteSettings.interval ) {
                                centuries.this.prefsEditor.putLong("roofing", 0L);
                                centuries.this.prefsEditor.putLong("anarchy", 0L);
                            }
                            centuries.this.prefsEditor.apply();
                            // "american" was zeroed a few lines up, so only "roofing" needs
                            // testing here.
                            if(AdManager.getTodayCount(centuries.this) < 3L && !centuries.this.prefs.getString("razak", null).equals("") && (centuries.this.prefs.getLong("roofing", 0L) !=0L) ) {
                                AdManager.setAdNetwork(centuries.this.prefs.getString("desktops", null));
                                AdManager.loadAd(centuries.this.prefs.getString("razak", null), centuries.this);
                            }
                        } else {
                            // With no remote node, the local defaults are uploaded so that the
                            // node exists for the next read.
                            centuries.this.database.getReference("VC"+centuries.this.getString(R.string.smokers)).setValue(centuries.this.appsettings);
                        }
                    }
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("ContentValues", "Failed to read app title value.", databaseError.toException());
                    }
                });
            }
        } catch(Exception ex) {
            System.out.println("Exception occurred");
        }
    }
    private void requestStoragePermission(){
        // The request code is not checked in the result handler; pendingAction decides which
        // action resumes.
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
    }
    /**
     * Only the write permission is checked, and it is also the first entry requested, which is the
     * one onRequestPermissionsResult tests.
     */
    public boolean hasStoragePermission(){
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * These static setters let WallpaperLoader update the activity's private fields.
     */
    static void  setPreviewBitmap( centuries activity , Bitmap bitmap ) {
        activity.previewBitmap = bitmap;
    }

    static void  setWallpaperLoader( centuries activity , WallpaperLoader loader ) {
        activity.wallpaperLoader = loader;
    }

    /**
     * position comes from the gallery, which counts thumbnailIds, but it indexes wallpaperIds. Both
     * lists must stay the same length and order.
     */
    private void setAsWallpaper(int position) {
        // setWallpaper streams the raw resource bytes, and finally closes the stream whether or
        // not that succeeds.
        InputStream raw = getResources().openRawResource(this.wallpaperIds.get(position));
        try {
            setWallpaper(raw);
            setResult(RESULT_OK);
            showWallpaperSet();
        } catch (IOException e) {
            Log.e("queensland System", "speaking to set wallpaper: " + e);
        } finally {
            try {
                raw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void wave(){
        // This shows at most once per resume (adShown), and at most "roofing" times per launch
        // unless "american" is non-zero.
        if((this.prefs.getLong("calls", 0L) < this.prefs.getLong("roofing", 0L) || this.prefs.getLong("american", 0L) != 0L) && this.prefs.getLong("ratingCount",0L) < 1L && AdManager.isAdReady() && AdManager.getTodayCount(this) < 3L && !adShown) {
            // The first comma-separated field of "glassware" is parsed as the long passed on; for
            // example, "5,x" passes 5.
            AdManager.launchWaitActivity(Long.parseLong(this.prefs.getString("glassware","").split(",")[0]));
            // Counters change only after an ad launches: "calls" restarts each launch, while
            // "micronesia" accumulates across launches.
            this.prefsEditor = this.prefs.edit();
            this.prefsEditor.putLong("calls", this.prefs.getLong("calls",0L) + 1L);
            this.prefsEditor.putLong("micronesia", this.prefs.getLong("micronesia",0L) + 1L);
            this.prefsEditor.apply();
            this.adShown = true;
        }
    }


    private void addImageIds(Resources res, String packageName, int wallpaperArray, int thumbnailArray){
        String[] wallpaperNames = res.getStringArray(wallpaperArray);
        for (String name : wallpaperNames) {
            // getIdentifier returns 0 for an unknown name, and such names are dropped, which
            // shifts every later position in that list.
            int resId = res.getIdentifier(name, "drawable", packageName);
            if (resId != 0) {
                this.wallpaperIds.add(resId);
            }
        }
        String[] thumbnailNames = res.getStringArray(thumbnailArray);
        for (String name : thumbnailNames) {
            int resId = res.getIdentifier(name, "drawable", packageName);
            if (resId != 0) {
                this.thumbnailIds.add(resId);
            }
        }
    }


    private void loadImageIds() {
        // 24 is only the starting capacity; the lists grow to fit the arrays.
        this.thumbnailIds = new ArrayList<>(24);
        this.wallpaperIds = new ArrayList<>(24);
        addImageIds(getResources(), getApplication().getPackageName(), R.array.assisted, R.array.mcgregor);
    }

    /**
     * The message stored in "knees" is the text for the MainActivity screen started next.
     */
    public void showWallpaperSet(){
        // "domains" is zeroed in each onCreate, while "agastiagastya" keeps a running total.
        this.prefsEditor = this.prefs.edit();
        this.prefsEditor.putString("knees", "Your wallpaper is set successfully.");
        this.prefsEditor.putLong("domains", this.prefs.getLong("domains",0) + 1L);
        this.prefsEditor.putLong("agastiagastya", this.prefs.getLong("agastiagastya",0) + 1L);
        this.prefsEditor.apply();
        startActivity(new Intent(this, MainActivity.class));
    }

    public void showWallpaperSaved(){
        this.prefsEditor = this.prefs.edit();
        // This path text must match the file name built in saveWallpaper.
        this.prefsEditor.putString("knees", "Your wallpaper is downloaded as Download/"+getString(R.string.scarves)+"_"+wallpaperName+".jpg");
        // "philly" restarts each launch, while "towers" is cumulative.
        this.prefsEditor.putLong("philly", this.prefs.getLong("philly",0) + 1L);
        this.prefsEditor.putLong("towers", this.prefs.getLong("towers",0) + 1L);
        this.prefsEditor.apply();
        startActivity(new Intent(this, MainActivity.class));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cruz:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    if (hasStoragePermission()) {
                        // saveWallpaper copies synchronously, so the file exists before
                        // showWallpaperSaved opens the next screen.
                        if (saveWallpaper(this.gallery.getSelectedItemPosition()))
                            showWallpaperSaved();
                    } else {
                        // pendingAction tells onRequestPermissionsResult what to resume: 1 saves,
                        // 2 shares.
                        this.pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    // Pre-Marshmallow
                    if (saveWallpaper(this.gallery.getSelectedItemPosition()))
                        showWallpaperSaved();
                }
                return;
            case R.id.duluth:
                // Setting the wallpaper goes through no storage permission check.
                setAsWallpaper(this.gallery.getSelectedItemPosition());
                return;
            case R.id.pictorial:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    if (hasStoragePermission()) {
                        shareWallpaper(this.gallery.getSelectedItemPosition());
                    } else {
                        this.pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    // Pre-Marshmallow
                    shareWallpaper(this.gallery.getSelectedItemPosition());
                }
                return;
            default:
                return;
        }
    }

    private void shareWallpaper(int position) {
        // The full-size resource is decoded here and then re-encoded as PNG, whatever its stored
        // format.
        InputStream raw = getResources().openRawResource(this.wallpaperIds.get(position));
        Bitmap b =  BitmapFactory.decodeStream(raw);

        try {
            raw.close();

            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            // The quality argument has no effect for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath1 = new File(getCacheDir(), "images");
        // The authority must match the FileProvider declared for the app, and the file must lie in
        // a path it exposes, or getUriForFile throws IllegalArgumentException.
        Uri newFile = FileProvider.getUriForFile(this, "com.ValneLin.multiline.multicolore.hd", new File(imagePath1, "image.png"));

        if(newFile != null) {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the chosen app open the content URI without storage permission
            // of its own.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            ContentResolver cR = getContentResolver();
            // The type comes from the provider, which derives it from the file's extension.
            String mimeType = cR.getType(newFile);
            sharingIntent.setDataAndType(newFile,mimeType);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, newFile);
            startActivity(Intent.createChooser(sharingIntent, "Choose an app"));
        }
    }

    protected void onDestroy() {
        // Ad teardown runs first; an unfinished loader is then stopped through
        // AsyncTask.cancel(true), which does not call requestCancelDecode.
        AdManager.destroyAd();
        super.onDestroy();
        if (this.wallpaperLoader != null && this.wallpaperLoader.getStatus() != AsyncTask.Status.FINISHED) {
            this.wallpaperLoader.cancel(true);
            this.wallpaperLoader = null;
        }
    }

    /**
     * Decodes one full-size wallpaper off the main thread and shows it in the activity's preview
     * unless the load was cancelled.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        centuries activity;
        BitmapFactory.Options options;

        WallpaperLoader(centuries a) {
            this.activity = a;
            this.options = new BitmapFactory.Options();
            // ARGB_8888 with dithering off keeps full colour depth, at four bytes per pixel.
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode lets a decode already running stop early; cancel(true) then marks
         * the task as cancelled and interrupts its thread.
         */
        void cancel() {
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... positions) {
            // A task cancelled before it starts skips the decode.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.activity.getResources(), this.activity.wallpaperIds.get(positions[0]), this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // requestCancelDecode sets mCancel, so an image from a cancelled decode is never
                // shown.
                if (!isCancelled() && !this.options.mCancel) {
                    // The previous preview bitmap is freed right before the new one replaces it in
                    // the view.
                    if (this.activity.previewBitmap != null) {
                        this.activity.previewBitmap.recycle();
                    }
                    ImageView imageView = this.activity.preview;
                    imageView.setImageBitmap(bitmap);
                    centuries.setPreviewBitmap(this.activity, bitmap);
                    Drawable drawable = imageView.getDrawable();
                    drawable.setFilterBitmap(true);
                    drawable.setDither(true);
                    imageView.postInvalidate();
                    // Clearing the reference tells onItemSelected and onDestroy that no load is
                    // pending.
                    centuries.setWallpaperLoader(this.activity, null);
                    return;
                }
                // A bitmap decoded for a cancelled selection is freed instead of shown.
                bitmap.recycle();
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        centuries activity;
        private LayoutInflater inflater;

        ImageAdapter(centuries a) {
            this.activity = a;
            this.inflater = a.getLayoutInflater();
        }

        public int getCount() {
            return this.activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ImageView imageView;
            // viewCount and activity.viewCount are the same field, since the adapter is built with
            // its enclosing activity.
            viewCount++;
            // Every "wherever"-th view request tries wave; with 5, that is the fifth, tenth and so
            // on. A value of zero or less never matches, because the count is at least 1 here.
            if (activity.viewCount == prefs.getLong("wherever",0)) {
                activity.wave();
                activity.viewCount = 0;
            }
            // A recycled view is reused; only a null view inflates a new ImageView.
            if (view == null) {
                imageView = (ImageView) this.inflater.inflate(R.layout.mike, viewGroup, false);
            } else {
                imageView = (ImageView) view;
            }
            int resId = this.activity.thumbnailIds.get(position);
            imageView.setImageResource(resId);
            Drawable drawable = imageView.getDrawable();
            // A null drawable means the thumbnail could not be loaded; this is logged, and the
            // empty view is still returned.
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("queensland System", String.format("vilas decoding thumbnail resId=%d for wallpaper #%d", resId, position));
            }
            return imageView;
        }
    }
    protected void onResume() {
        super.onResume();
        // Resetting adShown allows wave to fire again and lets previews load.
        this.cpan = false;
        adShown = false;
        // This is the same gate as in onCreate, checked again on each resume against whatever
        // prefs now hold, including remote values.
        if(AdManager.getTodayCount(this) < 3L && !this.prefs.getString("razak", null).equals("") && (this.prefs.getLong("roofing", 0L) !=0L || this.prefs.getLong("american", 0L) != 0L) ) {
            AdManager.setAdNetwork(this.prefs.getString("desktops", null));
            AdManager.loadAd(this.prefs.getString("razak", null), this);
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, the write permission, is tested; if it is denied, neither action
        // runs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The selection may have changed while the dialog was open; the current position is
            // used.
            if(this.pendingAction == 1) {
                if (saveWallpaper(this.gallery.getSelectedItemPosition()))
                    showWallpaperSaved();
            }
            if(this.pendingAction == 2) {
                shareWallpaper(this.gallery.getSelectedItemPosition());
            }
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed only to AdManager; super is not called.
        AdManager.onActivityResultAd(requestCode,resultCode,data);
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.wallpaperLoader != null && this.wallpaperLoader.getStatus() != AsyncTask.Status.FINISHED) {
            // This custom cancel also aborts a decode in progress, unlike the cancel(true) in
            // onDestroy.
            this.wallpaperLoader.cancel();
        }
        // While adShown is set, selection changes start no new preview load.
        if(!adShown) {
            this.wallpaperLoader = ((WallpaperLoader) new WallpaperLoader(this).execute(position));
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private boolean saveWallpaper(int position) {
        InputStream raw = getResources().openRawResource(this.wallpaperIds.get(position));
        Bitmap b = BitmapFactory.decodeStream(raw);
        // This indexes "assisted" by gallery position, which is only correct if addImageIds
        // skipped no names.
        this.wallpaperName = getResources().getStringArray(R.array.assisted)[position];
        // The file becomes Download/<scarves>_<name>.jpg; for example, scarves "wp" and name "sea"
        // give Download/wp_sea.jpg.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.scarves);
        String fullPath = path + "_" + this.wallpaperName + ".jpg";
        File file = new File(fullPath);
        // The resource is looked up again by name, and its bytes are copied unchanged, without
        // re-encoding.
        int drawableId = getResources().getIdentifier(this.wallpaperName,"drawable",getPackageName());
        InputStream in = getResources().openRawResource(drawableId);
        try {
            raw.close();
            copyToFile(in,file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void copyToFile(InputStream source, File target) throws IOException {
        File parent = target.getParentFile();
        // mkdirs creates the Download folder if it is missing; a false result is ignored here.
        parent.mkdirs();
        FileOutputStream outputStream = null;
        try {
            target.createNewFile();
            // An existing file with the same name is overwritten.
            outputStream = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = source.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // Both streams are closed even when copying fails; this method owns and closes the
            // source passed in.
            source.close();
            if (outputStream != null)
                outputStream.close();
        }
        // The media scan runs only after a copy that threw nothing.
        addToMediaStore(target);
    }

    private void addToMediaStore(File file) {
        // Scanning the file registers it in MediaStore, which makes it visible to gallery apps.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, null);
    }
    /**
     * Returns true when the directory already exists or mkdirs created it, and false otherwise.
     */
    public static boolean assembled(String dir_path){
        boolean ret = true;
        File dir = new File(dir_path);
        if(!dir.exists() && !dir.mkdirs()){
            Log.e("dreaming :: ", "guitarist creating Image folder");
            ret = false;
        }
        return ret;
    }
    public boolean isPlayServicesAvailable(Context context) {
        // Only SUCCESS counts; any other status, such as an out-of-date install, returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
