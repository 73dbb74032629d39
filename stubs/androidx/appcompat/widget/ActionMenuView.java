package androidx.appcompat.widget;

import android.support.v4.media.session.n_2;

import menu.MenuCallback;
import menu.MenuModel;

/**
 * A plain stand-in for appcompat's ActionMenuView: only its menu, its item listener and its
 * outer callback.
 */
public class ActionMenuView {
    // The outer callback, told of mode changes.
    public MenuCallback menuCallback;
    // The item listener, an MenuItemClickForwarder; null for none.
    public Object onMenuItemClickListener;
    // 31 is the n_2 type for this role; n_2 uses no number for it.
    public final MenuModel menu = new MenuModel(new n_2(this, 31));
}
