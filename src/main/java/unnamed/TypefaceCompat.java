/*
 * Creates typefaces from font resources through a version-specific implementation chosen once in
 * the static initializer. Each non-null result is cached in a cache built with size 16, keyed by
 * package name, resource id and style. Font family resources go through FontsContract.fetchFont,
 * while font files go to the chosen IMPL and report to the optional callback directly.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

public class TypefaceCompat {
   public static TypefaceCompatBaseImpl IMPL;
   public static final BoundedCache<String, Typeface> SYSTEM_TYPEFACE_CACHE;

   static {
      // Picks the newest implementation the SDK supports. On 24 and 25, the API 24 one needs
      // addFontWeightStyleMethod to be non-null; otherwise break selectImpl is skipped and the API
      // 21 check runs.
      if(Build.VERSION.SDK_INT >= 28) {
         IMPL = new TypefaceCompatApi28Impl();
      } else if(Build.VERSION.SDK_INT >= 26) {
         IMPL = new TypefaceCompatApi26Impl();
      } else {
         selectImpl: {
            if(Build.VERSION.SDK_INT >= 24) {
               if(TypefaceCompatApi24Impl.addFontWeightStyleMethod == null) {
                  Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
               }

               byte usable;
               if(TypefaceCompatApi24Impl.addFontWeightStyleMethod != null) {
                  usable = 1;
               } else {
                  usable = 0;
               }

               if(usable != 0) {
                  IMPL = new TypefaceCompatApi24Impl();
                  break selectImpl;
               }
            }

            if(Build.VERSION.SDK_INT >= 21) {
               IMPL = new TypefaceCompatApi21Impl();
            } else {
               IMPL = new TypefaceCompatBaseImpl();
            }
         }
      }

      // The cache is built in the same initializer, so it and IMPL both exist before any static
      // method can run.
      SYSTEM_TYPEFACE_CACHE = new BoundedCache<>(16);
   }

   public static Typeface createFromFontInfo(Context context, FontInfo fontInfo, Resources resources, int resId, int style, FontResultCallback callback, Handler handler, boolean isRequestFromLayoutInflator) {
      Typeface typeface;
      if(fontInfo instanceof FontFamilyResource) {
         FontFamilyResource familyResource = (FontFamilyResource)fontInfo;
         boolean isBlocking;
         int timeout;
         // From layout inflation, blocking follows fetchMode 0 and the resource's timeout applies.
         // From other callers, the fetch blocks only when no callback is given and passes -1.
         if(isRequestFromLayoutInflator) {
            if(familyResource.fetchMode == 0) {
               isBlocking = true;
            } else {
               isBlocking = false;
            }

            timeout = familyResource.timeoutMs;
         } else {
            if(callback == null) {
               isBlocking = true;
            } else {
               isBlocking = false;
            }

            timeout = -1;
         }

         typeface = FontsContract.fetchFont(context, familyResource.fonts, callback, handler, isBlocking, timeout, style);
      } else {
         typeface = IMPL.createFromFontFileResource(context, (FontFileResourceEntry)fontInfo, resources, style);
         // Font files report to the callback here, with -3 for a null typeface; the fetch path
         // leaves the callback to fetchFont.
         if(callback != null) {
            if(typeface != null) {
               callback.onResult(typeface, handler);
            } else {
               callback.onResult(-3, handler);
            }
         }
      }

      // Null results are never cached.
      if(typeface != null) {
         SYSTEM_TYPEFACE_CACHE.put(createCacheKey(resources, resId, style), typeface);
      }

      return typeface;
   }

   public static Typeface createFromResourceFile(Context context, Resources resources, int resId, String path, int style) {
      Typeface typeface = IMPL.createFromResourceFile(context, resources, resId, path, style);
      if(typeface != null) {
         String key = createCacheKey(resources, resId, style);
         SYSTEM_TYPEFACE_CACHE.put(key, typeface);
      }

      return typeface;
   }

   public static String createCacheKey(Resources resources, int resId, int style) {
      // For example, resource id 7 in package app with style 1 gives the key app-7-1.
      return resources.getResourcePackageName(resId) + "-" + resId + "-" + style;
   }
}
