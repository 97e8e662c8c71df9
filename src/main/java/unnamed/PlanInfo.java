package unnamed;

/**
 * The Academy subscription plans; the plan id is the ordinal.
 */
public class PlanInfo {

    /**
     * The plan id is the ordinal, so reordering or inserting constants changes the ids.
     */
    public enum Plan {
        BASIC
    }
}
