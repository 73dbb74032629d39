package widget;

import android.view.MenuItem;

import menu.MenuEntry;
import menu.MenuModel;

/**
 * Told when the pointer enters (m) or leaves (e) an entry of a shown menu.
 */
public interface MenuHoverListener {
    void e(MenuModel menu, MenuItem menuItem);

    void m(MenuModel menu, MenuEntry item);
}
