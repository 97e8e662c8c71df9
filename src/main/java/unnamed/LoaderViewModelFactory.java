/*
 * Factory that returns a new LoaderViewModel regardless of the class requested, cast unchecked to
 * the caller's type.
 */
package unnamed;

import android.support.v4.app.LoaderManagerImpl;

public final class LoaderViewModelFactory implements ViewModelFactory {
    @Override
    public <T extends AbstractHandler> T createViewModel(Class<T> viewModel) {
        LoaderManagerImpl.LoaderViewModel result = new LoaderManagerImpl.LoaderViewModel();
        return (T) result;
    }
}
