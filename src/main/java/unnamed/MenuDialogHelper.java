/*
 * Drives a menu shown in an AlertDialog. The dialog, presenter and callback fields start null and
 * must be assigned after construction. Item clicks are looked up through the presenter's adapter
 * and performed on the menu. The menu or back key closes the menu and dismisses the dialog, and
 * any other key is tried as a menu shortcut. Menu-closed and submenu events are forwarded to the
 * optional callback. On dismissal the presenter's own callback is told that all menus are closing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class MenuDialogHelper implements DialogInterface.OnKeyListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.Callback2 {
    public MenuBuilder menu;
    public ListMenuPresenter presenter;
    public MenuPresenter.Callback2 callback;
    public AlertDialog dialog;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        // Dismisses only when the closing menu is this one or every menu is closing, so a closing
        // submenu leaves the dialog up.
        if (allMenusAreClosing || menu == this.menu) {
            if(dialog != null) {
                dialog.dismiss();
            }
        }

        // Forwarded even when the dialog was not dismissed.
        if(callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The presenter must be set before the dialog is shown. The clicked position indexes its
        // adapter, and the item is performed with flags 0.
        this.menu.performItemAction((MenuItemImpl)presenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MenuPresenter.Callback2 presenterCallback = presenter.mCallback;
        if (presenterCallback != null) {
            // Passes true because a dismissed dialog means the whole menu is gone.
            presenterCallback.onMenuClosed(this.menu, true);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Action 0 is ACTION_DOWN. Only the first down, with no repeats, starts tracking, so
            // holding the key does not close the menu repeatedly.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null && ds.isTracking(event)) {
                            this.menu.close(true);
                            // This dismisses the dialog passed to the listener, not the field.
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }

        // Reached by other keys, repeated downs, canceled ups, and presses that could not be
        // tracked.
        return this.menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public boolean onSubMenuSelected(MenuBuilder subMenu) {
        // Returns false when no callback is set, so the submenu is not treated as handled.
        return this.callback != null ? this.callback.onSubMenuSelected(subMenu) : false;
    }


}
