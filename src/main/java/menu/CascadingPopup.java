/*
 * Keeps the stack of menus a popup shows, outermost first, and links each shown MenuModel back to
 * it through its popup field. show sets that link and pushes the menu. close pops the given menu
 * with everything opened after it and clears their links.
 */
package menu;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.n_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup showing a menu and the submenus opened from it, outermost first. Its entries report
 * hovering to hoverListener, which posts on hoverHandler.
 */
public final class CascadingPopup {
    public final Handler hoverHandler = new Handler(Looper.getMainLooper());
    public final List<ShownMenu> showingMenus = new ArrayList<>();
    // 30 is the n_2 type for this role; n_2 uses no number for it.
    public final n_2 hoverListener = new n_2(this, 30);

    public void show(MenuModel menu) {
        menu.popup = this;
        showingMenus.add(new ShownMenu(menu));
    }

    /**
     * Closes menu and every menu shown after it. A menu not shown is ignored.
     */
    public void close(MenuModel menu) {
        for (int i = 0; i < showingMenus.size(); i++) {
            if (showingMenus.get(i).menu == menu) {
                // Pops from the end down to index i. With A, B and C shown, close(B) removes C,
                // then B, and leaves A; only the first match is closed.
                while (showingMenus.size() > i) {
                    showingMenus.remove(showingMenus.size() - 1).menu.popup = null;
                }
                return;
            }
        }
    }
}
