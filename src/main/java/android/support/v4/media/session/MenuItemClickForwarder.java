/*
 * Forwards menu item clicks to target, which must be a MenuItem.OnMenuItemClickListener; type is
 * stored but onMenuItemClick ignores it.
 */
package android.support.v4.media.session;

import android.view.MenuItem;

/**
 * Plays one role, selected by type, for the target. Here target is a
 * MenuItem.OnMenuItemClickListener and onMenuItemClick hands items to it.
 */
public final class MenuItemClickForwarder {
    public int type;
    public Object target;

    public MenuItemClickForwarder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Returns whether the listener in target handled the item.
     */
    public final boolean onMenuItemClick(MenuItem item) {
        // The cast happens on each click, so a target of another type throws ClassCastException
        // only then.
        return ((MenuItem.OnMenuItemClickListener) target).onMenuItemClick(item);
    }
}
