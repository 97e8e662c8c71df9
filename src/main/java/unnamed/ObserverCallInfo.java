/*
 * Holds a reflected observer method and its argument count. dispatch calls the method with no
 * arguments, the event, or the event and state, to match that count. equals and hashCode compare
 * only the argument count and the method name, so entries for same-named methods with equal counts
 * are treated as equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObserverCallInfo {
    public int argCount;
    public Method method;

    public ObserverCallInfo() {
    }

    public void dispatch(ObserverEvent event, ObserverHost.State state, Object stateChangeObserver) {
        try {
            // Any count other than 0, 1 or 2 returns without calling anything.
            switch (this.argCount) {
                case 0:
                    this.method.invoke(stateChangeObserver, new Object[0]);
                    return;
                case 1:
                    this.method.invoke(stateChangeObserver, new Object[]{event});
                    return;
                case 2:
                    this.method.invoke(stateChangeObserver, new Object[]{event, state});
                    return;
                default:
                    return;
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to call observer method", e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || ObserverCallInfo.class != other.getClass()) {
            return false;
        }
        ObserverCallInfo that = (ObserverCallInfo) other;
        // method must be set: a null method throws NullPointerException here and in hashCode.
        if (this.argCount != that.argCount || !this.method.getName().equals(that.method.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: argCount 1 gives 31 plus the method name's hash code.
        return (this.argCount * 31) + this.method.getName().hashCode();
    }
}
