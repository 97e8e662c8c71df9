/*
 * A fragment attached to an activity that turns its own lifecycle callbacks into the matching
 * Lifecycle events and hands them to the activity's lifecycle. attachToActivity adds at most one
 * such fragment per activity, found by its tag. Each callback calls super first and then
 * dispatchLifecycleEvent, so the activity's lifecycle follows the fragment's callbacks.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class LifecycleReportFragment extends Fragment {
    public static void attachToActivity(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        // The tag lookup keeps a second fragment from being added, which would otherwise deliver
        // every event twice.
        if (fm.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fm.beginTransaction().add(
                new LifecycleReportFragment(), 
                "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag"
            ).commit();
            // commit only schedules the add; executing pending transactions attaches the fragment
            // now, so it receives the callbacks that follow.
            fm.executePendingTransactions();
        }
    }

    public final void dispatchLifecycleEvent(Lifecycle.Event event) {
        Activity activity = getActivity();
        // ServiceComponent takes precedence; a LifecycleOwner whose lifecycle is not a
        // LifecycleRegistry gets nothing.
        if (activity instanceof ServiceComponent) {
            ((ServiceComponent) activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from onActivityCreated, which runs once the host activity has been
        // created, rather than from the fragment's own onCreate.
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
    }
}
