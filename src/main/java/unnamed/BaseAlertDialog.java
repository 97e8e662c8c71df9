package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Builder of a page's JavaScript dialog: an optional content view, and when attached to the page a
 * "prevent this page from creating more dialogs" checkbox below it.
 */
public class BaseAlertDialog extends ThemedAlertDialogBuilder {
    public static final String LOGTAG = "BaseAlertDialog";

    public final LinearLayout content;

    public BaseAlertDialog(Context context, View view) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of side padding in pixels, e.g. 32 px at density 2.0. There is no top or bottom
        // padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, 0, padding, 0);
        // A null view leaves the layout empty, and attachToPage can still add the checkbox to it.
        if (view != null) {
            content.addView(view);
        }
        setView(content);
    }

    /** Adds the checkbox that turns the page's JavaScript dialogs off. */
    public void attachToPage(PuffinPage page) {
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(StringIds.js_dialog_checkbox_message);
        // Each call adds another checkbox. The listener gets this builder and the page.
        checkBox.setOnCheckedChangeListener(new CheckboxPageListener(this, page));
        content.addView(checkBox);
    }
}
