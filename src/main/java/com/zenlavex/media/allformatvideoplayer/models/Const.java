/*
 * Shared static constants and state for locating media: folder paths for three app variants, each
 * in a storage-root form and an Android/media form, plus the save folder given as a relative path,
 * a fixed absolute path and a resolved File.
 */
package com.zenlavex.media.allformatvideoplayer.models;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class Const {

    public static final String FOLDER_NAME = "/WhatsApp/";
    public static final String FOLDER_NAME_Whatsapp_and11 = "/Android/media/com.whatsapp/WhatsApp/";
    public static final String FOLDER_NAME_WhatsappGB = "/GBWhatsApp/";
    public static final String FOLDER_NAME_Whatsapp_and11_GB = "/Android/media/com.gbwhatsapp/GBWhatsApp/";
    public static final String FOLDER_NAME_WhatsappBusiness = "/WhatsApp Business/";
    public static final String FOLDER_NAME_Whatsapp_and11_Business = "/Android/media/com.whatsapp.w4b/WhatsApp Business/";

    public static final String SAVE_FOLDER_NAME = "/Download/WhatsappSaver/";

    /**
     * The absolute form assumes primary storage is mounted at /storage/emulated/0, while the next
     * field asks Environment for the root instead.
     */
    public static final String savedData = "/storage/emulated/0/Download/WhatsappSaver/";

    /**
     * Built once when the class loads, by joining the external storage root with the same folders
     * as SAVE_FOLDER_NAME.
     */
    public static File RootDirectoryWhatsappShow = new File(Environment.getExternalStorageDirectory() + "/Download" + "/WhatsappSaver");

    public static int GALLERY = 1;
    public static String VIDEO_DIRECTORY = "/demonuts";
    /**
     * Mutable shared state that stays null until some caller assigns it.
     */
    public static Uri contentURI;

}
