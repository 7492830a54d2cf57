package media;

import android.content.Context;
import android.net.Uri;

import com.zenlavex.media.allformatvideoplayer.models.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MediaSaver {
    // Copies a status (a file path or a content address) into the save folder, under its own name.
    public static File saveMedia(Context context, String uri) throws Exception {
        Uri source = Uri.parse(uri);
        // Only the last path segment names the copy, so an earlier save with the same name is
        // overwritten.
        File saved = new File(Const.RootDirectoryWhatsappShow, new File(source.getLastPathSegment()).getName());
        // A string with no scheme is read as a plain file path; anything else goes through the
        // content resolver.
        try (InputStream in = source.getScheme() == null ? new FileInputStream(uri) : context.getContentResolver().openInputStream(source)) {
            Files.copy(in, saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return saved;
    }
}
