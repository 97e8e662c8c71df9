/*
 * Deprecated lifecycle owner whose getLifecycle returns a LifecycleRegistry, so callers can drive
 * its state.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

@Deprecated
public interface ServiceComponent extends LifecycleOwner {
    LifecycleRegistry getLifecycle();
}
