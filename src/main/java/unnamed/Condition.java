/*
 * Provides a condition whose base check always holds, with shared instances created once when the
 * class loads.
 */
package unnamed;

public class Condition {
    public boolean holds() {
        return true;
    }

    public static Condition ALWAYS = new Condition();
    public static Condition WHEN_VISIBLE;
    public static Condition NEVER;
    public static Condition WHEN_IDLE;
    public static Condition WHEN_ONLINE;

    static {
        // Five objects here are constructed but not stored; only the four assignments below fill
        // the static fields.
        new FeatureSupportCheck();
        new PinShortcutSupported();
        new OfflineChecker();
        WHEN_VISIBLE = new VisibleCondition();
        NEVER = new NeverFlagPolicy();
        WHEN_IDLE = new IdleCondition();
        WHEN_ONLINE = new OnlineCondition();
        new LemonadeCondition();
        new NotLemonadeCondition();
    }
}
