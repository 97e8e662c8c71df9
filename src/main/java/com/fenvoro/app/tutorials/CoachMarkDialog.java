package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

import unnamed.CoachMarkClickListener;

/**
 * The one-time coach mark: a dimmed full-screen overlay showing one hint at a time; each tap
 * shows the next hint and the tap on the last one closes it.
 */
public class CoachMarkDialog extends Dialog {
    /** The hints, in the order they are shown. */
    public static final int[] STEPS = {R.string.coach_mark_text, R.string.coach_mark_theater_text};

    public int mStep;
    public TextView mMessageView;

    public CoachMarkDialog(Context context) {
        // The translucent full-screen theme without a title bar lets the screen show through
        // around the hint.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coach_mark);
        mMessageView = (TextView) findViewById(R.id.coach_mark_message);
        findViewById(R.id.coach_mark_root).setOnClickListener(new CoachMarkClickListener(this));
        // Each creation starts again from the first hint.
        mStep = 0;
        mMessageView.setText(STEPS[mStep]);
    }

    /**
     * True once mStep reaches STEPS.length - 1; with the two hints, that is when mStep is 1.
     */
    public static boolean isLastStep(CoachMarkDialog dialog) {
        return dialog.mStep >= STEPS.length - 1;
    }

    /**
     * Check isLastStep first. Stepping past the last hint makes STEPS[mStep] throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void showNextStep(CoachMarkDialog dialog) {
        dialog.mStep++;
        dialog.mMessageView.setText(STEPS[dialog.mStep]);
    }
}
