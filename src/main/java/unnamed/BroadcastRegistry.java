/*
 * Abstract base whose two Object fields change role with use. For broadcasts, context holds the
 * current RegistryReceiver and targetClass a ThemeDelegate whose context registers it. For menu
 * wrapping, context is an Android Context and targetClass a CompactArrayMap cache. For loading,
 * both fields feed a MediaUriLoader. Subclasses supply the intent filter, flags and receive
 * callback.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import java.io.File;

public abstract class BroadcastRegistry implements LoaderFactory {
    public Object context;
    public Object targetClass;

    public BroadcastRegistry(Context context) {
        this.context = context;
    }

    public BroadcastRegistry(Context context, Class cls) {
        this.context = context;
        this.targetClass = cls;
    }

    public BroadcastRegistry(ThemeDelegate delegate) {
        this.targetClass = delegate;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getFlags();

    public abstract void onReceive();

    /**
     * Unregisters first, so repeated calls never leave two receivers registered. An intent filter
     * with no actions leaves nothing registered. When no receiver is held, a new one is created
     * and stored in context, which is how unregister later finds it.
     */
    public void register() {
        unregister();
        IntentFilter createIntentFilter = createIntentFilter();
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        RegistryReceiver receiver = (RegistryReceiver) this.context;
        if (receiver == null) {
            receiver = new RegistryReceiver(this);
            this.context = receiver;
        }
        ((ThemeDelegate) this.targetClass).context.registerReceiver(receiver, createIntentFilter);
    }

    public void unregister() {
        if (this.context != null) {
            // An IllegalArgumentException from unregistering a receiver the platform does not know
            // is swallowed, and context is cleared either way.
            try {
                ((ThemeDelegate) this.targetClass).context.unregisterReceiver((RegistryReceiver) this.context);
            } catch (IllegalArgumentException unused) {
            }
            this.context = null;
        }
    }

    /**
     * Items that are not CompatMenuItem pass through unchanged. Others are wrapped once and cached
     * in a lazily created map keyed by the item, so repeated calls for one item return the same
     * MenuItemWrapper.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof CompatMenuItem)) {
            return menuItem;
        }
        CompatMenuItem compatMenuItem = (CompatMenuItem) menuItem;
        if (this.targetClass == null) {
            this.targetClass = new CompactArrayMap(0);
        }
        MenuItem menuItem2 = (MenuItem) ((CompactArrayMap) this.targetClass).get(compatMenuItem);
        if (menuItem2 == null) {
            menuItem2 = new MenuItemWrapper((Context) this.context, compatMenuItem);
            ((CompactArrayMap) this.targetClass).put(compatMenuItem, menuItem2);
        }
        return menuItem2;
    }

    @Override // unnamed.LoaderFactory
    public DataLoader createLoader(LoaderRegistry registry) {
        return new MediaUriLoader((Context) this.context, registry.build(File.class, (Class) this.targetClass), registry.build(Uri.class, (Class) this.targetClass), (Class) this.targetClass);
    }
}
