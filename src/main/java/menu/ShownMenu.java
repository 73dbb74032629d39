/*
 * Wraps a MenuModel as one element of CascadingPopup's showing stack.
 */
package menu;

/**
 * A menu that a CascadingPopup is showing.
 */
public final class ShownMenu {
    public final MenuModel menu;

    public ShownMenu(MenuModel menu) {
        this.menu = menu;
    }
}
