/*
 * Holds the app's catalogue as parallel static arrays, plus shared mutable selection state. Index
 * i in rawArray, songnamearray, songnamearrayen, numbers, ayat and imageIds describes one item, so
 * the arrays must be edited together and kept in the same order. getRingtone turns the catalogue
 * into GSRingtone objects and getRingtoneJC into player entries. AudioStream reads rawArray by
 * index and CONST.POS as the current selection.
 */
package com.bridebex.canon16;

import android.content.Context;
import android.util.Log;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CONST {
    /**
     * Prefix of the preferences file name; Preference appends "1", giving "APP1".
     */
    public static String PACKAGE_NAME = "APP";
    public static String SELECTED_URL;
    public static String SELECTED_SHOW_FILE_NAME;
    public static String SELECTED_RAW_FILE_NAME;
    public static int SELECTED_TYPE;
    public static int userCount =1;
    /**
     * Computed once when the class loads, from the initial value of userCount, so it is "RATE1";
     * later changes to userCount do not update it.
     */
    public static String RATE="RATE"+userCount;
    public static final int REQUEST_FOR_WRITE_SETTINGS = 404;
    public static final int REQUEST_FOR_PICK_CONTACT = 505;
    public static String SHARE_AUDIO_TITLE = "Share Audio File";
    /**
     * Index into rawArray of the currently selected item, read by
     * AudioStream.assignRingtoneToContact; it must be between 0 and rawArray.length - 1 when that
     * runs.
     */
    public static int POS;
    public static final String SUCCESS_TASK = "SUCCESS";
    public static final String FAIL_TASK = "FAIL";


    /**
     * Raw resource ids in catalogue order; the position, not the resource name, links an entry to
     * the other arrays. The names jump from 010 to 100 at index 10, matching numbers, where index
     * 10 is "100".
     */
    public static int[] rawArray = {
            R.raw.quran001,
            R.raw.quran002,
            R.raw.quran003,
            R.raw.quran004,
            R.raw.quran005,
            R.raw.quran006,
            R.raw.quran007,
            R.raw.quran008,
            R.raw.quran009,
            R.raw.quran010,
            R.raw.quran100,
            R.raw.quran101,
            R.raw.quran102,
            R.raw.quran103,
            R.raw.quran104,
            R.raw.quran105,
            R.raw.quran106,
            R.raw.quran107,
            R.raw.quran108,
            R.raw.quran109,
            R.raw.quran110,
            R.raw.quran111,
            R.raw.quran112,
            R.raw.quran113,
            R.raw.quran114,
    };

    /**
     * Pairs the i-th rawArray entry with the i-th entry of each other array. The loop length comes
     * from songnamearray, so rawArray and every other array need at least that many entries, or
     * the call throws.
     */
    public static List<GSRingtone> getRingtone(Context con){
        List<GSRingtone> items = new ArrayList<>();
        for (int i=0;i<songnamearray.length;i++){
            GSRingtone item;
            // getResourceEntryName returns the bare resource name, for example "quran001" for
            // index 0; it becomes the show name and, with .mp3 added, the raw file name.
            String myName = con.getResources().getResourceEntryName(rawArray[i]);
            // The first argument is the resource name plus ".mp3", e.g. "quran001.mp3". It lands in
            // RAW_FILE_NAME.
            item = new GSRingtone(myName+".mp3",myName,songnamearray[i],songnamearrayen[i],numbers[i],ayat[i],imageIds[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds the player list from rawArray, in its order, with titles chosen by the device language.
     */
    public static ArrayList<JcAudio> getRingtoneJC(Context con){
        ArrayList<JcAudio> items = new ArrayList<>();


        int resID;


        for (int i = 0; i < rawArray.length; i++) {

            // An index past songnamearray throws inside this try, so that entry is logged and
            // skipped, not added.
            try {



                  resID = rawArray[i];
                  // Compares only the language code, so any Arabic locale such as ar-EG takes the
                  // Arabic titles and every other language takes the English ones; the check
                  // repeats for each entry.
                  if (Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage())) {

                      items.add(JcAudio.createFromRaw(songnamearray[i], resID));
                  }else{
                      items.add(JcAudio.createFromRaw(songnamearrayen[i], resID));
                  }

            } catch (Exception e) {

                Log.e("MyTag", "Failure to get drawable id.", e);
            }
        }
        return items;
    }

    /**
     * Titles shown when the device language is Arabic, in rawArray order.
     */
    public static String[] songnamearray={
            "\u0627\u0644\u0641\u064e\u0627\u062a\u0650\u062d\u064e\u0629",
            "\u0627\u0644\u0628\u064e\u0642\u064e\u0631\u064e\u0629",
            "\u0622\u0644 \u0639\u0650\u0645\u0631\u064e\u0627\u0646",
            "\u0627\u0644\u0646\u0650\u0651\u0633\u064e\u0627\u0621",
            "\u0627\u0644\u0645\u064e\u0627\u0626\u062f\u0629",
            "\u0627\u0644\u0623\u0646\u0639\u064e\u0627\u0645",
            "\u0627\u0644\u0623\u0639\u0631\u064e\u0627\u0641",
            "\u0627\u0644\u0623\u0646\u0641\u064e\u0627\u0644",
            "\u0627\u0644\u062a\u0648\u0628\u064e\u0629",
            "\u064a\u064f\u0648\u0646\u0633",
            "\u0627\u0644\u0639\u064e\u0627\u062f\u0650\u064a\u0627\u062a",
            "\u0627\u0644\u0642\u0627\u0631\u0650\u0639\u064e\u0629",
            "\u0627\u0644\u062a\u064e\u0643\u0627\u062b\u0640\u064f\u0631",
            "\u0627\u0644\u0639\u064e\u0635\u0652\u0631",
            "\u0627\u0644\u0647\u064f\u0645\u064e\u0632\u064e\u0629",
            "\u0627\u0644\u0641\u0650\u064a\u0644",
            "\u0642\u0640\u064f\u0631\u064e\u064a\u0652\u0634",
            "\u0627\u0644\u0645\u064e\u0627\u0639\u064f\u0648\u0646",
            "\u0627\u0644\u0643\u064e\u0648\u0652\u062b\u064e\u0631",
            "\u0627\u0644\u0643\u064e\u0627\u0641\u0650\u0631\u064f\u0648\u0646",
            "\u0627\u0644\u0646\u0640\u064e\u0651\u0635\u0631",
            "\u0627\u0644\u0645\u064e\u0633\u064e\u062f",
            "\u0627\u0644\u0625\u062e\u0652\u0644\u064e\u0627\u0635",
            "\u0627\u0644\u0641\u064e\u0644\u064e\u0642",
            "\u0627\u0644\u0646\u064e\u0651\u0627\u0633"
    };
    /**
     * Titles for every other device language, in the same order.
     */
    public static String[] songnamearrayen={
            "Al-Fatihah",
            "Al.Baraquah",
            "Aal-Imran",
            "An-Nisa",
            "Al-Ma'idah",
            "Al-An'am",
            "Al-A'raf",
            "Al-Anfal",
            "Al-Taubeh",
            "Yunus",
            "al-`Adiyat",
            "al-Qari`ah",
            "at-Takathur",
            "al-`Asr",
            "al-Humazah",
            "al-Fil",
            "al-Quraish",
            "al-Ma`un",
            "al-Kauthar",
            "al-Kafirun",
            "an-Nasr",
            "Al-Masad",
            "al-Ikhlas",
            "al-Falaq",
            "an-Nas"
            };
    /**
     * Number shown for each entry, stored as text; it follows the resource names, so index 10
     * holds "100".
     */
    public static String[] numbers={
            "1","2","3","4","5","6","7","8","9","10","100","101","102","103","104","105","106","107","108","109","110","111","112","113","114"
    };
    /**
     * Count shown for each entry, passed to GSRingtone as NUMBERS_AYAT.
     */
    public static String[] ayat={
            "7","286","200","176","120","165","206","75","129","109","11","11","8","3","9","5","4","7","3","6","3","5","4","5","6"
    };

    /**
     * One of two drawables per entry, passed to GSRingtone as MAKIYA_MADANIA; getRingtone reads
     * only the first songnamearray.length entries.
     */
    public static int[] imageIds={
            R.drawable.mecca,R.drawable.medina,R.drawable.medina,
            R.drawable.medina,R.drawable.medina,
            R.drawable.mecca,R.drawable.mecca,R.drawable.medina,
            R.drawable.medina,R.drawable.mecca,
            R.drawable.mecca,R.drawable.mecca,R.drawable.mecca,
            R.drawable.mecca,R.drawable.mecca,
            R.drawable.mecca,R.drawable.mecca,R.drawable.mecca,
            R.drawable.mecca,R.drawable.mecca,
            R.drawable.medina,R.drawable.mecca,R.drawable.mecca,
            R.drawable.mecca,R.drawable.mecca,
            R.drawable.mecca
    };
}
