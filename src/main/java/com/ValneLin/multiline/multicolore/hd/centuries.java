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
import com.google.gson.Gson;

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
    String aclu;
    AppSettings allowances;
    private Bitmap auditor;
    private ArrayList<Integer> baridbaran;
    boolean cpan;
    SharedPreferences dickinson;
    SharedPreferences.Editor speedy;
    long resolving;
    boolean holds;
    private Gallery miserable;
    private ArrayList<Integer> socialism;
    private WallpaperLoader signatures;
    int slac;
    private ImageView london;
    String larger;
    FirebaseDatabase pranay;
    int uzbekistan = 0;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setAdapter, because the adapter's getCount reads baridbaran, which
        // is null until faarooq fills it.
        faarooq();
        setContentView(R.layout.arial);
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.miserable = (Gallery) findViewById(R.id.trinidad);
        this.miserable.setAdapter(new ImageAdapter(this));
        this.miserable.setOnItemSelectedListener(this);
        this.miserable.setCallbackDuringFling(false);
        findViewById(R.id.duluth).setOnClickListener(this);
        findViewById(R.id.cruz).setOnClickListener(this);
        findViewById(R.id.pictorial).setOnClickListener(this);
        this.london = (ImageView) findViewById(R.id.avkash);
        this.uzbekistan = 0;
        // The preferences file takes its name from string smokers, and the same name forms the
        // remote database path "VC" + smokers.
        this.dickinson = getSharedPreferences(getString(R.string.smokers), 0);
        this.allowances = new AppSettings();
        this.allowances.adNetwork = getString(R.string.median);
        this.allowances.adUnitId = getString(R.string.hate);
        // Long.parseLong throws NumberFormatException unless these resources hold plain integers,
        // and that aborts onCreate.
        this.allowances.interval  = Long.parseLong(getString(R.string.family));
        this.allowances.rated  = Long.parseLong(getString(R.string.mccain));
        this.allowances.sessions  = Long.parseLong(getString(R.string.sussex));
        this.allowances.launches  = Long.parseLong(getString(R.string.change));
        this.allowances.threshold  = Long.parseLong(getString(R.string.monophonic));
        this.allowances.promoMode = getString(R.string.filming);
        this.allowances.publisherMode = getString(R.string.localized);
        this.allowances.developerId = getString(R.string.walnut);
        this.allowances.unusedNote = getString(R.string.supra);
        this.speedy = this.dickinson.edit();
        this.speedy.putLong("infectious", this.dickinson.getLong("infectious",0) + 1L);
        // These per-launch counters start from zero on every onCreate.
        this.speedy.putLong("calls",0L);
        this.speedy.putLong("american",0L);
        this.speedy.putLong("domains",0L);
        this.speedy.putLong("philly",0L);
        this.speedy.putLong("laser",0L);
        // The defaults from resources are stored first, so the checks below work before the remote
        // config arrives, or without it.
        this.speedy.putString("desktops", allowances.adNetwork);
        this.speedy.putString("razak", allowances.adUnitId);
        this.speedy.putLong("soon", allowances.interval);
        this.speedy.putLong("roofing", allowances.rated);
        this.speedy.putLong("wherever", allowances.sessions);
        this.speedy.putLong("anarchy", allowances.launches);
        this.speedy.putLong("february", allowances.threshold);
        this.speedy.putString("requires", allowances.promoMode);
        this.speedy.putString("salaman", allowances.publisherMode);
        this.speedy.putString("varies", allowances.developerId);
        this.speedy.putString("glassware", allowances.unusedNote);
        AdManager.resetLoadCount();
        Random rand = new Random();
        // resolving is in 1..100, so interval acts as a percentage. With interval 30, the values
        // 31..100 (70 in 100) zero "roofing" for this launch.
        this.resolving = rand.nextInt(100) + 1;
        if (this.resolving > allowances.interval)
            this.speedy.putLong("roofing", 0L);
        this.speedy.apply();
        // "razak" was just put above, and apply updates the in-memory values at once, so getString
        // does not return null here.
        if(AdManager.getTodayCount(this) < 3L && !this.dickinson.getString("razak", null).equals("") && (this.dickinson.getLong("roofing", 0L) !=0L || this.dickinson.getLong("american", 0L) != 0L) ) {
            AdManager.setAdNetwork(this.dickinson.getString("desktops", null));
            AdManager.loadAd(this.dickinson.getString("razak", null), this);
        }
        try {
            // The remote config is only fetched when Play services reports SUCCESS; otherwise the
            // resource defaults stay in force.
            if(benin(this)) {
                this.pranay = FirebaseDatabase.getInstance();
                // A single-value listener fires once, so later remote changes are not seen until
                // the next onCreate.
                this.pranay.getReference("VC"+getString(R.string.smokers)).addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        Gson gson = new Gson();
                        // Fields are mapped to AppSettings by name, and the result is null when the node
                        // does not exist.
                        AppSettings afg = dataSnapshot.getValue(AppSettings.class);
                        if ( afg != null ) {
                            long soon = afg.rated;
                            centuries.this.speedy = centuries.this.dickinson.edit();
                            centuries.this.speedy.putLong("rajendra",centuries.this.dickinson.getLong("rajendra",0)+1L);
                            centuries.this.speedy.putLong("calls", 0L);
                            centuries.this.speedy.putLong("american",0L);
                            centuries.this.speedy.putString("desktops", afg.adNetwork);
                            centuries.this.speedy.putString("razak", afg.adUnitId);
                            centuries.this.speedy.putLong("soon", afg.interval);
                            centuries.this.speedy.putLong("roofing", afg.rated);
                            centuries.this.speedy.putLong("wherever", afg.sessions);
                            centuries.this.speedy.putLong("anarchy", afg.launches);
                            centuries.this.speedy.putLong("february", afg.threshold);
                            centuries.this.speedy.putString("requires", afg.promoMode);
                            centuries.this.speedy.putString("salaman", afg.publisherMode);
                            centuries.this.speedy.putString("varies", afg.developerId);
                            centuries.this.speedy.putString("glassware", afg.unusedNote);
                            // This is the same percentage gate as during startup, but here
                            // "anarchy" is zeroed too.
                            if ( centuries.this.resolving > afg.interval ) {
                                centuries.this.speedy.putLong("roofing", 0L);
                                centuries.this.speedy.putLong("anarchy", 0L);
                            }
                            centuries.this.speedy.apply();
                            // "american" was just reset to 0, so only "roofing" is tested here.
                            if(AdManager.getTodayCount(centuries.this) < 3L && !centuries.this.dickinson.getString("razak", null).equals("") && (centuries.this.dickinson.getLong("roofing", 0L) !=0L) ) {
                                AdManager.setAdNetwork(centuries.this.dickinson.getString("desktops", null));
                                AdManager.loadAd(centuries.this.dickinson.getString("razak", null), centuries.this);
                            }
                        } else {
                            String jsonInString = gson.toJson(centuries.this.allowances);
                            // When the node is missing, the local defaults are written so that
                            // later launches find a config.
                            centuries.this.pranay.getReference("VC"+centuries.this.getString(R.string.smokers)).setValue(centuries.this.allowances);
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
    private void heels(){
        // The request code is not checked in the result handler; slac decides which action
        // resumes.
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
    }
    public boolean accidents(){
        int result = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return (result == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * These static setters let WallpaperLoader update the private fields.
     */
    static void  collegiate( centuries activity , Bitmap name ) {
        activity.auditor = name;
    }

    static void  condom( centuries activity , WallpaperLoader name ) {
        activity.signatures = name;
    }

    /**
     * position comes from the gallery, which counts baridbaran, but it indexes socialism. Both
     * lists must stay the same length and order.
     */
    private void chellamani(int position) {
        InputStream raw = getResources().openRawResource(this.socialism.get(position).intValue());
        try {
            setWallpaper(raw);
            setResult(RESULT_OK);
            dirty();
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
        // This shows at most once per resume (holds), and at most "roofing" times per launch
        // unless "american" is non-zero.
        if((this.dickinson.getLong("calls", 0L) < this.dickinson.getLong("roofing", 0L) || this.dickinson.getLong("american", 0L) != 0L) && this.dickinson.getLong("ratingCount",0L) < 1L && AdManager.isAdReady() && AdManager.getTodayCount(this) < 3L && !holds) {
            // "glassware" must be comma-separated with a numeric first field. The "" default makes
            // parseLong throw NumberFormatException.
            AdManager.launchWaitActivity(Long.parseLong(this.dickinson.getString("glassware","").split(",")[0]));
            this.speedy = this.dickinson.edit();
            this.speedy.putLong("calls", this.dickinson.getLong("calls",0L) + 1L);
            this.speedy.putLong("micronesia", this.dickinson.getLong("micronesia",0L) + 1L);
            this.speedy.apply();
            this.holds = true;
        }
    }


    /**
     * Names that do not resolve to a drawable (id 0) are skipped. A name missing from only one
     * array therefore shifts every later index between the two lists.
     */
    private void shopping(Resources res, String packageName, int assisted, int mcgregor){
        String[] extras1 = res.getStringArray(assisted);
        for (String extra : extras1) {
            int resId = res.getIdentifier(extra, "drawable", packageName);
            if (resId != 0) {
                this.socialism.add(resId);
            }
        }
        String[] extras2 = res.getStringArray(mcgregor);
        for (String extra : extras2) {
            int resId = res.getIdentifier(extra, "drawable", packageName);
            if (resId != 0) {
                this.baridbaran.add(resId);
            }
        }
    }


    private void faarooq() {
        this.baridbaran = new ArrayList<>(24);
        this.socialism = new ArrayList<>(24);
        shopping(getResources(), getApplication().getPackageName(), R.array.assisted, R.array.mcgregor);
    }

    /**
     * The message stored in "knees" is the text for the MainActivity screen started next.
     */
    public void dirty(){
        this.speedy = this.dickinson.edit();
        this.speedy.putString("knees", "Your wallpaper is set successfully.");
        this.speedy.putLong("domains", this.dickinson.getLong("domains",0) + 1L);
        this.speedy.putLong("agastiagastya", this.dickinson.getLong("agastiagastya",0) + 1L);
        this.speedy.apply();
        startActivity(new Intent(this, MainActivity.class));
    }

    public void splitter(){
        this.speedy = this.dickinson.edit();
        // This path text must match the file name built in pseudo.
        this.speedy.putString("knees", "Your wallpaper is downloaded as Download/"+getString(R.string.scarves)+"_"+aclu+".jpg");
        this.speedy.putLong("philly", this.dickinson.getLong("philly",0) + 1L);
        this.speedy.putLong("towers", this.dickinson.getLong("towers",0) + 1L);
        this.speedy.apply();
        startActivity(new Intent(this, MainActivity.class));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cruz:
                if (Build.VERSION.SDK_INT >= 23) {
                    // Marshmallow+
                    if (accidents()) {
                        // pseudo copies synchronously, so the file exists before splitter opens
                        // the next screen.
                        if (pseudo(this.miserable.getSelectedItemPosition()))
                            splitter();
                    } else {
                        // slac remembers the pending action for onRequestPermissionsResult: 1
                        // saves, 2 shares.
                        this.slac = 1;
                        heels();
                    }
                } else {
                    // Pre-Marshmallow
                    if (pseudo(this.miserable.getSelectedItemPosition()))
                        splitter();
                }
                return;
            case R.id.duluth:
                chellamani(this.miserable.getSelectedItemPosition());
                return;
            case R.id.pictorial:
                if (Build.VERSION.SDK_INT >= 23) {
                    // Marshmallow+
                    if (accidents()) {
                        hanging(this.miserable.getSelectedItemPosition());
                    } else {
                        this.slac = 2;
                        heels();
                    }
                } else {
                    // Pre-Marshmallow
                    hanging(this.miserable.getSelectedItemPosition());
                }
                return;
            default:
                return;
        }
    }

    private void hanging(int position) {
        // The full-size image is decoded on the UI thread.
        InputStream raw = getResources().openRawResource(this.socialism.get(position).intValue());
        Bitmap b =  BitmapFactory.decodeStream(raw);

        try {
            raw.close();

            File cachePath = new File(getCacheDir(), "images");
            cachePath.mkdirs(); // don't forget to make the directory
            // The file name is fixed, so each share replaces the previous cached image.
            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File imagePath1 = new File(getCacheDir(), "images");
        // The authority must equal the declared FileProvider authority, or getUriForFile throws
        // IllegalArgumentException.
        Uri newFile = FileProvider.getUriForFile(this, "com.ValneLin.multiline.multicolore.hd", new File(imagePath1, "image.png"));

        if(newFile != null) {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            // This lets the receiving app read the content URI without storage permission.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            ContentResolver cR = getContentResolver();
            String mimeType = cR.getType(newFile);
            sharingIntent.setDataAndType(newFile,mimeType);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, newFile);
            startActivity(Intent.createChooser(sharingIntent, "Choose an app"));
        }
    }

    protected void onDestroy() {
        AdManager.destroyAd();
        super.onDestroy();
        // A pending load is cancelled so it cannot post a bitmap to a destroyed view.
        if (this.signatures != null && this.signatures.getStatus() != AsyncTask.Status.FINISHED) {
            this.signatures.cancel(true);
            this.signatures = null;
        }
    }

    /**
     * Decodes the selected full-size drawable off the UI thread for the preview.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        centuries activity;
        BitmapFactory.Options polyphonic;

        WallpaperLoader(centuries a) {
            this.activity = a;
            this.polyphonic = new BitmapFactory.Options();
            this.polyphonic.inDither = false;
            this.polyphonic.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            // requestCancelDecode aborts a decode in progress, which then returns null.
            this.polyphonic.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... integers) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.activity.getResources(), this.activity.socialism.get(integers[0].intValue()).intValue(), this.polyphonic);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // mCancel is checked because a decode cancelled late can still return a bitmap.
                if (!isCancelled() && !this.polyphonic.mCancel) {
                    if (this.activity.auditor != null) {
                        // The old preview is recycled only once its replacement has been decoded.
                        this.activity.auditor.recycle();
                    }
                    ImageView imageView = this.activity.london;
                    imageView.setImageBitmap(bitmap);
                    centuries.collegiate(this.activity, bitmap);
                    Drawable drawable = imageView.getDrawable();
                    drawable.setFilterBitmap(true);
                    drawable.setDither(true);
                    imageView.postInvalidate();
                    // Clearing the reference marks no load as pending for onItemSelected.
                    centuries.condom(this.activity, null);
                    return;
                }
                // A bitmap from a cancelled load is never shown, so it is recycled here.
                bitmap.recycle();
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        centuries activity;
        private LayoutInflater devang;

        ImageAdapter(centuries a) {
            this.activity = a;
            this.devang = a.getLayoutInflater();
        }

        public int getCount() {
            return this.activity.baridbaran.size();
        }

        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView;
            // This counts getView calls, and wave runs on every "wherever"-th call; with 5, that
            // is calls 5, 10 and so on. Because the count is incremented before the comparison, a
            // "wherever" of 0 never matches.
            uzbekistan++;
            if (activity.uzbekistan == dickinson.getLong("wherever",0)) {
                activity.wave();
                activity.uzbekistan = 0;
            }
            if (view == null) {
                imageView = (ImageView) this.devang.inflate(R.layout.mike, viewGroup, false);
            } else {
                imageView = (ImageView) view;
            }
            int t = this.activity.baridbaran.get(i).intValue();
            imageView.setImageResource(t);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("queensland System", String.format("vilas decoding thumbnail resId=%d for wallpaper #%d", Integer.valueOf(t), Integer.valueOf(i)));
            }
            return imageView;
        }
    }
    protected void onResume() {
        super.onResume();
        // Resetting holds allows wave to fire again and lets previews load.
        this.cpan = false;
        holds = false;
        if(AdManager.getTodayCount(this) < 3L && !this.dickinson.getString("razak", null).equals("") && (this.dickinson.getLong("roofing", 0L) !=0L || this.dickinson.getLong("american", 0L) != 0L) ) {
            AdManager.setAdNetwork(this.dickinson.getString("desktops", null));
            AdManager.loadAd(this.dickinson.getString("razak", null), this);
        }
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, and WRITE_EXTERNAL_STORAGE is first in the request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(this.slac == 1) {
                if (pseudo(this.miserable.getSelectedItemPosition()))
                    splitter();
            }
            if(this.slac == 2) {
                hanging(this.miserable.getSelectedItemPosition());
            }
        }
    }
    protected void onActivityResult(int i, int i2, Intent intent) {
        AdManager.onActivityResultAd(i,i2,intent);
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (this.signatures != null && this.signatures.getStatus() != AsyncTask.Status.FINISHED) {
            this.signatures.cancel();
        }
        // While holds is set, selection changes start no new preview load.
        if(!holds) {
            this.signatures = ((WallpaperLoader) new WallpaperLoader(this).execute(i));
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private boolean pseudo(int position) {
        InputStream raw = getResources().openRawResource(this.socialism.get(position).intValue());
        Bitmap b = BitmapFactory.decodeStream(raw);
        // This indexes "assisted" by gallery position, which is only correct if shopping skipped
        // no names.
        this.aclu = getResources().getStringArray(R.array.assisted)[position];
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.scarves);
        String fullPath = path + "_" + this.aclu + ".jpg";
        File file = new File(fullPath);
        // The raw drawable bytes are copied as they are, not re-encoded.
        int q = getResources().getIdentifier(this.aclu,"drawable",getPackageName());
        InputStream in = getResources().openRawResource(q);
        try {
            raw.close();
            critiques(in,file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void critiques(InputStream steamers, File dcim) throws IOException {
        File parent = dcim.getParentFile();
        parent.mkdirs();
        FileOutputStream outputStream = null;
        try {
            dcim.createNewFile();
            // An existing file with the same name is overwritten.
            outputStream = new FileOutputStream(dcim);
            byte[] buffer = new byte[1024];
            int read;
            // The loop stops at -1 (end of stream), and also on a 0-byte read.
            while ((read = steamers.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            steamers.close();
            if (outputStream != null)
                outputStream.close();
        }
        upto(dcim);
    }

    private void upto(File dcim) {
        // Scanning the file registers it in MediaStore, which makes it visible to gallery apps.
        MediaScannerConnection.scanFile(this, new String[]{dcim.getAbsolutePath()}, new String[]{"image/*"}, null);
    }
    /**
     * Returns true when the directory already exists or could be created.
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
    public boolean benin(Context context) {
        boolean isAvailable = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
        return isAvailable;
    }
}
