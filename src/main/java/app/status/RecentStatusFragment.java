/*
 * Shows the status images from a list that the activity hands in, as a grid in which each item can
 * be saved or opened in a viewer. onCreateView binds the views and calls setupGrid, which keeps
 * the .jpg stories and fills a fresh RecentStatusAdapter, and swipe-to-refresh runs setupGrid
 * again. Each thumbnail's clicks go through a DebouncedClickListener to onItemAction, with action
 * 0 to save and 1 to view. From API 30, saving goes through MediaSaver and PackageLauncher; below
 * that it copies the file, requests a media scan and renames the copy.
 */
package app.status;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import adapters.BaseRecyclerAdapter;
import files.FileCopier;
import launcher.PackageLauncher;
import listener.DebouncedClickListener;
import media.MediaSaver;

import com.zenlavex.media.allformatvideoplayer.Activities.WhatzImageViewerActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzRecentStatusActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.Const;
import com.zenlavex.media.allformatvideoplayer.models.StoryModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecentStatusFragment extends Fragment {
    public RecyclerView recyclerView;
    public String directoryPath = Const.RootDirectoryWhatsappShow + "/";
    public LinearLayout noStatusLayout;
    public SwipeRefreshLayout refreshLayout;
    public WhatzRecentStatusActivity activity;
    /**
     * Holds StoryModel objects only; setupGrid casts every element to StoryModel.
     */
    public ArrayList<Object> stories;

    /**
     * Action 0 saves the story and action 1 opens the viewer; any other value does nothing.
     */
    public void onItemAction(StoryModel storyModel, int i2) {
        if (i2 == 0) {
            // PackageLauncher.prepare runs before the save, and a failed save shows a toast and
            // returns before the launch and the "Saved..." toast.
            if (Build.VERSION.SDK_INT >= 30) {
                PackageLauncher.prepare();

                try {
                    MediaSaver.saveMedia(activity, Uri.parse(storyModel.getPath()).toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toast.makeText(activity, "Not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

               // Reached only after MediaSaver.saveMedia returned without throwing.
               PackageLauncher.launch(activity, storyModel.getFilename());
                Toast.makeText(activity, "Saved...", Toast.LENGTH_SHORT).show();
            } else {
                // Creates the target directory so the copy has somewhere to go.
                if (!Const.RootDirectoryWhatsappShow.exists()) {
                    Const.RootDirectoryWhatsappShow.mkdirs();
                }
                final String pathFile = storyModel.getPath();
                // Last path segment, e.g. "/x/y/abc.jpg" gives "abc.jpg".
                final String str = pathFile.substring(pathFile.lastIndexOf("/") + 1);

                try {
                    // FileCopier receives the directory rather than a target file name.
                    FileCopier.copy(new File(pathFile), new File(directoryPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the first 12 characters, e.g. a 20-character name keeps its last 8; a name
                // shorter than 12 throws StringIndexOutOfBoundsException, which is not caught
                // here.
                String substringAfter = str.substring(12);
                MediaScannerConnection.scanFile(
                        activity,
                        new String[]{
                                new File(directoryPath + substringAfter).getAbsolutePath()
                        },
                        new String[]{
                                storyModel.getUri().toString().endsWith(".mp4") ? "video/*" : "image/*"
                        },
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {

                            }

                            @Override
                            public void onScanCompleted(String s, Uri uri) {

                            }
                        }
                );
                // Renames the copy from its full name to the shortened one, so the file on disk
                // matches the path the scan was given.
                File file = new File(directoryPath, str);
                File file22 = new File(directoryPath, substringAfter);
                file.renameTo(file22);

                // The message is the saved_to string followed by the directory and the shortened
                // name.
                Toast.makeText(activity, activity.getResources().getString(R.string.saved_to) + directoryPath + substringAfter, Toast.LENGTH_SHORT).show();
            }
        } else if (i2 == 1) {
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            // Passes the story URI as "image", the fixed type "image" and the story's pack.
            Intent intent = new Intent(activity, WhatzImageViewerActivity.class);
            intent.putExtra("image", storyModel.getUri().toString());
            intent.putExtra("type", "image");
            intent.putExtra("pack", storyModel.getPack());
            activity.startActivity(intent);
        }
    }


    /**
     * Builds a new adapter on every call, so a refresh replaces the old rows rather than adding to
     * them.
     */
    public final void setupGrid() {
        ArrayList img_filesList = new ArrayList();
        for (int i2 = 0; i2 < stories.size(); i2++) {
            StoryModel storyModel = (StoryModel) stories.get(i2);
            // The match is case-sensitive, so only lower-case ".jpg" URIs are shown.
            if (storyModel.getUri().toString().endsWith(".jpg")) {
                img_filesList.add(storyModel);
            }
        }
        if (img_filesList.size() > 0) {
            // Each call also installs a new 3-column GridLayoutManager.
            final RecentStatusAdapter adapter = new RecentStatusAdapter(activity, 6);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i2) {
                    // Same mapping as the span lookup classes: an adapter value of 1 spans the
                    // full row of 3, anything else takes one cell.
                    return adapter.getSpanSize(i2) == 1 ? 3 : 1;
                }
            });
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.recyclerView.setAdapter(adapter);
            // getItemCount reads items directly, so items has to be set before the RecyclerView
            // lays out.
            adapter.items = new ArrayList<>(img_filesList);
            int size = img_filesList.size();
            // tells the adapter that the whole range was inserted
            adapter.notifyItemRangeInserted(0, size);
            return;
        }
        // With no .jpg story, the empty-state layout is shown and the RecyclerView keeps whatever
        // adapter it had.
        this.noStatusLayout.setVisibility(View.VISIBLE);
    }


    // The one the system makes when it restores the screen, which then puts a new one with the statuses in its place.
    public RecentStatusFragment() {
        // With an empty list, setupGrid finds no images and shows the empty state; activity stays
        // null here.
        this.stories = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so changes the activity makes to it appear on the next
     * refresh.
     */
    public RecentStatusFragment(WhatzRecentStatusActivity templateRecentStatusActivity, ArrayList<Object> arrayList) {
        this.activity = templateRecentStatusActivity;
        this.stories = arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The views must be bound before setupGrid, which uses recyclerView and noStatusLayout.
        View view = layoutInflater.inflate(R.layout.status_main, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.noStatusLayout = view.findViewById(R.id.li_nostatus);
        this.refreshLayout = view.findViewById(R.id.srlStatus);
        setupGrid();
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecentStatusFragment.this.setupGrid();
                // setupGrid runs synchronously, so the spinner can be stopped straight after it.
                refreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * An inner class, so its click handlers can call the enclosing fragment's onItemAction. It
     * keeps its own items list and reads it for count and binding.
     */
    public class RecentStatusAdapter extends BaseRecyclerAdapter<Object> {
        public BaseActivity context;
        public ArrayList<Object> items;

        public RecentStatusAdapter(BaseActivity baseActivity, int i2) {
            super(baseActivity, i2);
            this.context = baseActivity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
            // Every row uses item_image_wa, since getItemViewType returns 0 for every position.
            return new StatusHolder(LayoutInflater.from(this.context).inflate(R.layout.item_image_wa, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i2) {
            StatusHolder statusHolder = (StatusHolder) holder;
            final StoryModel storyModel = (StoryModel) this.items.get(i2);
            Uri uri = storyModel.getUri();
            // Glide loads the story URI center-cropped into the thumbnail.
            Glide.with(context).load(uri).centerCrop().into(statusHolder.imageView);
            {
                // The listeners are set again on each bind, so a recycled holder acts on the story
                // that is now at its position; clicks within 2000 ms are debounced.
                statusHolder.downloadButton.setOnClickListener(new DebouncedClickListener(2000L) {
                    @Override
                    public void onDebouncedClick(View v) {
                        onItemAction(storyModel, 0);
                    }
                });

            }
            {
                statusHolder.itemView.setOnClickListener(new DebouncedClickListener(2000L) {
                    @Override
                    public void onDebouncedClick(View v) {
                        onItemAction(storyModel, 1);
                    }
                });

            }
        }

        @Override
        public int getItemViewType(int i2) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class StatusHolder extends RecyclerView.ViewHolder {
            public ImageView downloadButton;
            public ImageView imageView;

            /**
             * Looks up the thumbnail and download icon once per holder, for reuse across binds.
             */
            public StatusHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.img_image);
                this.downloadButton = view.findViewById(R.id.downloadID);
            }
        }
    }
}
