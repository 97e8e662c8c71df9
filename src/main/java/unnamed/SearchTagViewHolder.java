/*
 * RecyclerView holder that finds the searchTagImageView child once, at construction, so binding
 * can reuse it without searching the view tree again.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenvoro.puffinAcademy.R;

public class SearchTagViewHolder extends RecyclerView.ViewHolder {
   public final ImageView imageView;

   public SearchTagViewHolder(View view) {
      super(view);
      this.imageView = (ImageView)view.findViewById(R.id.searchTagImageView);
   }
}
