package unnamed;

/**
 * The dialog owner passed to a {@link NoOpClickListener}, which ignores it.
 */
public interface DialogHost {
}
