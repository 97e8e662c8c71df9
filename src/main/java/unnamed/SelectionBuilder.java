package unnamed;

/**
 * Builds an SQL WHERE clause from conditions joined with AND; values go in as "?" arguments.
 */
public class SelectionBuilder {
    public final StringBuilder selection = new StringBuilder();

    public SelectionBuilder addCondition(String condition) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append('(').append(condition).append(')');
        return this;
    }

    @Override
    public String toString() {
        return selection.toString();
    }
}
