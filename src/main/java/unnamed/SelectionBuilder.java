package unnamed;

/**
 * Joins SQL conditions with AND into one selection string for SQLiteDatabase.query.
 */
public class SelectionBuilder {
    public final StringBuilder selection = new StringBuilder();

    /** Adds a condition; it is put in parentheses so an OR inside it binds only there. */
    public SelectionBuilder add(String condition) {
        // The first condition gets no leading AND. For example, add("a=1").add("b=2 OR c=3") gives
        // "(a=1) AND (b=2 OR c=3)".
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append('(').append(condition).append(')');
        return this;
    }

    public SelectionBuilder addCondition(String condition) {
        return add(condition);
    }

    @Override
    public String toString() {
        // Empty when nothing was added.
        return selection.toString();
    }
}
