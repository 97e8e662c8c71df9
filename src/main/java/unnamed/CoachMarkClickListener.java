/*
 * Advances a coach-mark dialog on each click: it shows the next step, or dismisses the dialog when
 * the current step is the last.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.CoachMarkDialog;

public class CoachMarkClickListener implements View.OnClickListener {
    public final CoachMarkDialog coachMarkDialog;

    public CoachMarkClickListener(CoachMarkDialog dialog) {
        this.coachMarkDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (CoachMarkDialog.isLastStep(coachMarkDialog)) {
            coachMarkDialog.dismiss();
        } else {
            CoachMarkDialog.showNextStep(coachMarkDialog);
        }
    }
}
