/*
 * Menu click handler that renames the owner's tab state to a stored title, notifies the host when
 * the title actually changed, then deselects the found position through the selection model.
 */
package app.audio;

import android.view.MenuItem;

import java.util.Objects;

import state.SelectionModel;
import state.SelectionModel.Selection;
import tabs.TabState;
import ui.PageHost;

public class RenameMenuListener implements MenuItem.OnMenuItemClickListener {
    public final PageFragment owner;
    public final String title;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PageFragment mediaFragment = this.owner;
        String str = this.title;
        int position = mediaFragment.findPosition(3);
        if (position != -1) {
            TabState tabState = mediaFragment.tabState;
            Objects.requireNonNull(tabState);
            Objects.requireNonNull(str);
            // Equal titles skip both the assignment and the event, so repeating a rename
            // dispatches nothing.
            if (!str.equals(tabState.title)) {
                tabState.title = str;
                if (tabState.listener != null) {
                    PageHost mainActivity = (PageHost) tabState.listener;
                    mainActivity.events.dispatch(11);
                }
            }
            // Deselection runs whether or not the title changed, as long as a position was found.
            SelectionModel model = mediaFragment.tabState;
            Selection selection = model.edit();
            selection.set(position, false);
            model.apply(selection);
        }
        return true;
    }

    public RenameMenuListener(PageFragment owner, String str) {
        this.owner = owner;
        this.title = str;
    }
}
