/*
 * Publishes a web page's media playback to Android as a media session and a media-style
 * notification, and routes the notification's buttons back to the player. Callers fill in the
 * shared MediaState and the active flag, then call updateMediaSession and updateNotification,
 * which build, refresh or tear down the session and notification from that state. The notification
 * needs a running NotificationService, so the first post starts the service and returns. The
 * service's start command then calls attachService, which posts it again. Button taps come back to
 * the same service as intent actions and pass through dispatchAction to performAction, which
 * either forwards the action to the listener or first shows WarningActivity for a data warning.
 */
package com.fenvoro.lemonade.mediasession;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.ServiceCompat;
import android.support.v4.media.app.NotificationCompat.MediaStyle;
import android.util.SparseArray;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;

import unnamed.ActionHandler;
import unnamed.AudioNoisyReceiver;
import unnamed.ConnectivityReceiver;
import unnamed.ContextServiceHelper;
import unnamed.DataWarningCancelListener;
import unnamed.DialogDismissListener;
import unnamed.DialogNegativeListener;
import unnamed.DialogPositiveListener;
import unnamed.DrawableIds2;
import unnamed.KeyIndexCache;
import unnamed.MediaSessionCallback;
import unnamed.MediaState;
import unnamed.NotificationBuilder;

public class MediaSessionManager {
    
    /**
     * Overwritten by each constructor call, so it refers to the most recent manager; the service
     * and the warning activity are created by the system and reach the manager only through this
     * field.
     */
    public static MediaSessionManager sInstance = null;
    
    public ActionListener listener;
    /**
     * Both update methods and performAction only read this object, so whoever changes it must call
     * the update methods afterwards for the session and notification to follow.
     */
    public MediaState state;
    /**
     * Decoded on first need and then reused; it is only used before Android N, when there is no
     * album art or the tab is incognito.
     */
    public Bitmap placeholderIcon;
    /**
     * Together with state.hasMedia, this decides whether the session and notification exist at
     * all; when either is false, both update methods tear them down.
     */
    public boolean active;
    /**
     * performAction compares these two, and WarningActivity copies initialWifi into currentWifi
     * once the user agrees, so the warning is not shown again until currentWifi is changed.
     */
    public int initialWifi = 0;
    public int currentWifi = 0;
    /** How many times playback went from not playing to playing (the browser client counts). */
    public int playCount;
    
    /**
     * Created lazily by updateMediaSession and released there when there is no media or the
     * manager is inactive; null means no session exists.
     */
    public MediaSessionCompat mediaSession;
    /**
     * A single instance, so every newly created session gets the same callback bound to this
     * manager.
     */
    public final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCallback(this);
    public Context mContext;
    /**
     * Set by attachService and cleared by onServiceDestroyed; null means updateNotification must
     * start the service before it can post anything.
     */
    public NotificationService notificationService;
    
    // Action codes: 0 play, 1 pause, 2 seek backward, 3 seek forward, 4 previous track, 5 next track
    public SparseArray<NotificationAction> actionInfos = new SparseArray<>();
    
    static {
        MediaSessionManager.class.getCanonicalName();
    }
    
    public static final class NotificationService extends Service {
        
        /**
         * Set in onCreate from LemonUtilities.usingWiFi(); the static accessors below let other
         * classes read and change it.
         */
        public int wifiState;
        public BroadcastReceiver audioNoisyReceiver = new AudioNoisyReceiver(this);
        public BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
        
        public static int getWifiState(NotificationService service) {
            return service.wifiState;
        }
        
        /**
         * Returns the value just stored so that a caller can assign and use it in one expression.
         */
        public static int setWifiState(NotificationService service, int wifiState) {
            service.wifiState = wifiState;
            return wifiState;
        }
        
        @Override
        public void onCreate() {
            super.onCreate();
            // Both receivers are registered here and unregistered in onDestroy, so the two lists
            // must stay matched.
            IntentFilter audioNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            this.registerReceiver(this.audioNoisyReceiver, audioNoisyFilter);
            IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            this.registerReceiver(this.connectivityReceiver, connectivityFilter);
            wifiState = LemonUtilities.usingWiFi();
        }
        
