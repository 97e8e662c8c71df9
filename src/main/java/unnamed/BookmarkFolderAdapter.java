/*
 * Shows the folder picker as a root row at position 0 followed by one row per cursor row, so
 * adapter position p reads cursor row p - 1. The selection lives in the outer id field, which each
 * row compares with its own folderId on binding to decide its highlight. A tap writes the row's
 * folder into id and rebinds every row.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

/**
 * The folder picker's list: the root "Bookmarks" row, then every folder (BookmarkDatabase.getFolders,
 * in folder_id order, indented by folder_level). A tap selects the row; id is the selected
 * folder's _id (0 for the root).
 */
public class BookmarkFolderAdapter extends RecyclerView.Adapter<BookmarkFolderAdapter.FolderHolder> {
    public Cursor cursor;
    public int id;

    public BookmarkFolderAdapter(int parentId) {
        this.id = parentId;
        // With no bookmark database the cursor stays null, and getItemCount then shows only the
        // root row.
        this.cursor = ImageStore.bookmarkDatabase == null ? null : ImageStore.bookmarkDatabase.getFolders();
    }

    /** One row; its tap selects its folder. */
    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;
        public int folderId;

        public FolderHolder(TextView text) {
            super(text);
            this.text = text;
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // folderId was set in onBindViewHolder; rebinding every row clears the old highlight
            // and draws the new one.
            id = folderId;
            notifyDataSetChanged();
        }
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new FolderHolder(text);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        float density = holder.text.getResources().getDisplayMetrics().density;
        int level = 0;
        if (position == 0) {
            holder.folderId = 0;
            holder.text.setText(R.string.bookmarks);
        } else {
            // bookmarkColumns: 0 _id, 5 title, 8 folder_level.
            cursor.moveToPosition(position - 1);
            // The cursor offset is one because the root row has no cursor row.
            holder.folderId = cursor.getInt(0);
            holder.text.setText(cursor.getString(5));
            level = cursor.getInt(8);
        }
        int pad = (int) (16 * density);
        // Indent grows 24 dp per level, e.g. density 2 and level 2 give a left padding of 32 + 96
        // = 128 px, with 32 px on the other sides.
        holder.text.setPadding(pad + (int) (level * 24 * density), pad, pad, pad);
        // The root row carries folderId 0, so an id of 0 highlights the root.
        holder.text.setBackgroundColor(holder.folderId == id ? 0x332196F3 : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return 1 + (cursor == null ? 0 : cursor.getCount());
    }
}
