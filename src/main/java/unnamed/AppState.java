package unnamed;

/**
 * The app's account state as the menus read it. No plan service is reachable, so the current plan
 * is the basic, unpaid one; only a test sets another plan id.
 */
public class AppState {
    public static final AppState instance = new AppState();

    /**
     * Stored as the ordinal of PlanInfo.Plan, so it depends on that enum's order.
     */
    public int currentPlanId = PlanInfo.Plan.BASIC.ordinal();

    public int getCurrentPlanId() {
        return currentPlanId;
    }
}
