/*
 * Immutable record of a transfer's state, name, progress and current and total size. The
 * constructor takes many more download details but keeps only these five.
 */
package unnamed;

@SuppressWarnings("unused")
public class DownloadEvent {
	public final TransferState state;
	public final String name;
	public final int progress;
	public final long currentSize;
	public final long totalSize;

	public DownloadEvent(TransferState state, String name, int progress,
			long currentSize, long totalSize, String puid,
			String digest, String type, String sharedLink,
			String sessionToken, String key, String iv, String hash,
			String extra, boolean sharedFile) {
		this.state = state;
		this.name = name;
		this.progress = progress;
		this.currentSize = currentSize;
		this.totalSize = totalSize;
	}
}
