/*
 * Wraps a Context so its resources and theme come from compat resource classes. wrap() decides
 * whether wrapping is needed and reuses one wrapper per base context. Wrappers are kept in a
 * static list of weak references guarded by cacheLock, so wrappers no longer in use can be
 * collected, and dead entries are pruned on each call. When CompatThemeResources is supported the
 * wrapper owns a theme copied from the base context; otherwise it uses CompatResources and falls
 * back to the base theme.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TintContextWrapper extends ContextWrapper {
   public static final Object cacheLock = new Object();
   /**
    * Created lazily under cacheLock on the first wrap that needs it; its entries can be cleared by
    * the garbage collector at any time.
    */
   public static ArrayList<WeakReference<TintContextWrapper>> sCache;
   public final Resources tintResources;
   public final Resources.Theme tintTheme;

   public TintContextWrapper(Context context) {
      super(context);
      if(CompatThemeResources.isSupported()) {
         this.tintResources = new CompatThemeResources(this, context.getResources());
         // The new theme is copied from the base context's theme, so styles already applied there
         // carry over.
         this.tintTheme = this.tintResources.newTheme();
         this.tintTheme.setTo(context.getTheme());
      } else {
         this.tintResources = new CompatResources(this, context.getResources());
         this.tintTheme = null;
      }

   }

   /**
    * A context that is already a wrapper, or whose resources are already compat resources, is
    * returned unchanged. Otherwise, on SDK 21 and above it is wrapped only if CompatThemeResources
    * is supported, and below 21 it is always wrapped; a plain activity on SDK 19 is therefore
    * wrapped.
    */
   public static Context wrap(Context context) {
      boolean shouldWrap = context instanceof TintContextWrapper;
      if(!shouldWrap && !(context.getResources() instanceof CompatResources) && !(context.getResources() instanceof CompatThemeResources)) {
         if(Build.VERSION.SDK_INT >= 21) {
            shouldWrap = CompatThemeResources.isSupported();
         } else {
            shouldWrap = true;
         }
      } else {
         shouldWrap = false;
      }

      if(!shouldWrap) {
         return context;
      } else {
         Object lock = cacheLock;
         synchronized(lock) {
            // On first use there is nothing to search, so a new wrapper is created directly.
            if(sCache == null) {
               sCache = new ArrayList<>();
            } else {
               int index;
               // Walks backwards so that remove(index) shifts only entries that have already been
               // visited.
               for(index = sCache.size() - 1; index >= 0; --index) {
                  WeakReference<TintContextWrapper> reference = sCache.get(index);
                  if(reference == null || reference.get() == null) {
                     sCache.remove(index);
                  }
               }

               // Base contexts are matched by identity, so repeated wraps of the same context
               // return the same live wrapper.
               for(index = sCache.size() - 1; index >= 0; --index) {
                  WeakReference<TintContextWrapper> reference = sCache.get(index);
                  TintContextWrapper wrapper;
                  if(reference != null) {
                     wrapper = reference.get();
                  } else {
                     wrapper = null;
                  }

                  if(wrapper != null && wrapper.getBaseContext() == context) {
                     return wrapper;
                  }
               }
            }

            TintContextWrapper wrapper = new TintContextWrapper(context);
            // The cache holds the wrapper only weakly; callers must keep their own reference to
            // it.
            sCache.add(new WeakReference<>(wrapper));
            return wrapper;
         }
      }
   }

   public AssetManager getAssets() {
      return this.tintResources.getAssets();
   }

   public Resources getResources() {
      return this.tintResources;
   }

   public Resources.Theme getTheme() {
      return this.tintTheme == null?super.getTheme():this.tintTheme;
   }

   /**
    * With an owned theme, the style is applied with force set to true, so its values override
    * existing ones; otherwise the base behaviour is used.
    */
   public void setTheme(int resid) {
      if(this.tintTheme == null) {
         super.setTheme(resid);
      } else {
         this.tintTheme.applyStyle(resid, true);
      }

   }
}
