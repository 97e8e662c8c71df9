/*
 * Runs downloads on a pool of worker threads, driven by start intents whose action selects
 * enqueue, pause, resume, delete, resume of interrupted downloads, or cancel by tag.
 * activeDownloads holds the items in flight and is changed on the UI thread. Each DownloadTask
 * reports back through the Listener callbacks, which write progress to DownloadDatabase and
 * broadcast a PuffinDownloadServiceUpdate intent on the worker thread, then hop to the UI thread
 * for notifications and list changes. foregroundId and the notifications map track which
 * notification holds the service in the foreground. After each command and each finished download,
 * the service stops itself if no download remains listed.
 */
package com.fenvoro.puffindownloadmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.fenvoro.lemonade.BrowserClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.chromium.base.ThreadUtils;

import unnamed.DownloadDatabase;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.LogUtil;
import unnamed.MapCollection;
import unnamed.ObjectMap;
import unnamed.KeyIndexCache;
import unnamed.TransferState;

public class PuffinDownloadService extends Service
		implements DownloadTask.Listener {
	public static final String LOGTAG =
			PuffinDownloadService.class.getCanonicalName();

	static {
		// Loads the native library named puffin when the class is first loaded, before any
		// instance exists.
		System.loadLibrary("puffin");
	}

	/**
	 * Created in onCreate and closed in onDestroy; the callbacks use it from worker threads.
	 */
	public DownloadDatabase database;
	/**
	 * At most four downloads transfer at once; further tasks wait in the executor's queue.
	 */
	public final ExecutorService executor =
			Executors.newFixedThreadPool(4);
	/**
	 * Every method here that adds to or removes from this list first asserts that it runs on the
	 * UI thread.
	 */
	public final ArrayList<DownloadItem> activeDownloads = new ArrayList<>();

	@Override
	public IBinder onBind(Intent intent) {
		// The binder exposes no methods; clients drive the service through start intents instead.
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		database = new DownloadDatabase(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		// shutdown lets queued tasks finish but accepts no new ones, and the database is closed
		// after it.
		executor.shutdown();
		database.close();
		super.onDestroy();
	}

	/**
	 * Stores the identifier of the running notification used for holding the
	 * service in the foreground
	 */
	public Integer foregroundId;
	/**
	 * Maps a download id to a weak reference to its notification, so a notification that is no
	 * longer reachable can be dropped by updateForegroundNotification.
	 */
	public final ObjectMap<Integer, WeakReference<Notification>> notifications =
			new ObjectMap<>();
	/**
	 * Releases the current foreground entry, then walks the map in iteration order and promotes
	 * the first entry whose notification is still reachable. Cleared entries passed over on the
	 * way are removed. For example, with {5: cleared, 7: live}, entry 5 is dropped and 7 becomes
	 * the foreground.
	 */
	public final void updateForegroundNotification() {
		ThreadUtils.assertOnUiThread();
		clearForeground();
		if (notifications.isEmpty()) {
			return;
		}
		ArrayList<Integer> toCleanUp = new ArrayList<>();
		Integer id = null;
		Notification notification = null;
		MapCollection<Integer, WeakReference<Notification>> collection =
				notifications.getCollection();
		// The entry-set view is created lazily, cached on the collection and reused by later
		// calls.
		if (collection.entrySetView == null) {
			collection.entrySetView = collection.new EntrySet();
		}
		Iterator iterator = collection.entrySetView.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, WeakReference<Notification>> entry =
					(Map.Entry<Integer, WeakReference<Notification>>) iterator.next();
			if (entry.getValue().get() != null) {
				id = entry.getKey();
				notification = entry.getValue().get();
				break;
			}
			toCleanUp.add(entry.getKey());
		}
		// Removal happens after the walk, so the map is not changed while it is being iterated.
		for (int entryId : toCleanUp) {
			notifications.remove(entryId);
		}
		if (id != null && notification != null) {
			startForeground(KeyIndexCache.get("Download", id), notification);
			foregroundId = id;
		}
	}

	public final void cancelForegroundNotification() {
		// Acts only when the placeholder id -10 from resumeInterruptedDownload holds the
		// foreground. It cancels that notification so a real download can take over.
		if (foregroundId != null && foregroundId == -10) {
			clearForeground();
			((NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(KeyIndexCache.get("Download", -10));
		}
	}

	public final void clearForeground() {
		ThreadUtils.assertOnUiThread();
		if (foregroundId == null) {
			return;
		}
		// The released entry is removed so updateForegroundNotification does not pick it again.
		if (notifications.containsKey(foregroundId)) {
			notifications.remove(foregroundId);
		}
		// Both branches leave the service's notification showing while the service drops out of
		// the foreground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			stopForeground(STOP_FOREGROUND_DETACH);
		} else {
			stopForeground(false);
		}
		foregroundId = null;
	}

	public final void stopIfIdle() {
		ThreadUtils.assertOnUiThread();
		// An empty list means no download is in flight, so the foreground is released and the
		// service stops.
		if (activeDownloads.size() == 0) {
			clearForeground();
			stopSelf();
		}
	}

	/**
	 * Linear search by id; returns null when the id is not listed.
	 */
	public final DownloadItem findDownload(long downloadId) {
		for (DownloadItem download : activeDownloads) {
			if (download.id == downloadId) {
				return download;
			}
		}
		return null;
	}

	public final void startForegroundNotification(int downloadId,
			Notification notification) {
		ThreadUtils.assertOnUiThread();
		// The first caller keeps the foreground. Later calls return without recording their
		// notification, until clearForeground resets foregroundId.
		if (foregroundId != null) {
			return;
		}
		startForeground(KeyIndexCache.get("Download", downloadId),
				notification);
		notifications.put(downloadId, new WeakReference<>(notification));
		foregroundId = downloadId;
	}

	public final void broadcastState(DownloadItem item, long currentSize, long totalSize,
			TransferState state) {
		final Intent update = new Intent("PuffinDownloadServiceUpdate");
		update.putExtra("eventName", "didUpdate");
		update.putExtra("downloadId", item.id);
		update.putExtra("currentSize", currentSize);
		update.putExtra("totalSize", totalSize);
		// The state is sent as its ordinal, so receivers depend on the TransferState declaration
		// order.
		update.putExtra("state", state.ordinal());
		getApplicationContext().sendBroadcast(update);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as after a sticky restart, skips all actions including stopIfIdle.
		if (intent != null) {
			String action = intent.getAction();
			// Both extras are required, so the -1 default is not used. The item is listed before
			// its task runs, so removeDownload later finds it in the list.
			if (action.equals("enqueueDownloadRequest") &&
					intent.hasExtra("id") &&
					intent.hasExtra("request")) {
				ThreadUtils.assertOnUiThread();
				DownloadItem download =
						new DownloadItem(intent.getLongExtra("id", -1),
								intent.getParcelableExtra("request"));
				DownloadTask workerThread = new DownloadTask(getApplicationContext(),
						download, this, 1000);
				activeDownloads.add(download);
				executor.execute(workerThread);
			} else if (action.equals("pauseDownloadRequest") &&
					intent.hasExtra("id")) {
				ThreadUtils.assertOnUiThread();
				// The foreground moves to another live notification before the stop. The item
				// stays in activeDownloads, so a later resume can find it by id.
				DownloadItem download = findDownload(
						intent.getLongExtra("id", -1));
				if (download != null) {
					updateForegroundNotification();
					download.stop();
					// Posting queues the cancel behind any UI-thread work the worker has already
					// posted, such as a progress notification.
					ThreadUtils.postOnUiThread(
							() -> ((NotificationManager) getApplicationContext()
									.getSystemService(Context.NOTIFICATION_SERVICE))
									.cancel(KeyIndexCache.get("Download",
											(int) download.id)));
				}
			} else if (action.equals("resumeDownloadRequest") &&
					intent.hasExtra("id")) {
				ThreadUtils.assertOnUiThread();
				DownloadItem download = findDownload(
						intent.getLongExtra("id", -1));
				if (download != null) {
					// Reset before a fresh task takes the same item, which is still listed.
					download.stopped = false;
					DownloadTask workerThread = new DownloadTask(getApplicationContext(),
							download, this, 1000);
					executor.execute(workerThread);
				}
			} else if (action.equals("deleteDownloadRequest") &&
					intent.hasExtra("id")) {
				ThreadUtils.assertOnUiThread();
				// Deleting stops the transfer, unlists the item and removes its database row, then
				// moves the foreground and cancels the download's notification.
				long downloadId = intent.getLongExtra("id", -1);
				DownloadItem download = findDownload(downloadId);
				if (download != null) {
					download.stop();
					activeDownloads.remove(download);
					database.deleteDownload(downloadId);
					updateForegroundNotification();
					ThreadUtils.postOnUiThread(
							() -> ((NotificationManager) getApplicationContext()
									.getSystemService(Context.NOTIFICATION_SERVICE))
									.cancel(KeyIndexCache.get("Download",
											(int) download.id)));
				}
			} else if (action.equals("resumeInterruptedDownload")) {
				ThreadUtils.assertOnUiThread();
				boolean hasResumedDownloads = false;
				Context context = getApplicationContext();
				// The placeholder id -10 holds the service in the foreground while stale downloads
				// are restored. Rows with no request are deleted, and ids already active are
				// skipped.
				startForegroundNotification(-10,
						DownloadNotifier.getForegroundNotification(context));
				Collection<DownloadItem> staleDownloads =
						database.getStaleDownloads();
				for (DownloadItem item : staleDownloads) {
					if (item.request == null) {
						database.deleteDownload(item.id);
						continue;
					}
					if (findDownload(item.id) != null) {
						// If a download for this item is already in progress,
						// skip resuming that item
						continue;
					}
					final Intent update = new Intent("PuffinDownloadServiceUpdate");
					update.putExtra("eventName", "willResumeInterrupted");
					update.putExtra("downloadId", item.id);
					update.putExtra("request", item.request);
					getApplicationContext().sendBroadcast(update);
					hasResumedDownloads = true;
					Uri proxyUrl = null;
					BrowserClient browserClient = BrowserClient.sInstance;
					if (browserClient != null) {
						// Asks the browser's notification bridge for a proxy URL for the page. The
						// bridge is skipped when no BrowserClient instance exists.
						String proxyUrlString = browserClient.getNotificationBridge().fetch(
								browserClient.getAppBuildInfo(),
								browserClient.getAppStatus(),
								item.request.webpageDownloadUri.toString());
						LogUtil.concat("proxyUrl: ", proxyUrlString);
						// An empty answer counts as no proxy. For example, "" gives null, and the
						// request then falls back to webpageDownloadUri.
						proxyUrl = (!proxyUrlString.isEmpty() ?
								Uri.parse(proxyUrlString) : null);
					}
					if (proxyUrl == null) {
						proxyUrl = item.request.webpageDownloadUri;
					}
					// The new request gets a copy of the stored headers and has incognito forced
					// to false. The proxy URL, when present, replaces the source URI.
					Map<String, String> headers = new ObjectMap<>();
					for (Map.Entry<String, String> entry : item.request.headers.entrySet()) {
						headers.put(entry.getKey(), entry.getValue());
					}
					PuffinDownloadRequest request = new PuffinDownloadRequest(
							proxyUrl, item.request.destinationUri,
							item.request.webpageDownloadUri,
							item.request.mimeType, item.request.title,
							item.request.showNotification,
							headers, false,
							item.request.tag, null);
					DownloadItem download = new DownloadItem(
							item.id, request);
					// The saved start, size, etag and start time are carried over to the new item
					// so the task can pick up from the stored position.
					download.start = item.start;
					download.size = item.size;
					download.etag = item.etag;
					download.startTime = item.startTime;
					DownloadTask workerThread = new DownloadTask(context,
							download, this, 1000);
					activeDownloads.add(download);
					executor.execute(workerThread);
				}
				// When nothing was resumed, stopIfIdle releases the placeholder foreground and
				// stops the service if the list is empty.
				if (!hasResumedDownloads) {
					stopIfIdle();
				}
			} else if (action.equals("cancelResumableDownloadRequest") &&
					intent.hasExtra("tag")) {
				ThreadUtils.assertOnUiThread();
				String tag = intent.getStringExtra("tag");
				// Null or empty tags are ignored. Only database rows are touched, never
				// activeDownloads.
				if (tag != null && !tag.isEmpty()) {
					SQLiteDatabase db = database.getWritableDatabase();
					Collection<DownloadItem> items =
							database.queryDownloads(db, null, null);
					for (DownloadItem item : items) {
						if (item.request != null &&
								item.request.tag != null &&
								item.request.tag.equals(tag)) {
							// Only the first row whose request tag matches is deleted, because the
							// loop breaks after it.
							db.delete("downloads",
									"_id = ?",
									new String[]{String.valueOf(item.id)});
							break;
						}
					}
				}
			}
			// Every recognized action reaches this check. A paused download is still listed, so
			// pausing the only download keeps the service running.
			stopIfIdle();
		}
		// START_STICKY lets the system restart the service with a null intent.
		return START_STICKY;
	}

  public final void removeDownload(DownloadItem item, boolean keep) {
		ThreadUtils.assertOnUiThread();
		// willRemove is broadcast before the item is unlisted. keep decides whether the database
		// row survives: failed downloads keep theirs, and completed ones lose it.
		final Intent update = new Intent("PuffinDownloadServiceUpdate");
		update.putExtra("eventName", "willRemove");
		update.putExtra("downloadId", item.id);
		getApplicationContext().sendBroadcast(update);
		activeDownloads.remove(item);
		if (!keep) {
			database.deleteDownload(item.id);
		}
  }

	@Override
	public void onDownloadComplete(DownloadItem item, long currentSize, long totalSize) {
		// Callbacks arrive on the worker thread: the broadcast happens there, and list and
		// notification work is posted to the UI thread.
		broadcastState(item, currentSize, totalSize, TransferState.COMPLETE);
		ThreadUtils.runOnUiThread(() -> {
			removeDownload(item, false);
			if (item.request.showNotification) {
				Context context = getApplicationContext();
				DownloadNotifier.notifyComplete(context, (int) item.id,
						new File(item.request.destinationUri.getPath()), item.request.incognito,
						System.currentTimeMillis());
				// After the completion notice is posted, the foreground moves to another live
				// notification, if there is one.
				updateForegroundNotification();
			}
			stopIfIdle();
		});
	}

	@Override
	public void onDownloadFailed(DownloadItem item, long currentSize, long totalSize,
			Throwable t) {
		broadcastState(item, currentSize, totalSize, TransferState.FAILED);
		ThreadUtils.runOnUiThread(() -> {
			removeDownload(item, true);
			if (item.request.showNotification) {
				// A placeholder foreground from resumeInterruptedDownload is cancelled before the
				// status notification is posted.
				cancelForegroundNotification();
				Context context = getApplicationContext();
				DownloadNotifier.notifyStatus(context, (int) item.id,
						2, null, null,
						new File(item.request.destinationUri.getPath()),
						item.request.incognito, System.currentTimeMillis());
				updateForegroundNotification();
			}
			stopIfIdle();
		});
	}

	@Override
	public void onDownloadStarted(DownloadItem item, long currentSize, long totalSize,
			String etag) {
		// The database is written from the worker thread. etag is stored only at start,
		// and progress updates pass null for it.
		database.updateDownload(item.id, currentSize, totalSize, etag);
		broadcastState(item, currentSize, totalSize, TransferState.START);
		ThreadUtils.runOnUiThread(() -> {
			if (item.request.showNotification) {
				// Clearing the placeholder lets startForegroundNotification below take the
				// foreground for this download. If another download already holds it, this one's
				// notification is not made the foreground.
				cancelForegroundNotification();
				Context context = getApplicationContext();
				// The start notice uses the request's source URI, 0 percent and the current time.
				// Progress notices use webpageDownloadUri and item.startTime instead.
				Notification notification = DownloadNotifier.notifyProgress(context,
						(int) item.id, item.request.uri,
						0,
						new File(item.request.destinationUri.getPath()),
						item.request.incognito, System.currentTimeMillis());
				startForegroundNotification((int) item.id, notification);
			}
		});
	}

	@Override
	public void onDownloadProgress(DownloadItem item, long currentSize, long totalSize) {
		// Computed in doubles and truncated. For example, 250 of 1000 gives 25, 999 of 1000 gives
		// 99, and a total of 0 or less gives 0.
		int percentComplete = (totalSize > 0) ?
				(int) ((double) currentSize / (double) totalSize * 100.0) :
				0;
		database.updateDownload(item.id, currentSize, totalSize, null);
		broadcastState(item, currentSize, totalSize, TransferState.IN_PROGRESS);
		ThreadUtils.runOnUiThread(() -> {
			if (item.request.showNotification) {
				Context context = getApplicationContext();
				Notification notification = DownloadNotifier.notifyProgress(context,
						(int) item.id, item.request.webpageDownloadUri,
						percentComplete,
						new File(item.request.destinationUri.getPath()), item.request.incognito,
						item.startTime);
				// Returns at once while any id, including this one, already holds the foreground.
				startForegroundNotification((int) item.id, notification);
			}
		});
	}
}
