/*
 * Owns a menu's entries and routes what happens to them. perform either opens an entry's submenu
 * in the CascadingPopup showing this menu, or forwards the entry to the callback. CascadingPopup
 * sets and clears the popup field, and both close and the submenu path depend on it.
 */
package menu;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu: its entries, the callback told of its chosen entries and mode changes, and the popup
 * showing it, if any.
 */
public final class MenuModel {
    public final List<MenuEntry> entries = new ArrayList<>();
    public MenuCallback callback;
    // Set while a CascadingPopup shows this menu.
    public CascadingPopup popup;

    public MenuModel(MenuCallback callback) {
        this.callback = callback;
    }

    public MenuEntry add(int id, CharSequence title) {
        MenuEntry entry = new MenuEntry(id, title);
        entries.add(entry);
        return entry;
    }

    /**
     * An entry with a submenu opens it in the popup showing this menu. Any other entry goes to
     * the callback, and false is returned without one.
     */
    public boolean perform(MenuEntry entry) {
        // An entry with a submenu, in a menu that no popup shows, falls through to the callback
        // instead.
        if (entry.subMenu != null && popup != null) {
            popup.show(entry.subMenu);
            return true;
        }
        return callback != null && callback.onMenuItemSelected(this, entry);
    }

    /**
     * Closes this menu and any deeper ones in the popup showing it.
     */
    public void close() {
        if (popup != null) {
            popup.close(this);
        }
    }

    public void changeMode() {
        if (callback != null) {
            callback.onMenuModeChange(this);
        }
    }
}
