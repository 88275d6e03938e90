/*
 * Menu callback bound to a Toolbar: item selection is never handled here, and a menu mode change
 * asks each registered menu provider to prepare the menu.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ToolbarMenuCallback implements ActionMenuCallback, MenuCallback {
    public final Toolbar toolbar;

    public ToolbarMenuCallback(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        Toolbar toolbar = this.toolbar;
        SwipeBehaviorBase swipeBehaviorBase = toolbar.i.B;
        // Providers are skipped while the overflow menu is showing; the CopyOnWriteArrayList
        // iteration works on a snapshot, so providers added or removed meanwhile do not disturb
        // it.
        if (swipeBehaviorBase != null && swipeBehaviorBase.isOverflowMenuShowing()) {
            return;
        }
        for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.O.k) {
            entry.provider.onPrepareMenu(menu);
        }
    }
}
