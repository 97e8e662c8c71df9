/*
 * Wraps a resource so that closing it also releases a disk cache entry. close quietly closes each
 * of the entry's resources in order, then closes the wrapped delegate last.
 */
package unnamed;

public class ClosingDelegate extends ForwardingResource {
   public final DiskCache.Entry cacheEntry;

   public ClosingDelegate(ResponseCache.Editor editor, Resource resource, DiskCache.Entry entry) {
      super(resource);
      cacheEntry = entry;
   }

   @Override
   public void close() {
      Resource[] resources = cacheEntry.resources;
      int count = resources.length;

      for(int i = 0; i < count; ++i) {
         ByteUtil.closeQuietly(resources[i]);
      }

      delegate.close();
   }
}
