package callbacks;

import androidx.lifecycle.Observer;

import com.zenlavex.media.allformatvideoplayer.adservice.service.api.LocalAdModel;

import java.util.List;

import nativeads.NativeAdsAdapter;

// Hands the sponsored-apps list, once the config server's answer is in, to the grid.
public class AdCallback implements Observer<List<LocalAdModel>> {
    public final NativeAdsAdapter adapter;

    public AdCallback(NativeAdsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(List<LocalAdModel> apps) {
        adapter.apps = apps;
        adapter.notifyDataSetChanged();
    }
}
