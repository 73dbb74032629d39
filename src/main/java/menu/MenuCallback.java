/*
 * MenuModel.perform forwards entries here when it opens no submenu, and changeMode reports mode
 * changes here.
 */
package menu;

import android.view.MenuItem;

/**
 * Receives a menu's chosen items and its mode changes.
 */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem);

    void onMenuModeChange(MenuModel menu);
}
