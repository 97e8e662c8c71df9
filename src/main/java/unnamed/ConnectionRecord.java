/*
 * Tracks one service binding for a ServiceManager and passes its connection events on to a set of
 * registered ServiceConnection callbacks. bindService starts the bind and sets a timeout message
 * on the manager's handler. The connect and disconnect callbacks run under the manager's lock:
 * they cancel that message, update binder and componentName, notify every callback and then set
 * mState.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Structure used during the binding and unbinding process
 */
public final class ConnectionRecord implements ServiceConnection {
    public final Connections.ConnectionRequest request;
    public final ServiceManager manager;
    public final Set<ServiceConnection> callbacks;
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    /**
     * Starts at 2, is 3 while a bind is pending, 1 once connected, and back to 2 after a failed
     * bind or a disconnect.
     */
    public int mState;

    public ConnectionRecord(ServiceManager serviceManager, Connections.ConnectionRequest request) {
        this.manager = serviceManager;
        this.request = request;
        this.callbacks = new HashSet<>();
        mState = 2;
    }

    public final void addConnection(ServiceConnection callback, String tag) {
        ServiceManager.getBindHelper(this.manager);
        ServiceManager.getContext(this.manager);
        this.request.toIntent(ServiceManager.getContext(this.manager));
        // A HashSet keeps each callback once; a callback added after the service has connected is
        // not told of that past connection, only of later events.
        this.callbacks.add(callback);
    }

    public final void bindService(String action) {
        this.mState = 3;
        // This record itself is passed as the ServiceConnection, so the system calls back into
        // onServiceConnected and onServiceDisconnected below.
        this.bound = ServiceManager.getBindHelper(this.manager).bindService(ServiceManager.getContext(this.manager), action, this.request.toIntent(ServiceManager.getContext(this.manager)), this, this.request.bindFlags);
        if (this.bound) {
            Message obtainMessage = ServiceManager.getHandler(this.manager).obtainMessage(1, this.request);
            // Message what 1, keyed by the request, acts as a bind timeout; removeMessages(1,
            // request) in either callback cancels it.
            ServiceManager.getHandler(this.manager).sendMessageDelayed(obtainMessage, ServiceManager.getBindTimeout(this.manager));
            return;
        }
        // After a failed bind the state returns to 2 and the connection is still unbound; an
        // IllegalArgumentException from that unbind is ignored.
        this.mState = 2;
        try {
            ServiceManager.getBindHelper(this.manager).unbindService(ServiceManager.getContext(this.manager), this);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (ServiceManager.getLock(this.manager)) {
            ServiceManager.getHandler(this.manager).removeMessages(1, this.request);
            this.binder = service;
            this.componentName = name;
            Iterator<ServiceConnection> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onServiceConnected(name, service);
            }
            // The state becomes 1 only after every callback has been notified.
            this.mState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (ServiceManager.getLock(this.manager)) {
            ServiceManager.getHandler(this.manager).removeMessages(1, this.request);
            this.binder = null;
            this.componentName = name;
            Iterator<ServiceConnection> it = this.callbacks.iterator();
            while (it.hasNext()) {
                it.next().onServiceDisconnected(name);
            }
            this.mState = 2;
        }
    }
}
