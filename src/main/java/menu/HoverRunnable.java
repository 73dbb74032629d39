/*
 * Carries the menus and entry of one hover so the action can be posted and run later. run first
 * closes next, which through MenuModel.close also closes every deeper menu. It then asks menu to
 * perform the entry, which opens its submenu in the popup.
 */
package menu;

import widget.MenuHoverListener;

/**
 * Runs when the pointer has rested on an entry: closes the next shown menu, if any, then opens
 * the entry's submenu when the entry is enabled and has one. type is its role number, as in n_2.
 */
public final class HoverRunnable implements Runnable {
    public int type;
    public final MenuHoverListener listener;
    public final ShownMenu next;
    public final MenuEntry entry;
    public final MenuModel menu;

    public HoverRunnable(MenuHoverListener listener, ShownMenu next, MenuEntry entry, MenuModel menu, int type) {
        this.type = type;
        this.listener = listener;
        this.next = next;
        this.entry = entry;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close();
        }
        // A disabled entry, or one without a submenu, gets only the closing step.
        if (entry.isEnabled() && entry.hasSubMenu()) {
            menu.perform(entry);
        }
    }
}
