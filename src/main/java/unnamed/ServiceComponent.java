package unnamed;

/**
 * Provides a component; kept only for existing users.
 */
@Deprecated
public interface ServiceComponent extends ComponentProvider {
    Component getComponent();
}
