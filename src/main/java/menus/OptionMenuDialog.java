/*
 * Shows a bottom sheet of actions for one video and passes each tap to the host activity, which
 * must implement VideoMenuListener or the cast in onCreateView throws. Each action closes the
 * sheet before it calls the host. Hide, delete, rename and share pass the video's index in paths,
 * found by matching its path, while info passes the raw position together with both lists.
 */
package menus;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callbacks.VideoMenuListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.models.VideoModel;

import java.util.ArrayList;

// A video's menu: hide (unhide in the private folder, tag "DIALOG_HIDDED_TAG"), delete, rename, info, share.
// The screen gets the video's place in its own list of paths.
public class OptionMenuDialog extends BottomSheetDialogFragment {
    public Activity host;
    public int position;
    public ArrayList<String> paths;
    public ArrayList<VideoModel> videos;
    public String dialogTag;

    /**
     * Lets the framework recreate the fragment, but leaves host, the lists and the tag null.
     */
    public OptionMenuDialog() {
    }

    public OptionMenuDialog(Activity host, int position, ArrayList<String> paths, ArrayList<VideoModel> videos, String dialogTag) {
        this.host = host;
        this.position = position;
        this.paths = paths;
        this.videos = videos;
        this.dialogTag = dialogTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_option_menu, container, false);
        VideoMenuListener listener = (VideoMenuListener) host;
        // position indexes videos, not paths. indexOf gives -1 when the path is not in paths, and
        // the actions pass that -1 on as it is.
        int index = paths.indexOf(videos.get(position).getPath());
        TextView hide = view.findViewById(R.id.optionHide);
        // Exact match, so any other tag shows Hide.
        hide.setText(dialogTag.equals("DIALOG_HIDDED_TAG") ? "Unhide" : "Hide");
        hide.setOnClickListener(v -> {
            dismiss();
            listener.toggleSelection(index);
        });
        view.findViewById(R.id.optionDelete).setOnClickListener(v -> {
            dismiss();
            listener.showDeleteDialog(index);
        });
        view.findViewById(R.id.optionRename).setOnClickListener(v -> {
            dismiss();
            listener.showRenameDialog(index);
        });
        view.findViewById(R.id.optionInfo).setOnClickListener(v -> {
            dismiss();
            listener.showVideoInfo(position, paths, videos);
        });
        view.findViewById(R.id.optionShare).setOnClickListener(v -> {
            dismiss();
            listener.shareVideo(index);
        });
        return view;
    }
}
