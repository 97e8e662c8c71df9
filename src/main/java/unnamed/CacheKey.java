/*
 * Pairs a key object with its owner for hash-based lookups, plus a volatile valid flag that starts
 * true and is visible across threads.
 */
package unnamed;

public final class CacheKey {
   public final Object key;
   public final CacheOwner owner;
   public volatile boolean valid;

   public CacheKey(Object key, CacheOwner owner) {
      this.key = key;
      this.owner = owner;
      this.valid = true;
   }

   @Override
   public boolean equals(Object other) {
      boolean isCacheKey = other instanceof CacheKey;
      boolean result = false;
      if(isCacheKey) {
         CacheKey that = (CacheKey)other;
         // Keys match only when they hold the very same key object (==) and owners that are equal
         // by equals.
         if(this.key == that.key && this.owner.equals(that.owner)) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // A null key or ownerId makes this throw NullPointerException.
      return this.key.hashCode() + this.owner.ownerId.hashCode();
   }
}
