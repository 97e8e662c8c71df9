/*
 * Wraps a cache write sink so that closing it finishes the cache request exactly once. The first
 * close marks the request done, counts a successful write, closes the underlying sink and commits
 * the editor.
 */
package unnamed;

public class CommitOnCloseWriter extends DelegatingSink {
    public final Cache.CacheRequest owner;
    public final DiskCache.Editor commitTarget;

    public CommitOnCloseWriter(Cache.CacheRequest request, DataSink sink, Cache cache, DiskCache.Editor editor) {
        super(sink);
        this.owner = request;
        this.commitTarget = editor;
    }

    @Override
    public void close() {
        // Locking on the owning cache makes the done check-and-set atomic, so a second close
        // returns without closing or committing again.
        synchronized (this.owner.this$0) {
            if (this.owner.done) {
                return;
            }
            this.owner.done = true;
            this.owner.this$0.writeSuccessCount++;
        }
        delegate.close();
        this.commitTarget.commit();
    }
}
