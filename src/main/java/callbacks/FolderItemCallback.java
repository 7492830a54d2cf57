package callbacks;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.models.Folders;

// A folder row tapped, or its menu item chosen.
public interface FolderItemCallback {
    void onItemClick(View v, int position, Folders folders);

    void onMenuItemClick(View v, int position, Folders folders, String menuItemTitle);
}
