package unnamed;

/**
 * Per-page display flags; null subtitle means none.
 */
public interface PageFeatures {
    boolean isAvailable();

    String getSubtitle();

    boolean isSelected();

    boolean isPinned();

    boolean isLoading();

    /**
     * Defaults: available, no subtitle, not selected, pinned or loading.
     */
    class DefaultPageFeatures implements PageFeatures {
        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public String getSubtitle() {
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
    }
}
