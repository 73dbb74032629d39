/*
 * Hover callbacks for each entry: enter receives the concrete MenuEntry, while exit takes any
 * MenuItem.
 */
package widget;

import android.view.MenuItem;

import menu.MenuEntry;
import menu.MenuModel;

/**
 * Told when the pointer enters or leaves an entry of a shown menu.
 */
public interface MenuHoverListener {
    void onItemHoverExit(MenuModel menu, MenuItem menuItem);

    void onItemHoverEnter(MenuModel menu, MenuEntry item);
}
