/*
 * Lists the .jpg files in the save directory as a 3-column grid with pull-to-refresh. onCreateView
 * binds the views and calls loadSavedImages, which onRefresh also calls. That method starts a new
 * statuses list and lists the directory on the calling thread. An AsyncTask then turns .jpg names
 * into ModelStatus entries in the background, and in onPostExecute it builds a new StatusAdapter
 * and grid on the main thread. The two API branches differ only in how the path is joined and in
 * which span lookup they install. Both lookups read the adapter field, so that field is assigned
 * before the layout manager is set.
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

public class SavedImagesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public StatusAdapter adapter;
    public Activity activity;
    /**
     * The trailing slash lets a plain directoryPath + name form the full path.
     */
    public String directoryPath = (Const.RootDirectoryWhatsappShow + "/");
    public LinearLayout noStatusLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ArrayList<ModelStatus> statuses;

    public SavedImagesFragment() {
    }

    /**
     * activity is used only as the GridLayoutManager context; the adapter is given getActivity()
     * instead.
     */
    public SavedImagesFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_saved_images, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.rv_status);
        this.refreshLayout = inflate.findViewById(R.id.contentView);
        this.refreshLayout.setOnRefreshListener(this);
        this.noStatusLayout = inflate.findViewById(R.id.li_nostatus);
        // setHasFixedSize tells the RecyclerView that adapter changes won't resize it.
        this.recyclerView.setHasFixedSize(true);

        loadSavedImages();

        return inflate;
    }

    public void loadSavedImages() {
        // A new list on each load, so a refresh does not keep the earlier entries.
        this.statuses = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File file = new File(this.directoryPath);
            if (file.exists()) {
                // File.listFiles returns null when the path is not a readable directory; the loop
                // treats null like an empty directory.
                final File[] listFile = file.listFiles();
                // A one-element array lets the anonymous task write a value held in a final local.
                final String[] c = new String[]{""};
                final AsyncTask<Void, Void, Void> local_image_task = new AsyncTask<Void, Void, Void>() {

                    @Override
                    public Void doInBackground(Void... voidArr) {
                        int i = 0;
                        while (true) {
                            File[] fileArr = listFile;
                            if (fileArr == null || i >= fileArr.length) {
                                return null;
                            }
                            fileArr[i].getName();
                            listFile[i].getName().substring(0, Math.max(0, listFile[i].getName().length() - 4));
                            // Only lower-case ".jpg" names are kept.
                            if (listFile[i].getName().endsWith(".jpg")) {
                                c[0] = FileNameBuilders.builderFor(directoryPath).append(listFile[i].getName()).toString();
                                // The title drops the last 4 characters, e.g. "abc.jpg" becomes
                                // "abc"; the other arguments are 0 and a fixed package name.
                                statuses.add(new ModelStatus(c[0], listFile[i].getName().substring(0, listFile[i].getName().length() - 4), 0, "com.whatsapp"));
                            }
                            i++;
                        }
                    }

                    @Override
                    public void onPostExecute(Void voidR) {
                        super.onPostExecute(voidR);
                        // An empty result shows the empty-state layout, but an adapter is still
                        // created and attached.
                        if (statuses.toArray().length <= 0) {
                            noStatusLayout.setVisibility(View.VISIBLE);
                        }
                        // getActivity() is cast to BaseActivity, so the hosting activity has to be
                        // one.
                        adapter = new StatusAdapter((BaseActivity) getActivity(), 6);
                        recyclerView.setAdapter(adapter);
                        GridLayoutManager lookup = new GridLayoutManager(activity,3);
                        // The adapter is already assigned here, since ScopedImageSpanLookup reads
                        // fragment.adapter.
                        lookup.setSpanSizeLookup(new ScopedImageSpanLookup(SavedImagesFragment.this));
                        recyclerView.setLayoutManager(lookup);
                        adapter.setItems(statuses);
                    }
                };
                // execute returns at once and the scan runs later on AsyncTask's background
                // thread.
                local_image_task.execute(new Void[0]);
            } else {
                // A missing directory shows the empty state and no task is started.
                noStatusLayout.setVisibility(View.VISIBLE);
            }
        } else {
            File file2 = new File(this.directoryPath);
            if (file2.exists()) {
                final File[] listFile2 = file2.listFiles();
                final String[] c2 = new String[]{""};
                AsyncTask<Void, Void, Void> async_image_task_b = new AsyncTask<Void, Void, Void>() {

                    @Override
                    public Void  doInBackground(Void... voidArr) {
                        int i = 0;
                        while (true) {
                            File[] fileArr = listFile2;
                            if (fileArr == null || i >= fileArr.length) {
                                return null;
                            }
                            fileArr[i].getName();
                            listFile2[i].getName().substring(0, Math.max(0, listFile2[i].getName().length() - 4));
                            if (listFile2[i].getName().endsWith(".jpg")) {
                                // Plain concatenation works because directoryPath ends with "/".
                                c2[0] = directoryPath + listFile2[i].getName();
                                statuses.add(new ModelStatus(c2[0], listFile2[i].getName().substring(0, listFile2[i].getName().length() - 4), 0, "com.whatsapp"));
                            }
                            i++;
                        }
                    }


                    @Override
                    public void onPostExecute(Void voidR) {
                        super.onPostExecute(voidR);
                        if (statuses.toArray().length <= 0) {
                            noStatusLayout.setVisibility(View.VISIBLE);
                        }
                        adapter = new StatusAdapter((BaseActivity) getActivity(), 6);
                        recyclerView.setAdapter(adapter);
                        GridLayoutManager lookup = new GridLayoutManager(activity,3);
                        // Same sizing rule as the API 30+ branch, through ImageSpanLookup.
                        lookup.setSpanSizeLookup(new ImageSpanLookup(SavedImagesFragment.this));
                        recyclerView.setLayoutManager(lookup);
                        adapter.setItems(statuses);
                    }
                };
                async_image_task_b.execute(new Void[0]);
            } else {
                // A missing directory shows the empty state and no task is started.
                this.noStatusLayout.setVisibility(View.VISIBLE);
            }
        }
        // This runs right after the task starts, not when it finishes, so the spinner stops before
        // the list is filled.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Each pull reloads the directory from scratch.
        loadSavedImages();
    }
}
