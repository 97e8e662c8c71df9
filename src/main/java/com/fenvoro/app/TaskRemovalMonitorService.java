package com.fenvoro.app;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Runs while a browser activity is alive, so that removing the app from the recent tasks is
 * noticed: the session cookies are dropped and the app's notifications are taken down, as when
 * the last activity closes.
 */
public class TaskRemovalMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not recreated by the system after its process is killed; it runs again only when it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // With no client instance, only the notifications are cleared.
        if (BrowserClient.sInstance != null) {
            BrowserClient.sInstance.clearLocalCookies();
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        stopSelf();
    }
}
