/*
 * Backs a ViewPager that shows one file per page at full size, with play, share and delete buttons
 * wired to that page's position. instantiateItem builds each page and destroyItem detaches it.
 * Because getItemPosition returns POSITION_NONE, every page is rebuilt after notifyDataSetChanged,
 * so the pages follow the files list once an entry is removed. Deletion on API 30 and later is
 * handed to Utils.deleteFiles with request code 1221; on older versions the file is deleted
 * directly and FullViewActivity is told the position.
 */
package app.status;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.VideoPlayerActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import listener.DebouncedClickListener;

public class FullViewPagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<File> files;
    public FullViewActivity activity;
    public LayoutInflater inflater;
    /**
     * Starts the video player and is the activity passed to Utils.deleteFiles.
     */
    public BaseActivity adService;

    public FullViewPagerAdapter(Context context, ArrayList<File> files, FullViewActivity activity, BaseActivity adService) {
        this.context = context;
        this.files = files;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.adService = adService;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    // Returns the number of items to display
    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed makes the pager drop and rebuild all pages on a data
        // change, so a deleted file's page is not kept at a stale index.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflate the layout for the pager
        View itemView = inflater.inflate(R.layout.slidingimages_layout, container, false);
        ImageView iv_play = itemView.findViewById(R.id.im_vpPlay);
        ImageView share_image = itemView.findViewById(R.id.im_share);
        ImageView del_img = itemView.findViewById(R.id.im_delete);
        ImageView fullViewImage = itemView.findViewById(R.id.im_fullViewImage);


        Glide.with(this.context).load(files.get(position).getPath()).into(fullViewImage);
        // PagerAdapter requires instantiateItem to attach its page to the container before
        // returning it as the key object.
        container.addView(itemView, 0);
        // Same .mp4 test as the file list: it is case-sensitive, and a name with no dot makes
        // substring throw.
        if (files.get(position).getName().substring(files.get(position).getName().lastIndexOf(".")).equals(".mp4")) {
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.GONE);
        }


        iv_play.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // position is captured when the page is built, and the file is looked up again at
                // click time.
                intent.putExtra("PathVideo", files.get(position).getPath());
                adService.startActivity(intent);
            }
        });

        del_img.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                File file = files.get(position);
                // VERSION_CODES.R is API 30; from there the file and its page index, in the "pos"
                // extra, go to Utils.deleteFiles with request code 1221, and no page is removed
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent();
                    intent.putExtra("pos", position);
                    Utils.deleteFiles(Collections.singletonList(file), 1221, adService, intent);
                } else {
                    // Only a successful delete() calls activity.deleteFile(position), so a failed
                    // delete leaves the page in place.
                    if (file.delete()) {
                        activity.deleteFile(position);
                    }
                }
            }
        });


        share_image.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                // Videos and other files go to separate Utils share calls, chosen by the same .mp4
                // check.
                if (files.get(position).getName().substring(files.get(position).getName().lastIndexOf(".")).equals(".mp4")) {
                    Utils.shareVideo(context, files.get(position).getPath());
                } else {
                    Utils.shareImage(context, files.get(position).getPath());

                }
            }
        });

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    /**
     * State is neither restored nor saved; pages are always rebuilt from files.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
