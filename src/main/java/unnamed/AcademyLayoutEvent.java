package unnamed;

/**
 * Posted when the Academy toolbar layout is switched; {@code layout} is the ordinal of the new
 * {@code LayoutMode}.
 */
public class AcademyLayoutEvent {
    /**
     * This is an ordinal, so reordering LayoutMode changes what a posted value means.
     */
    public final int layout;

    public AcademyLayoutEvent(int layout) {
        this.layout = layout;
    }
}
