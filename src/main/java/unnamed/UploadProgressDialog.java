/*
 * Builds an upload progress overlay in code: a dimmed full-size layer holding a centred white box
 * with a status text, a 0 to 100 horizontal bar and a Cancel button. setProgress keeps the bar and
 * the text in step, while showFailed replaces only the text. The cancel target is stored apart
 * from the button, which is wired to UploadClickListener, and is read back through getListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress panel laid over a page while a file uploads: a bar with the percentage, a failure
 * message when the upload fails, and a Cancel button (UploadClickListener).
 */
public class UploadProgressDialog extends FrameLayout {
    public final ProgressBar progressBar;
    public final TextView messageView;
    public UploadCancelListener cancelListener;

    public UploadProgressDialog(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        // Being clickable, the overlay consumes taps so they do not fall through to the page
        // underneath.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setText("Uploading… 0%");
        box.addView(messageView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets setProgress pass its percentage straight to the bar.
        progressBar.setMax(100);
        box.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new UploadClickListener(this));
        box.addView(cancel);
        addView(box, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnCancelListener(UploadCancelListener listener) {
        cancelListener = listener;
    }

    /**
     * Returns null if setOnCancelListener was never called.
     */
    public static UploadCancelListener getListener(UploadProgressDialog dialog) {
        return dialog.cancelListener;
    }

    /** progress is a percentage, 0 to 100. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        messageView.setText("Uploading… " + progress + "%");
    }

    public void showFailed() {
        messageView.setText("Upload failed");
    }
}
