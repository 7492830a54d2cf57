/*
 * Menu click handler that finds a position on the owner and marks it selected via an
 * edit-then-apply cycle on the selection model.
 */
package app.audio;

import android.view.MenuItem;

import state.SelectionModel;
import state.SelectionModel.Selection;

public class MenuSelectListener implements MenuItem.OnMenuItemClickListener {
    public final PageFragment owner;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int position = this.owner.findPosition(3);
        // On -1 nothing changes, yet the click still counts as handled.
        if (position != -1) {
            SelectionModel model = this.owner.tabState;
            Selection selection = model.edit();
            selection.set(position, true);
            model.apply(selection);
        }
        return true;
    }

    public MenuSelectListener(PageFragment owner) {
        this.owner = owner;
    }
}
