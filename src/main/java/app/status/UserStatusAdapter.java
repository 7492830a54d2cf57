/*
 * Lists story owners with their name and profile picture. A tap on a row reaches the
 * ItemSelectionListener through UserListClickListener, with a 2000 ms debounce, carrying the row
 * index and its NodeModel.
 */
package app.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.appcontent.model.FBStoryModel.NodeModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import callback.ItemSelectionListener;
import tc.p_2;
import vc.i_2;

public class UserStatusAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read both here during binding and by UserListClickListener when a row is clicked.
     */
    public ArrayList<NodeModel> nodes;
    /**
     * Receives the index and node of the tapped row from UserListClickListener.
     */
    public ItemSelectionListener listener;


    public UserStatusAdapter(Context context, ArrayList<NodeModel> nodes, ItemSelectionListener listener) {
        this.context = context;
        this.nodes = nodes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_list, viewGroup, false);
        UserStatusViewHolder viewHolder = new UserStatusViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        UserStatusViewHolder userViewHolder = (UserStatusViewHolder) viewHolder;
        NodeModel model = nodes.get(i);

        // Unlike the picture below, this has no null guard, so every node must have a story bucket
        // owner with a name entry.
        userViewHolder.realName.setText(model.getNodeDataModel().getStory_bucket_owner().h("name").g());

        // The owner's "profile_picture" entry holds an object whose "uri" is the picture to load
        i_2.e_2 profilePictureNode = model.getNodeDataModel().getOwner().a.c("profile_picture");
        // thumbnail(.2f) first shows a copy at 20% of full size while the full image loads.
        if (profilePictureNode != null) Glide.with(context).load(((p_2) profilePictureNode.A).h("uri").g()).thumbnail(.2f).into(((UserStatusViewHolder) viewHolder).profilePicture);

        // The index i is captured now and resolved against nodes when the click arrives.
        userViewHolder.container.setOnClickListener(new UserListClickListener(this, 2000, i));
    }

    public static class UserStatusViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public CircleImageView profilePicture;
        public TextView realName;


        public UserStatusViewHolder(@NonNull final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.RLStoryLayout);
            realName = itemView.findViewById(R.id.real_name);
            profilePicture = itemView.findViewById(R.id.story_pc);
            // Only container, realName and profilePicture are kept on the holder for binding.
            TextView userName = itemView.findViewById(R.id.user_name);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return nodes == null ? 0 : nodes.size();
    }
}
