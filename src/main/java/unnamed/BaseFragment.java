package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The view is inflated without attaching to the container; the fragment framework adds it
    // later.
    View view = inflater.inflate(getLayoutResId(), container, false);
    ButterKnife.bind(this, view);
    // Runs only after ButterKnife has bound the fields, so overrides can use bound views.
    setupViews();
    return view;
  }

  /**
   * Each fragment should override this method instead of {@link #onCreateView(LayoutInflater,
   * ViewGroup, Bundle)}.
   */
  public abstract int getLayoutResId();

  /**
   * Called when view is bounded with views.
   *
   * Fragments can initialize views now.
   */
  public abstract void setupViews();

  /**
   * Subclasses decide whether they consumed the back press.
   */
  public abstract boolean onBackPressed();
}
