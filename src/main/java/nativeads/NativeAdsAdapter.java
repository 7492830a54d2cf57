/*
 * RecyclerView adapter that shows each entry of its apps list as an icon and name row. The list
 * starts empty and the row count is its size, so rows exist only for what the caller puts in it.
 * Each bind looks up the row's views and sets a fresh click handler for the entry shown.
 */
package nativeads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.api.LocalAdModel;

import adapters.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

// The sponsored apps: icon and name; a tap opens the app's store page.
public class NativeAdsAdapter extends BaseRecyclerAdapter<LocalAdModel> {
    public final Activity activity;
    /**
     * Binding and getItemCount both read this list, so it must hold the entries before the adapter
     * is asked for rows.
     */
    public List<LocalAdModel> apps = new ArrayList<>();

    public NativeAdsAdapter(Activity activity, int nativeCount) {
        super(activity, nativeCount);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_item_local_ad, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's views
        // are found again on each bind rather than held.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocalAdModel app = apps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txtAppName)).setText(app.appName);
        Glide.with(activity).load(app.appIcon).into((ImageView) holder.itemView.findViewById(R.id.imgAppIcon));
        // The handler is replaced on every bind and captures this entry, so a recycled row opens
        // the store page of the app it now shows.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.packageName))));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
