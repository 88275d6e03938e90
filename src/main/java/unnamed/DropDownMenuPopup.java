/*
 * List popup for menus that routes hover events from its list back to a presenter.
 * createDropDownListView registers the popup as hover listener on each MenuDropDownList it builds,
 * so enter and exit events reach the two hover methods, which pass them on to mPresenterCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class DropDownMenuPopup extends ListPopup implements ItemHoverListener {
    /**
     * Holds PopupWindow.setTouchModal found by reflection, or null on API 29 and above or when the
     * lookup fails.
     */
    public static final Method setTouchModalMethod;
    /**
     * Hover events are dropped while this is null.
     */
    public ItemHoverCallback mPresenterCallback;

    static {
        Method method;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            } else {
                method = null;
            }
        } catch (NoSuchMethodException unused) {
            method = null;
        }
        setTouchModalMethod = method;
    }

    @Override
    public final DropDownList createDropDownListView(Context context, boolean z) {
        MenuDropDownList listView = new MenuDropDownList(context, z);
        listView.setHoverListener(this);
        return listView;
    }

    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ItemHoverCallback callback = this.mPresenterCallback;
        if (callback != null) {
            callback.onItemHoverExit(menu, menuItem);
        }
    }

    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
        ItemHoverCallback callback = this.mPresenterCallback;
        if (callback != null) {
            callback.onItemHoverEnter(menu, item);
        }
    }

    public DropDownMenuPopup(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
