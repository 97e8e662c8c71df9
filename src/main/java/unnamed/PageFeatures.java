/*
 * Read-only flags plus an optional subtitle that describe a page's state, with a nested default
 * implementation that answers every query with a fixed constant.
 */
package unnamed;

public interface PageFeatures {
    boolean isAvailable();

    String getSubtitle();

    boolean isSelected();

    boolean isPinned();

    boolean isLoading();

    boolean needsLayoutCheck();

    boolean isPrestartEnabled();

    boolean isRemoteRendering();

    boolean isSignedIn();

    /**
     * Defaults: available, no subtitle; not selected, pinned, loading, layout-checked, prestarted,
     * remotely rendered or signed in.
     */
    class DefaultPageFeatures implements PageFeatures {
        @Override
        public boolean isAvailable() {
            // The only flag that defaults to true, so a default page counts as available.
            return true;
        }

        @Override
        public String getSubtitle() {
            // Returns null rather than an empty string, so code reading the subtitle has to allow
            // for null.
            return null;
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public boolean isPinned() {
            return false;
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public boolean needsLayoutCheck() {
            return false;
        }

        @Override
        public boolean isPrestartEnabled() {
            return false;
        }

        @Override
        public boolean isRemoteRendering() {
            return false;
        }

        @Override
        public boolean isSignedIn() {
            return false;
        }
    }
}
