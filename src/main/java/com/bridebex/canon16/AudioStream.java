/*
 * Copies a bundled raw audio resource, picked by index into CONST.rawArray, into the media store
 * and makes it the device's default ringtone, notification sound or alarm, with one public method
 * per sound type. Each set method branches on API level. From Q on, it inserts a row with
 * RELATIVE_PATH and streams the bytes through the resolver into that row. Before Q, it writes a
 * file under the app's external files directory and inserts a row whose DATA column points at it.
 * A separate method stores a resource URI as one contact's custom ringtone, and callers reach a
 * lazily created shared instance whose only state is the title prefix the set methods read.
 */
package com.bridebex.canon16;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioStream {
    /**
     * Public, so callers can also create instances directly; each such instance has its own
     * ringtoneTitle rather than the one on the shared instance.
     */
    public AudioStream() {
    }

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static AudioStream audioStream;

    /**
     * Synchronized so two threads making the first call at the same time get the same object
     * rather than two.
     */
    public static synchronized AudioStream getInstance() {
        if (audioStream == null)
            audioStream = new AudioStream();
        return audioStream;
    }
    /**
     * Prefix of each generated display or file name, and the value of the TITLE column in the
     * pre-Q branches; the set methods append the current time in milliseconds to it.
     */
    private String ringtoneTitle;
    String TAG = "AudioStream";
    /**
     * Returns the folder app-external-files/Ringtones/app_name, creating it and any missing
     * parents first; the mkdirs result is not checked, so the folder is returned whether or not
     * creation succeeded. The set methods below build their own paths and do not call this.
     */
    public File getRingtonePath(Activity mainActivity) {



        ContextWrapper cw = new ContextWrapper(mainActivity);
        File directory = new File(cw.getExternalFilesDir(Environment.DIRECTORY_RINGTONES),mainActivity.getString(R.string.app_name));
        if(!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
    /**
     * Sets one contact's custom ringtone to the raw resource at CONST.POS, so callers must set
     * CONST.POS before calling; nothing is copied into the media store, and name is used only in
     * the toast. The toast is shown even when no contact matches and update changes zero rows.
     */
    public void assignRingtoneToContact(Activity mainActivity, String contactId, String name) {

        // The resource id is appended as a decimal integer; android.resource URIs accept a numeric
        // id in place of a type/name path.
        Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[CONST.POS]);

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mUri.toString());
        // The _id=? selection with contactId as its bound argument limits the update to the
        // contact with that id.
        mainActivity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + "=?", new String[]{contactId});
        showToast(mainActivity, "Ringtone set on " + name);

    }
    /**
     * Makes the raw resource at rawArray[pos] the default ringtone; pos must be a valid index or
     * the array access throws. Each call creates a new media entry because the name carries a
     * timestamp, so entries from earlier calls stay in place.
     */
    public void setRingtone(Activity mainActivity, int pos) {

        // The millisecond suffix keeps names distinct across calls: a call at millisecond 123456
        // names the file prefix_123456.mp3.
        String title = ringtoneTitle + "_" + System.currentTimeMillis();


        // From Q on, scoped storage applies: the row is created first with RELATIVE_PATH so the
        // media store places the file, and bytes are written through the row's URI rather than a
        // file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title+".mp3");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            // The file lands in Ringtones/resource-id, so each raw entry gets its own subfolder
            // named by its integer id.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES+"/"+CONST.rawArray[pos]);


            Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[pos]);
            File fileUri =  new File(mUri.getPath());

            // insert returns the content URI of the new row; that URI is both the copy target
            // below and the value later set as the default.
            Uri newUri = mainActivity.getContentResolver().insert(
                    Uri.parse("content://media/external/audio/media"), contentValues
            );
            Log.v(TAG,"URI"+newUri);



            ContentResolver resolver = mainActivity.getContentResolver();
            AssetFileDescriptor soundFile = null;
            try {
                // Read-only descriptor over the resource inside the package. If opening fails,
                // soundFile stays null, so the createInputStream call below throws inside the next
                // try and the copy is skipped, with the exception only logged.
                soundFile = resolver.openAssetFileDescriptor(mUri, "r");
            } catch (FileNotFoundException e) {
                Log.v(TAG,"open Asset File Descriptor"+e.getMessage());
            }
            try {
                // Open streams
                OutputStream mOutputStream = mainActivity.getContentResolver().openOutputStream(newUri);
                // createInputStream is bounded by the descriptor's offset and length, so reading
                // stops at the end of this one resource.
                FileInputStream mInputStream = soundFile.createInputStream();
                // Copy bytes from our asset to the new location
                byte[] buf = new byte[1024];
                int numBytesRead;
                // Reads up to 1024 bytes per pass until read returns -1; a 2500-byte resource is
                // copied as 1024, 1024 and 452 bytes.
                while ((numBytesRead = mInputStream.read(buf)) != -1) {
                    // A failed write is logged and the loop goes on with the next chunk instead of
                    // leaving the copy.
                    try {
                        mOutputStream.write(buf, 0, numBytesRead);
                    }catch (IOException e){
                        Log.v(TAG,"IOE"+e.getMessage());
                    }
                }
                mOutputStream.close();
                mOutputStream.flush();
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
            } catch (Exception e) {
                Log.v(TAG,"Ex "+e.getMessage());
            }






            try {
                // setActualDefaultRingtoneUri writes a system setting, which needs the app to hold
                // write-settings access; if it throws, the exception is swallowed and no toast
                // appears.
                RingtoneManager.setActualDefaultRingtoneUri(mainActivity, RingtoneManager.TYPE_RINGTONE,newUri);
                // showToast is used here because it works from any thread.
                showToast(mainActivity,mainActivity.getString(R.string.info_set_ringtone));
            }catch (Exception ignored){

            }
        } else {
            // On older versions the ringer is forced to normal mode before the new ringtone is
            // assigned, unless Do Not Disturb is on and the app lacks the access to turn it off.
            AudioManager audioMa = (AudioManager)mainActivity.getSystemService(Context.AUDIO_SERVICE);
            try {
                audioMa.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } catch (SecurityException ignored) {
            }
            ContextWrapper mycw = new ContextWrapper(mainActivity);
            // Folder is app-external-files/resource-id for rawArray[pos]; the file inside it is
            // named title plus .mp3.
            File ringTonePath=new File(mycw.getExternalFilesDir(null)+"/"+CONST.rawArray[pos]);
            File file = new File(ringTonePath,title+".mp3");
            // The parent folder is created first because createNewFile and FileOutputStream both
            // fail when it is missing.
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if(!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[pos]);
            ContentResolver mCr = mainActivity.getContentResolver();
            AssetFileDescriptor soundFile = null;
            try {
                soundFile = mCr.openAssetFileDescriptor(mUri, "r");
            }catch (FileNotFoundException e) {
            }
            try {
                byte[] readData = new byte[1024];
                FileInputStream fis = soundFile.createInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                // Same 1024-byte chunked copy as in the Q branch, written directly to the file.
                int i = fis.read(readData);
                while (i != -1)
                {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
                fos.close();
            } catch (IOException io){
                io.printStackTrace();
            }

            ContentValues values = new ContentValues();
            // Before Q the row points at the file by absolute path in DATA, so the file must
            // already hold the copied bytes when the row is inserted.
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ringtoneTitle);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // Read after the copy has closed the stream, so SIZE reflects the bytes actually
            // written.
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.ARTIST, mainActivity.getString(R.string.app_name));
            // These flags mark the entry as a ringtone only, so it is listed among ringtones and
            // not as a notification, alarm or music track.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            System.out.println("file.getAbsolutePath() " + file.getAbsolutePath());
            // getContentUriForPath picks the internal or external audio table by where the path
            // lies; a path under external storage maps to the external table.
            Uri filesUri = MediaStore.Audio.Media.getContentUriForPath(file
                    .getAbsolutePath());




            // Catching Throwable means any failure in the insert, the settings write or the toast
            // ends the method silently.
            try {
                // The toast is shown after the insert and the default change, so only when both
                // succeed.
                Uri uri = mCr
                        .insert(filesUri, values);
                RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                        RingtoneManager.TYPE_RINGTONE, uri);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.info_set_ringtone), Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Mirrors setRingtone step for step, but flags the entry as a notification and sets
     * TYPE_NOTIFICATION as the default; the same rule on the range of pos applies.
     */
    public void setNotification(Activity mainActivity, int pos) {
        String title= ringtoneTitle+"_" + System.currentTimeMillis();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title+".mp3");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            // The Q branch still places notification files under Ringtones/resource-id, the same
            // folder setRingtone uses.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES+"/"+CONST.rawArray[pos]);


            Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[pos]);
            File fileUri =  new File(mUri.getPath());

            Uri newUri = mainActivity.getContentResolver().insert(
                    Uri.parse("content://media/external/audio/media"), contentValues
            );

            Log.v(TAG,"URI"+newUri);

            ContentResolver resolver = mainActivity.getContentResolver();
            AssetFileDescriptor soundFile = null;
            try {
                soundFile = resolver.openAssetFileDescriptor(mUri, "r");
            } catch (FileNotFoundException e) {
                Log.v(TAG,"File Not Found Exception"+e.getMessage());
            }
            try {
                // Open streams
                OutputStream mOutputStream = mainActivity.getContentResolver().openOutputStream(newUri);
                FileInputStream mInputStream = soundFile.createInputStream();
                // Copy bytes from our asset to the new location
                byte[] buf = new byte[1024];
                int numBytesRead;
                while ((numBytesRead = mInputStream.read(buf)) != -1) {
                    try {
                        mOutputStream.write(buf, 0, numBytesRead);
                    }catch (IOException e){
                        Log.v(TAG,"IOE"+e.getMessage());
                    }

                }
                mOutputStream.close();
                mOutputStream.flush();
                if (mOutputStream != null) {
                    mOutputStream.close();
                }
            } catch (Exception e) {
                Log.v(TAG,"open Asset File Descriptor "+e.getMessage());
            }



            try {
                // Needs write-settings access as in the ringtone case; if this throws, the
                // exception is swallowed and no toast is shown.
                RingtoneManager.setActualDefaultRingtoneUri(mainActivity,RingtoneManager.TYPE_NOTIFICATION, newUri);
                showToast(mainActivity,mainActivity.getString(R.string.info_set_notification));
            }catch (Exception ignored){

            }
        } else {
            AudioManager audioMa = (AudioManager)mainActivity.getSystemService(Context.AUDIO_SERVICE);
            try {
                audioMa.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } catch (SecurityException ignored) {
            }
            ContextWrapper mycw = new ContextWrapper(mainActivity);
            File ringTonePath=new File(mycw.getExternalFilesDir(null)+"/"+CONST.rawArray[pos]);
            File file = new File(ringTonePath,title+".mp3");
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if(!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[pos]);
            ContentResolver mCr = mainActivity.getContentResolver();
            AssetFileDescriptor soundFile = null;
            try {
                soundFile = mCr.openAssetFileDescriptor(mUri, "r");
            }catch (FileNotFoundException e) {
            }
            try {
                byte[] readData = new byte[1024];
                FileInputStream fis = soundFile.createInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                int i = fis.read(readData);
                while (i != -1)
                {
                    fos.write(readData, 0, i);
                    i = fis.read(readData);
                }
                fos.close();
            } catch (IOException io){
                io.printStackTrace();
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ringtoneTitle);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.ARTIST, mainActivity.getString(R.string.app_name));
            // Only IS_NOTIFICATION and IS_MUSIC are set here; the ringtone and alarm flags are
            // left to the table's defaults.
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri filesUri = MediaStore.Audio.Media.getContentUriForPath(file
                    .getAbsolutePath());
            try {
                Uri uri = mCr
                        .insert(filesUri, values);
                RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                        RingtoneManager.TYPE_NOTIFICATION, uri);
                Toast.makeText(mainActivity, mainActivity.getString(R.string.info_set_notification), Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Makes rawArray[pos] the default alarm sound. Unlike the other two methods, it also writes
     * the URI straight into Settings.System.ALARM_ALERT and its Q branch uses the Alarms folder.
     * Its pre-Q branch leaves the ringer mode alone and deletes any row already pointing at the
     * target path before inserting.
     */
    public void setAlarm(
            Activity mainActivity, int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            // The title is built inside this branch only; the pre-Q branch builds its own name
            // without the underscore.
            String title= ringtoneTitle+"_"+System.currentTimeMillis();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title+".mp3");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            contentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
            // Alarm files go to Alarms/resource-id, unlike the other two methods, which use
            // Ringtones.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_ALARMS+"/"+CONST.rawArray[pos]);

            Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[pos]);
            File fileUri =  new File(mUri.getPath());

            Uri newUri = mainActivity.getContentResolver().insert(
                    Uri.parse("content://media/external/audio/media"), contentValues
            );
            Log.v(TAG,"Uri"+newUri);

                ContentResolver resolver = mainActivity.getContentResolver();
                AssetFileDescriptor soundFile = null;
                try {
                    soundFile = resolver.openAssetFileDescriptor(mUri, "r");
                } catch (FileNotFoundException e) {
                    Log.v(TAG,"File Not Found Exception"+e.getMessage());
                }
                try {
                    // Open streams
                    OutputStream mOutputStream = mainActivity.getContentResolver().openOutputStream(newUri);
                    FileInputStream mInputStream = soundFile.createInputStream();
                    // Copy bytes from our asset to the new location
                    byte[] buf = new byte[1024];
                    int numBytesRead;
                    while ((numBytesRead = mInputStream.read(buf)) != -1) {
                        try {
                            mOutputStream.write(buf, 0, numBytesRead);
                        }catch (IOException e){
                            Log.v(TAG,"open Asset File Descriptor 2"+e.getMessage());
                        }
                    }
                    mOutputStream.close();
                    mOutputStream.flush();
                    if (mOutputStream != null) {
                        mOutputStream.close();
                    }
                } catch (Exception e) {
                    Log.v(TAG,"open Asset File Descriptor 3"+e.getMessage());
                }
            ContentResolver contentResolvers = mainActivity.getContentResolver();


            try {
                RingtoneManager.setActualDefaultRingtoneUri(mainActivity,RingtoneManager.TYPE_ALARM,newUri);
                // Writes the same URI string to ALARM_ALERT directly; it runs only if the line
                // above did not throw, since both share one try.
                Settings.System.putString(contentResolvers, Settings.System.ALARM_ALERT, newUri.toString());
                showToast(mainActivity,mainActivity.getString(R.string.info_set_alarm));
            }catch (Exception ignored){

            }

        } else {
            ContextWrapper mycw = new ContextWrapper(mainActivity);
            // Despite its name this is a folder, app-external-files/resource-id, created with any
            // missing parents.
            File file = new File(mycw.getExternalFilesDir(null),String.valueOf(CONST.rawArray[pos]));
            if(!file.exists()) {
                file.mkdirs();
            }

            // String form of the same folder, with a trailing slash so the child name can be
            // appended.
            String filepath = mycw.getExternalFilesDir(null).getAbsolutePath()+"/"+CONST.rawArray[pos]+"/";
            // The name is prefix plus milliseconds with no underscore: prefix and 123456 give
            // prefix123456.mp3.
            File sdfile = new File(filepath,ringtoneTitle+System.currentTimeMillis()+".mp3");

            Uri mUri = Uri.parse("android.resource://com.bridebex.canon16/" + CONST.rawArray[pos]);
            System.out.println("mUri "+mUri);
            ContentResolver mCr = mainActivity.getContentResolver();
            AssetFileDescriptor soundFile = null;
            try {
                soundFile = mCr.openAssetFileDescriptor(mUri, "r");
            } catch (FileNotFoundException e) {
            }
            try{
                byte[] readData = new byte[1024];
                FileInputStream fis = soundFile.createInputStream();
                FileOutputStream fos = new FileOutputStream(sdfile);
                // Same 1024-byte copy loop in for form: read, write the count returned, and read
                // again until -1.
                for (int i = fis.read(readData); i != -1; i = fis.read(readData)){
                    fos.write(readData, 0, i);
                }
                fos.close();
            }catch (IOException io){

            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, ringtoneTitle);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.SIZE, sdfile.length());
            values.put(MediaStore.MediaColumns.ARTIST, mainActivity.getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
            // Deletes any row whose DATA equals this path, so the insert below cannot leave two
            // rows for one file.
            mainActivity.getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{sdfile.getAbsolutePath()});
            // This insert sits outside the try, so an exception it throws leaves the method
            // instead of being swallowed.
            Uri newUri = mCr.insert(uri, values);
            ContentResolver contentResolvers = mainActivity.getContentResolver();

            try {
                RingtoneManager.setActualDefaultRingtoneUri(mainActivity,
                        RingtoneManager.TYPE_ALARM, newUri);
                Settings.System.putString(contentResolvers, Settings.System.ALARM_ALERT, newUri.toString());
                // Uses the resource-id overload of makeText and a short duration, where the other
                // pre-Q branches pass a string and a long duration.
                Toast.makeText(mainActivity,
                        R.string.info_set_alarm, Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
            }

        }

    }
    /**
     * runOnUiThread runs the lambda at once when called on the UI thread and posts it to that
     * thread otherwise, so callers on any thread can use it.
     */
    private void showToast(Activity mainActivity,String message){
        mainActivity.runOnUiThread(() -> Toast.makeText(mainActivity,message, Toast.LENGTH_SHORT).show());
    }
}
