/*
 * Gathers the files of the three download folders named in Utils into one list, newest first, and
 * shows them three per row through a FileListAdapter. The list is rebuilt each time the view is
 * created. The fragment itself is the adapter's ClickCallback, and its host activity serves as the
 * ad service.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.FileListAdapter;

import callbacks.ClickCallback;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.io.File;
import java.util.ArrayList;

// The downloaded files of the three download folders, newest first, in a grid.
public class ThirdTabFragment extends Fragment implements ClickCallback {
    public Context context;
    public ArrayList<File> files = new ArrayList<>();
    public BaseActivity adService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // The host must be a BaseActivity, or this cast throws.
        adService = (BaseActivity) getActivity();
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_downloads, container, false);
        // Cleared first, because the field outlives a view that is recreated when the fragment
        // comes back.
        files.clear();
        for (String folder : new String[]{Utils.RootDirectoryInsta, Utils.RootDirectoryFacebook, Utils.RootDirectoryTwitter}) {
            File[] found = Utils.folder(folder).listFiles();
            // A missing folder lists as null and is skipped; subfolders are left out.
            if (found != null) for (File file : found) if (file.isFile()) files.add(file);
        }
        // Newest first, because b is compared against a: a file modified at 5000 sorts before one
        // modified at 3000.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(new FileListAdapter(adService, files, this, adService, 6));
        return grid;
    }
}
