package android.support.v4.media.session;

import android.view.MenuItem;

/**
 * Plays one role, selected by a, for the target in b. Here b is a MenuItem.OnMenuItemClickListener
 * and C hands items to it.
 */
public final class a0_2 {
    public int a;
    public Object b;

    public a0_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    /**
     * Returns whether the listener in b handled the item.
     */
    public final boolean C(MenuItem item) {
        return ((MenuItem.OnMenuItemClickListener) b).onMenuItemClick(item);
    }
}
