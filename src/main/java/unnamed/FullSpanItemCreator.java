/*
 * Parcelable creator that rebuilds StaggeredGridLayoutManager full-span items from a parcel and
 * allocates typed arrays of them for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.StaggeredGridLayoutManager;

public final class FullSpanItemCreator implements Parcelable.Creator
{

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem(parcel);
  }

  @Override
  public Object[] newArray(int i)
  {
    return new StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem[i];
  }
}
