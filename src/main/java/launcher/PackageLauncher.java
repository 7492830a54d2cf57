package launcher;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.zenlavex.media.allformatvideoplayer.models.Const;

import java.io.File;

// Around a status save: makes the save folder, then has the saved file scanned so galleries show it.
public class PackageLauncher {
    public static void prepare() {
        Const.RootDirectoryWhatsappShow.mkdirs();
    }

    public static void launch(Context context, String filename) {
        MediaScannerConnection.scanFile(context, new String[]{new File(Const.RootDirectoryWhatsappShow, filename).getPath()}, null, null);
    }
}