        @Override
        public void onDestroy() {
            // Receivers are unregistered before the manager is told, so no broadcast reaches this
            // service after it starts tearing down.
            this.unregisterReceiver(this.connectivityReceiver);
            this.unregisterReceiver(this.audioNoisyReceiver);
            if (MediaSessionManager.sInstance == null) {
                return;
            }
            MediaSessionManager.onServiceDestroyed(MediaSessionManager.sInstance);
            super.onDestroy();
        }
        
        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; the service is only started by intents.
            return null;
        }
        
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // An intent with no action is the start request from updateNotification and attaches
            // this service to the manager. Any other action is a notification button, such as the
            // string built by createActionIntent, and is dispatched to performAction.
            if ((MediaSessionManager.sInstance != null) && (intent != null)) {
                String action = intent.getAction();
                if (action == null) {
                    MediaSessionManager.attachService(MediaSessionManager.sInstance, this);
                } else {
                    MediaSessionManager.dispatchActionStatic(MediaSessionManager.sInstance, action);
                }
            }
            // The system will not restart the service with a null intent after killing it; the
            // manager starts it again when it next needs a notification.
            return Service.START_NOT_STICKY;
        }
    }
    
    /**
     * Registers the icon, label and intent action for all six action codes, so every code that
     * updateNotification may render has an entry in actionInfos.
     */
    public MediaSessionManager(Context context, ActionListener listener) {
        actionInfos.put(0,
            new NotificationAction(DrawableIds2.ic_play_arrow_white_36dp, "Play", "NotificationAction.PLAY"));
        actionInfos.put(1,
            new NotificationAction(DrawableIds2.ic_pause_white_36dp, "Pause", "NotificationAction.PAUSE"));
        actionInfos.put(4,
            new NotificationAction(DrawableIds2.ic_skip_previous_white_36dp, "Previous track", "NotificationAction.PREVIOUS_TRACK"));
        actionInfos.put(5,
            new NotificationAction(DrawableIds2.ic_skip_next_white_36dp, "Next track", "NotificationAction.NEXT_TRACK"));
        actionInfos.put(3,
            new NotificationAction(DrawableIds2.ic_fast_forward_white_36dp, "Seek forward", "NotificationAction.SEEK_FORWARD"));
        actionInfos.put(2,
            new NotificationAction(DrawableIds2.ic_fast_rewind_white_36dp, "Seek backward", "NotificationAction.SEEK_BACKWARD"));
        
        MediaSessionManager.sInstance = this;
        this.mContext = context;
        this.listener = listener;
        this.state = new MediaState();
    }
    
    public static void invokeAction(MediaSessionManager manager, int action) {
        manager.performAction(action);
    }
    
    /**
     * Returns the value just stored, like the service's wifi setter.
     */
    public static int setCurrentWifi(MediaSessionManager manager, int currentWifi) {
        manager.currentWifi = currentWifi;
        return currentWifi;
    }
    
    public static MediaState getState(MediaSessionManager manager) {
        return manager.state;
    }
    
    /**
     * Runs an action only if the current MediaState offers it. Pause (1) always runs at once. Any
     * other action runs at once unless usingWiFi() does not return 1 and currentWifi differs from
     * initialWifi; in that case WarningActivity is opened with the action code and reruns it if
     * the user agrees. The listener is marked running while it handles the action, then set to the
     * real result of isRunning.
     */
    public final void performAction(final int action) {
        if (!state.actions.contains(action)) {
            return;
        }
        // Ask the user first when acting on mobile data without a confirmation
        if ((action != 1) && (LemonUtilities.usingWiFi() != 1) && (this.currentWifi != this.initialWifi)) {
            // Closes the notification shade so the warning dialog is not hidden behind it.
            mContext.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            Intent intentToStart = new Intent(mContext, WarningActivity.class);
            intentToStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read back by WarningActivity.onCreate, where -1 means no action was passed.
            intentToStart.putExtra("action", action);
            mContext.startActivity(intentToStart);
        } else {
            ((ActionHandler) listener).setRunning(true);
            ((ActionHandler) listener).handleAction(action);
            ((ActionHandler) listener).setRunning(isRunning());
        }
    }
    
    /**
     * True only when the manager is active, media is present and it is playing.
     */
    public final boolean isRunning() {
        return active && state.hasMedia && state.playing;
    }
    
    /**
     * Each button gets an intent to NotificationService carrying its action string. Intents differ
     * only in action, and that difference is enough for the system to keep separate pending
     * intents. FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the same action.
     */
    public final PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(mContext, NotificationService.class).setAction(action);
        return PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
    
    /**
     * Keeps the media session matched to state: it releases the session when there is no media or
     * the manager is inactive, otherwise it creates one if needed and pushes fresh metadata and
     * playback state.
     */
    public final void updateMediaSession() {
        if (!state.hasMedia || !active) {
            if (mediaSession != null) {
                // The callback is detached before release so that no transport control reaches
                // this manager through the old session.
                mediaSession.setCallback(null);
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
            return;
        }
        
        if (mediaSession == null) {
            this.mediaSession = new MediaSessionCompat(mContext, "Media Session");
            this.mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            this.mediaSession.setCallback(mediaSessionCallback);
            try {
                this.mediaSession.setActive(true);
            } catch (NullPointerException e) {
                // Retry with transport controls only
                this.mediaSession.setActive(false);
                this.mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                this.mediaSession.setActive(true);
            }
        }
    
        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
        // In incognito mode the metadata is left empty, so no title, artist, album or art from the
        // page reaches the system.
        if (!state.incognito) {
            metadata.putString(MediaMetadataCompat.METADATA_KEY_TITLE, state.title);
            if (!state.artist.isEmpty()) {
                metadata.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, state.artist);
            }
            if (!state.album.isEmpty()) {
                metadata.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, state.album);
            }
            Bitmap art = state.albumArt;
            if (art != null) {
                metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art);
            }
        }
        mediaSession.setMetadata(metadata.build());
        
        // Play and pause are always offered, whatever state.actions holds; codes 0 and 1 map to 0
        // in the switch below and add nothing.
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
        
        // For example, state.actions {0, 1, 5} gives PLAY | PAUSE | SKIP_TO_NEXT; an unknown code
        // adds 0 and has no effect.
        for (int action : this.state.actions) {
            long actionCode = 0L;
            switch (action) {
                case 2:
                    actionCode = PlaybackStateCompat.ACTION_REWIND;
                    break;
                case 3:
                    actionCode = PlaybackStateCompat.ACTION_FAST_FORWARD;
                    break;
                case 4:
                    actionCode = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
                    break;
                case 5:
                    actionCode = PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
                    break;
            }
            actions |= actionCode;
        }
        
        final int state = this.state.playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        final ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
        // Position -1 is the library's unknown-position value, so only the playing or paused state
        // and the allowed actions are reported.
        PlaybackStateCompat stateCompat = new PlaybackStateCompat.Builder().setState(state, -1L, 1.0F, SystemClock.elapsedRealtime())
            .setActions(actions).build();
        mediaSession.setPlaybackState(stateCompat);
        
        mediaSession.setActive(true);
    }
    
    /**
     * Keeps the notification matched to state and ties its foreground status to playback. When
     * there is no service yet, it only starts the service; the same method runs again through
     * attachService once the service is up.
     */
    public final void updateNotification() {
        if (!state.hasMedia || !active) {
            // The same id lookup is used for every cancel and post in this class, so this cancel
            // removes the notification posted below.
            int notificationId = KeyIndexCache.get("PuffinMediaSession", -7);
            NotificationManagerCompat.from(mContext).cancel(null, notificationId);
            if (notificationService != null) {
                try {
                    // A NullPointerException from stopForeground is caught, so stopSelf still
                    // runs.
                    ServiceCompat.stopForeground(notificationService, Service.STOP_FOREGROUND_REMOVE);
                } catch (NullPointerException e) {
                }
                notificationService.stopSelf();
            }
            return;
        }
        
        if (notificationService == null) {
            ContextServiceHelper.startService(mContext, new Intent(mContext, NotificationService.class));
            return;
        }
        
        final NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; the channel is created once with low
        // importance and reused afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel("PuffinMediaSession") == null) {
                manager.createNotificationChannel(
                    new NotificationChannel("PuffinMediaSession", "Media Session", NotificationManager.IMPORTANCE_LOW));
            }
        }
        NotificationBuilder builder = new NotificationBuilder(mContext, "PuffinMediaSession");
        
        // Incognito notifications show only generic text. From Android N the tab type goes in the
        // sub text; on older versions a fixed title is shown with the message as content text.
        if (this.state.incognito) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setContentTitle("A site is playing media");
                builder.subText = (NotificationBuilder.createText("Incognito tab"));
            } else {
                builder.setContentTitle("Puffin");
                builder.setContentText("A site is playing media");
            }
        } else {
            builder.setContentTitle(state.title);
            // The separator appears only when both parts are present: artist "A" and album "B"
            // give "A - B", while an empty artist with album "B" gives "B".
            String subtitle = state.artist + ((state.artist.isEmpty() || state.album.isEmpty()) ? "" : " - ") + state.album;
            // Before Android N an empty subtitle is replaced by the page URL; from N on the URL
            // always goes in the sub text.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) && subtitle.isEmpty()) {
                builder.setContentText(state.url);
            } else {
                builder.setContentText(subtitle);
                builder.subText = (NotificationBuilder.createText(state.url));
            }
        }
    
        if ((state.albumArt != null) && !state.incognito) {
            builder.setLargeIcon(state.albumArt);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (placeholderIcon == null) {
                placeholderIcon = BitmapFactory.decodeResource(mContext.getResources(), DrawableIds2.audio_playing_square);
            }
            builder.setLargeIcon(placeholderIcon);
        }
    
        // Buttons are added in this fixed order, and renderedActions records which ones were added
        // so that compact-view indices refer to positions in this list.
        final int[] actionOrder = {4, 2, 0, 1, 3, 5};
        final ArrayList<Integer> renderedActions = new ArrayList<>();
        for (final int action : actionOrder) {
            if (state.actions.contains(action)) {
                renderedActions.add(action);
                NotificationAction actionInfo = actionInfos.get(action);
                builder.addAction(new NotificationCompat.Action(
                    actionInfo.icon, actionInfo.description, createActionIntent(actionInfo.action)));
            }
        }
    
        final MediaStyle style = new MediaStyle();
        if (mediaSession != null) {
            style.setMediaSession(mediaSession.getSessionToken());
        }
    
        // The compact view holds at most three buttons. With all six actions, renderedActions is
        // [4, 2, 0, 1, 3, 5]; play sits at index 2, and since previous and next are both present
        // the result is {0, 2, 5}. With three or fewer actions, every button is shown in order.
        final int[] actionsInCompact;
        if (renderedActions.size() <= 3) {
            actionsInCompact = new int[renderedActions.size()];
            for (int i = 0; i < renderedActions.size(); i++) {
                actionsInCompact[i] = i;
            }
        } else {
            actionsInCompact = new int[3];
            if (renderedActions.contains(0)) {
                actionsInCompact[1] = renderedActions.indexOf(0);
            } else {
                actionsInCompact[1] = renderedActions.indexOf(1);
            }
            if (renderedActions.contains(4) && renderedActions.contains(5)) {
                actionsInCompact[0] = renderedActions.indexOf(4);
                actionsInCompact[2] = renderedActions.indexOf(5);
            } else {
                actionsInCompact[0] = renderedActions.indexOf(2);
                actionsInCompact[2] = renderedActions.indexOf(3);
            }
        }
        style.setShowActionsInCompactView(actionsInCompact);
        // Tapping the style's cancel button sends the CANCEL action, which dispatchAction treats
        // as pause and then stop.
        style.setCancelButtonIntent(createActionIntent("NotificationAction.CANCEL"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            style.setShowCancelButton(true);
        }
    
        builder.setStyle(style);
        builder.setShowWhen(false);
        // With setShowWhen(false) and a zero time, no timestamp is shown.
        builder.notification.when = 0L;
        builder.notification.icon = DrawableIds2.audio_playing;
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        builder.setOngoing(true);
        builder.setGroup("PuffinMediaSessionGroup");
        builder.setGroupSummary(true);
        // Called after setOngoing(true) with the playing flag, so a paused notification is meant
        // to lose the ongoing flag and be dismissable; swiping it away sends the SWIPE delete
        // intent.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, this.state.playing);
        builder.setVisibility(this.state.incognito
                             ? Notification.VISIBILITY_PRIVATE : Notification.VISIBILITY_PUBLIC);
        builder.notification.deleteIntent = createActionIntent("NotificationAction.SWIPE");
        Notification notification = builder.build();
    
        // While playing, the service stays in the foreground with this notification.
        if (this.state.playing) {
            this.notificationService.startForeground(KeyIndexCache.get("PuffinMediaSession", -7), notification);
        } else {
            // When paused on Android O and later, startForeground is still called first.
            // STOP_FOREGROUND_DETACH then drops foreground status but leaves the notification
            // shown, and notify reposts it under the same id as a normal notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.notificationService.startForeground(KeyIndexCache.get("PuffinMediaSession", -7), notification);
            }
            try {
                ServiceCompat.stopForeground(notificationService, Service.STOP_FOREGROUND_DETACH);
            } catch (NullPointerException e) {
            }
            manager.notify(KeyIndexCache.get("PuffinMediaSession", -7), notification);
        }
    }
    
    public static int getInitialWifi(MediaSessionManager manager) {
        return manager.initialWifi;
    }
    
    public static void dispatchActionStatic(final MediaSessionManager manager, String action) {
        manager.dispatchAction(action);
    }
    
    /**
     * Maps intent action strings back to action codes; strings it does not recognise are ignored.
     * Each code still goes through performAction's support and data checks.
     */
    public final void dispatchAction(String action) {
        if ("NotificationAction.PLAY".equals(action)) {
            performAction(0);
        } else if ("NotificationAction.PAUSE".equals(action)) {
            performAction(1);
        } else if ("NotificationAction.SEEK_BACKWARD".equals(action)) {
            performAction(2);
        } else if ("NotificationAction.SEEK_FORWARD".equals(action)) {
            performAction(3);
        } else if ("NotificationAction.PREVIOUS_TRACK".equals(action)) {
            performAction(4);
        } else if ("NotificationAction.NEXT_TRACK".equals(action)) {
            performAction(5);
        } else if ("NotificationAction.CANCEL".equals(action) || "NotificationAction.SWIPE".equals(action)) {
            performAction(1);
            ((ActionHandler) listener).stop();
        }
    }
    
    /**
     * The identity check means a repeated start command from the same service does not trigger a
     * repost; only a new or changed service does.
     */
    public static void attachService(MediaSessionManager manager, NotificationService service) {
        if (manager.notificationService != service) {
            manager.notificationService = service;
            manager.updateNotification();
        }
    }
    
    /**
     * The reference is cleared first, so any updateNotification call made during the pause sees no
     * service and starts a new one rather than using the destroyed one. Playback is paused and
     * stopped only if media was present.
     */
    public static void onServiceDestroyed(final MediaSessionManager manager) {
        if (manager.notificationService != null) {
            manager.notificationService = null;
            if (manager.state.hasMedia) {
                manager.performAction(1);
                ((ActionHandler) manager.listener).stop();
            }
        }
    }
    
    /**
     * Started by performAction with the pending action code; it asks about data charges and runs
     * the action only on a positive answer.
     */
    public static final class WarningActivity extends Activity {
        
        public AlertDialog dialog;
        /**
         * Stays -1 when the intent has no "action" extra.
         */
        public int pendingAction = -1;
        
        /**
         * Setting currentWifi to initialWifi before invoking the action makes performAction skip
         * the warning this time. For example, initial 0 and current 2 become 0 and 0, so the
         * action goes straight to the listener.
         */
        public final void handleChoice(boolean proceed) {
            if (proceed && (MediaSessionManager.sInstance != null)) {
                MediaSessionManager.sInstance.currentWifi = MediaSessionManager.sInstance.initialWifi;
                MediaSessionManager.invokeAction(MediaSessionManager.sInstance, this.pendingAction);
            }
            this.finish();
        }
    
        public static void onChoice(WarningActivity activity, boolean proceed) {
            activity.handleChoice(proceed);
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.pendingAction = this.getIntent().getIntExtra("action", -1);
            if (this.pendingAction == -1) {
                this.finish();
            }
            this.dialog = new AlertDialog.Builder(this).
                setTitle("Data usage warning").
                setMessage("Playing music with mobile data connection may incur additional charges. Continue?").
                setPositiveButton(android.R.string.yes, new DialogPositiveListener(this)).
                setNegativeButton(android.R.string.no, new DialogNegativeListener(this)).
                setOnCancelListener(new DataWarningCancelListener(this)).
                setOnDismissListener(new DialogDismissListener(this)).
                setIconAttribute(android.R.attr.alertDialogIcon).
                create();
            this.dialog.show();
        }
        
        @Override
        public void onPause() {
            // Leaving the screen dismisses the dialog and finishes the activity without calling
            // handleChoice here, so the pending action does not run through this path.
            super.onPause();
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            this.finish();
        }
    }
    
    /**
     * Holds a button's drawable id, its label, and the intent action string that dispatchAction
     * matches when the button is tapped.
     */
    private class NotificationAction {
        
        public int icon;
        public String description;
        public String action;
        
        public NotificationAction(final int icon, final String description, final String action) {
            this.icon = icon;
            this.description = description;
            this.action = action;
        }
    }
    
    
    
    /**
     * performAction, dispatchAction and onServiceDestroyed cast the listener to ActionHandler, so
     * the object passed to the constructor must also be an ActionHandler, or those calls throw
     * ClassCastException.
     */
    public interface ActionListener {}
}
