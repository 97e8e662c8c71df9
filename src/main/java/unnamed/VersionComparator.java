package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Orders update entries newest version first, by the checker's {@link UpdateVersionChecker#getVersion}.
 */
public class VersionComparator implements Comparator<JSONObject> {
    public final UpdateVersionChecker checker;

    public VersionComparator(UpdateVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public int compare(JSONObject first, JSONObject second) {
        // The arguments are swapped for descending order; Integer.compare avoids the overflow that
        // subtracting versions could cause.
        return Integer.compare(checker.getVersion(second), checker.getVersion(first));
    }
}
