/*
 * Lists the .mp4 and .gif files in the save directory as a 3-column grid with pull-to-refresh.
 * onCreateView binds the views and calls loadSavedVideos, which onRefresh also calls. That method
 * starts a new statuses list and lists the directory on the calling thread. An AsyncTask then
 * makes ModelStatus entries in the background, and in onPostExecute it builds a new StatusAdapter
 * and grid on the main thread. The API branches differ in how the path is joined and which span
 * lookup they install, and each lookup reads the adapter field.
 */
package app.status;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.StatusAdapter;
import text.FileNameBuilders;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.Const;
import com.zenlavex.media.allformatvideoplayer.models.ModelStatus;

import java.io.File;
import java.util.ArrayList;

public class SavedVideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public StatusAdapter adapter;
    public Activity activity;
    /**
     * The trailing slash lets directoryPath + name form the full path.
     */
    public String directoryPath = (Const.RootDirectoryWhatsappShow + "/");
    public LinearLayout noStatusLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ArrayList<ModelStatus> statuses;


    public SavedVideosFragment() {
    }

    /**
     * activity is used only as the GridLayoutManager context.
     */
    public SavedVideosFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_saved_video, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.rv_status);
        this.refreshLayout = inflate.findViewById(R.id.contentView);
        this.refreshLayout.setOnRefreshListener(this);
        this.noStatusLayout = inflate.findViewById(R.id.li_nostatus);
        // setHasFixedSize tells the RecyclerView that adapter changes won't resize it.
        this.recyclerView.setHasFixedSize(true);
        loadSavedVideos();
        return inflate;
    }


    public void loadSavedVideos() {
        // A fresh list each load, so a refresh does not keep the earlier entries.
        this.statuses = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File file = new File(this.directoryPath);
            if (file.exists()) {
                // File.listFiles can return null; the loop below ends at once in that case.
                final File[] listFile = file.listFiles();
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... ov) {
                        int i = 0;
                        while (true) {
                            File[] fileArr = listFile;
                            if (fileArr != null && i < fileArr.length) {
                                fileArr[i].getName();
                                File file = listFile[i];
                                file.getName().substring(0, Math.max(0, file.getName().length() - 4));
                                // Matches lower-case ".mp4" or ".gif" only, e.g. "clip.MP4" is
                                // skipped.
                                boolean endsWith = file.getName().endsWith(".mp4") || file.getName().endsWith(".gif");

                                if (endsWith) {
                                    String[] str = new String[]{FileNameBuilders.builderFor(directoryPath).append(file.getName()).toString()};
                                    // Both extensions are 4 characters, so cutting 4 leaves the
                                    // bare name, e.g. "clip.gif" becomes "clip"; the other
                                    // arguments are 0 and a fixed package name.
                                    statuses.add(new ModelStatus(str[0], file.getName().substring(0, file.getName().length() - 4), 0, "com.whatsapp"));
                                }
                                i++;
                            } else {
                                return null;
                            }
                        }
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute((Void) aVoid);
                        // No matches shows the empty-state layout; the adapter is still created
                        // and attached.
                        if (statuses.toArray().length <= 0) {
                            noStatusLayout.setVisibility(View.VISIBLE);
                        }
                        // getActivity() is cast to BaseActivity, so the hosting activity has to be
                        // one.
                        adapter = new StatusAdapter((BaseActivity) getActivity(), 6);
                        GridLayoutManager lookup = new GridLayoutManager(activity, 3);
                        // ScopedVideoSpanLookup reads fragment.adapter, which is assigned just
                        // above.
                        lookup.setSpanSizeLookup(new ScopedVideoSpanLookup(SavedVideosFragment.this));
                        recyclerView.setLayoutManager(lookup);
                        recyclerView.setAdapter(adapter);
                        adapter.setItems(statuses);
                    }
                }.execute(new Void[0]);
            } else {
                // A missing directory shows the empty state and starts no task.
                this.noStatusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            File file2 = new File(this.directoryPath);
            if (file2.exists()) {
                final File[] listFile2 = file2.listFiles();
                // A one-element array so the anonymous task can store a value through a final
                // local.
                final String[] c = new String[]{""};
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    public Void doInBackground(Void... ov) {
                        int i = 0;
                        while (true) {
                            File[] fileArr = listFile2;
                            if (fileArr != null && i < fileArr.length) {
                                fileArr[i].getName();
                                File file = listFile2[i];
                                file.getName().substring(0, Math.max(0, file.getName().length() - 4));
                                boolean endsWith = file.getName().endsWith(".mp4") || file.getName().endsWith(".gif");

                                if (endsWith) {
                                    // Plain concatenation relies on directoryPath ending with "/".
                                    c[0] = directoryPath + file.getName();
                                    statuses.add(new ModelStatus(c[0], file.getName().substring(0, file.getName().length() - 4), 0, "com.whatsapp"));
                                }
                                i++;
                            } else {
                                return null;
                            }
                        }
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute((Void) aVoid);
                        if (statuses.toArray().length <= 0) {
                            noStatusLayout.setVisibility(View.VISIBLE);
                        }
                        adapter = new StatusAdapter((BaseActivity) getActivity(), 6);
                        GridLayoutManager lookup = new GridLayoutManager(activity, 3);
                        // Same sizing rule as the API 30+ branch, through VideoSpanLookup.
                        lookup.setSpanSizeLookup(new VideoSpanLookup(SavedVideosFragment.this));
                        recyclerView.setLayoutManager(lookup);
                        recyclerView.setAdapter(adapter);
                        adapter.setItems(statuses);
                    }
                }.execute(new Void[0]);
            } else {
                // A missing directory shows the empty state and starts no task.
                this.noStatusLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs as soon as the task starts, so the spinner stops before results arrive.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Each pull reloads the directory from scratch.
        loadSavedVideos();
    }
}
