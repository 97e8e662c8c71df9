package unnamed;

/**
 * The activity-side host a page reports to; {@link PageTabListener} is the one implementation and
 * pages reach its members through that type.
 */
public interface PageHost {
}
