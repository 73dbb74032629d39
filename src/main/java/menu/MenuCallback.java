package menu;

import android.view.MenuItem;

/**
 * Receives a menu's chosen items (s) and its mode changes (r).
 */
public interface MenuCallback {
    boolean s(MenuModel menu, MenuItem menuItem);

    void r(MenuModel menu);
}
