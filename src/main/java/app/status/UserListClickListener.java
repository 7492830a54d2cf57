/*
 * Reports a debounced row tap to the owning adapter's listener, passing the stored position and
 * the node at that index.
 */
package app.status;

import android.view.View;

import click.DebouncedClickListener;

public class UserListClickListener extends DebouncedClickListener {
    public final UserStatusAdapter owner;
    public final int position;

    public UserListClickListener(UserStatusAdapter adapter, long period, int position) {
        super(period);
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The node is read from owner.nodes at click time, using the position fixed when the row
        // was bound.
        owner.listener.onItemSelected(this.position, owner.nodes.get(this.position));
    }
}
