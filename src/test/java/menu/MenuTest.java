/*
 * Checks two things: CascadingPopup opening a submenu on hover after a delay on the main looper,
 * and the menu of an ActionMenuView handing item clicks to its listener and mode changes to its
 * callback. setUp shows a root menu with a plain item and an item whose subMenu is sub. Time moves
 * only through idle, which advances Robolectric's main looper clock, so a delay can be checked to
 * the millisecond.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.media.session.MenuItemClickForwarder;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private CascadingPopup popup;
    private MenuModel root;
    private MenuEntry plain;
    private MenuEntry parent;
    private MenuModel sub;

    @Before
    public void setUp() {
        popup = new CascadingPopup();
        root = new MenuModel(null);
        plain = root.add(1, "plain");
        parent = root.add(2, "more");
        sub = new MenuModel(null);
        parent.subMenu = sub;
        popup.show(root);
    }

    private List<MenuModel> shown() {
        List<MenuModel> menus = new ArrayList<>();
        // The popup's open menus in showing order, root first.
        for (ShownMenu shownMenu : popup.showingMenus) {
            menus.add(shownMenu.menu);
        }
        return menus;
    }

    private void idle(long millis) {
        // idleFor moves the main looper clock forward and runs the messages due by then, so posted
        // delays fire exactly at their time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void actionMenuHandsItemsToListenerAndModeChangesToCallback() {
        ActionMenuView view = new ActionMenuView();
        MenuEntry first = view.menu.add(1, "first");
        MenuEntry second = view.menu.add(2, "second");
        List<MenuItem> clicked = new ArrayList<>();
        // The listener reports item 1 as handled and any other item as not, and perform must
        // return that answer.
        view.onMenuItemClickListener = new MenuItemClickForwarder((MenuItem.OnMenuItemClickListener) item -> {
            clicked.add(item);
            return item.getItemId() == 1;
        }, 0);
        List<MenuModel> modeChanges = new ArrayList<>();
        view.menuCallback = new MenuCallback() {
            @Override
            public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onMenuModeChange(MenuModel menu) {
                modeChanges.add(menu);
            }
        };

        // Both items still reach the listener, in click order.
        assertTrue(view.menu.perform(first));
        assertFalse(view.menu.perform(second));
        assertEquals(List.of(first, second), clicked);
        // changeMode must reach menuCallback once, with the menu itself.
        view.menu.changeMode();
        assertEquals(List.of(view.menu), modeChanges);
    }

    @Test
    public void actionMenuWithoutListenerReturnsFalse() {
        ActionMenuView view = new ActionMenuView();
        // With no onMenuItemClickListener set, perform gives false.
        assertFalse(view.menu.perform(view.menu.add(1, "first")));
    }

    @Test
    public void hoverOpensSubmenuAfter200Ms() {
        popup.hoverListener.onItemHoverEnter(root, parent);
        // At 199 ms nothing is open yet; the next 1 ms reaches 200 and opens sub above root.
        idle(199);
        assertEquals(List.of(root), shown());
        idle(1);
        assertEquals(List.of(root, sub), shown());
    }

    @Test
    public void leavingBefore200MsCancels() {
        popup.hoverListener.onItemHoverEnter(root, parent);
        idle(100);
        // Leaving before the delay drops the pending open, so even 500 ms later only root is
        // shown.
        popup.hoverListener.onItemHoverExit(root, parent);
        idle(500);
        assertEquals(List.of(root), shown());
    }

    @Test
    public void hoverClosesDeeperMenuFirst() {
        // Builds the stack root, other, deeper, with other set as the submenu of plain. Hovering
        // parent must close both before sub opens.
        MenuModel other = new MenuModel(null);
        plain.subMenu = other;
        popup.show(other);
        MenuModel deeper = new MenuModel(null);
        popup.show(deeper);

        popup.hoverListener.onItemHoverEnter(root, parent);
        idle(200);
        assertEquals(List.of(root, sub), shown());
        // A closed menu has its popup reference cleared.
        assertNull(other.popup);
        assertNull(deeper.popup);
    }

    @Test
    public void hoverOnMenuNotShownPostsNothing() {
        // sub is not showing, so hovering over it must queue nothing.
        popup.hoverListener.onItemHoverEnter(sub, parent);
        // Hover posts carry their menu as token.
        assertFalse(popup.hoverHandler.hasMessages(0, sub));
        // Nothing opens later either.
        idle(500);
        assertEquals(List.of(root), shown());
    }
}
