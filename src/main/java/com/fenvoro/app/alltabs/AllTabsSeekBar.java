/*
 * A seek bar that picks the all-tabs grid density from the three ColumnMode steps. It restores the
 * saved step when created, and reports moves through ColumnSeekListener.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.AppPreferencesHolder;
import unnamed.ColumnSeekListener;

public class AllTabsSeekBar extends SeekBar {

    public int columnIndex;


    public enum ColumnMode {
        THREE,
        TWO,
        ONE;
        public int getColumnCount() {
            // diff is 3 minus the ordinal: THREE gives 3, TWO 2, ONE 1. A tablet adds 2, so THREE
            // gives 5, and a landscape phone adds 1.
            int diff = values().length - ordinal();

            boolean isTablet = LemonUtilities.isTablet();
            if (isTablet) {
                return diff + 2; // tablet starts at 3
            } else {
                if (LemonUtilities.isLandscape())
                    return diff + 1; // phone landscape starts at 2
            } // phone portrait starts at 1
            return diff;
        }
        public int getBaseColumns() {
            return LemonUtilities.isTablet() ? 3 : 1;
        }
    }

    public AllTabsSeekBar(Context context) {
        super(context);
        init();
    }

    public AllTabsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        ColumnMode columnMode = AppPreferencesHolder.settings.getAllTabsScale();
        for(int i = 0; i < ColumnMode.values().length; i++) {
            if(ColumnMode.values()[i] == columnMode) {
                // Each mode is 33 apart: THREE 0, TWO 33, ONE 66.
                this.setProgress(i * 33);
                break;
            }
        }
        // Three modes give a maximum of 66, the ONE position.
        this.setMax(33 * (ColumnMode.values().length - 1));
        setOnSeekBarChangeListener(new ColumnSeekListener(this));
    }
}
