/*
 * Builds an overlay menu of six buttons and a quality seek bar inflated from a layout resource.
 * Each button goes through addButton, which also fills functionButtons; updateButtonLayout uses
 * that list's size to choose orientation, row count and margins, and reruns whenever camera
 * availability changes. The view joins the ClientSession in its constructor and leaves it on
 * detach, taking CameraEnabledEvent and ControlsVisibilityEvent through its @Subscribe handlers.
 * Seek bar positions are mapped to a QualityLevel and handed to the Listener set by setListener.
 */
package com.fenvoro.flashtheater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;

import unnamed.CameraEnabledEvent;
import unnamed.ClientSession;
import unnamed.FlashMenuExitListener;
import unnamed.FlipCameraClickListener;
import unnamed.GamepadClickListener;
import unnamed.KeyboardClickListener;
import unnamed.MirrorCameraClickListener;
import unnamed.MoreMenuTouchListener;
import unnamed.ControlsVisibilityEvent;
import unnamed.QualityLevel;
import unnamed.QueryUtils;
import unnamed.R;
import unnamed.Subscribe;
import unnamed.Analytics;
import unnamed.TheaterMenuMouseClickListener;

public class FlashMoreMenu extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    public static final String LOGTAG = FlashMoreMenu.class.getName();

    public Listener listener;
    public View mBackground;
    public LinearLayout qualityLayout, buttonLayout;
    public SeekBar qualitySeekBar;

    /**
     * resetButtonStates clears all of these except cameraEnabled, the only flag updateButtonLayout
     * reads.
     */
    public boolean mirrorEnabled = false,
            mouseEnabled = false,
            flipEnabled = false,
            gamepadEnabled = false,
            keyboardEnabled = false,
            cameraEnabled = false;

    public TextView mirrorCameraButton, flipCameraButton, keyboardButton, mouseButton, gamepadButton, exitButton;
    /**
     * Filled in addButton call order; updateButtonLayout subtracts 2 from its size for the two
     * camera buttons it hides.
     */
    public ArrayList<TextView> functionButtons = new ArrayList<>();
    /**
     * Alpha (int)(256*0.2) = 51 of 255; SRC mode replaces the background's color with translucent
     * white here, or black in dimFilter, instead of tinting it.
     */
    public final ColorFilter highlightFilter = new PorterDuffColorFilter(Color.argb((int)(256*0.2), 255, 255, 255), PorterDuff.Mode.SRC);
    public final ColorFilter dimFilter = new PorterDuffColorFilter(Color.argb((int)(256*0.2), 0, 0, 0), PorterDuff.Mode.SRC);

    public FlashMoreMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true makes this view the parent, so the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.flash_more_menu, this, true);

        TextView flashQualityTextView = (TextView) findViewById(R.id.flashQualityTextView);
        LinearLayout flashQualitySeekBarLayout = (LinearLayout) findViewById(R.id.flashQualitySeekBarLayout);
        qualityLayout = (LinearLayout) findViewById(R.id.flashQualityLayout);
        buttonLayout = (LinearLayout) findViewById(R.id.flashButtonLayout);
        qualitySeekBar = (SeekBar) findViewById(R.id.flashQualitySeekBar);
        mirrorCameraButton = (TextView) findViewById(R.id.flashMirrorCameraButton);
        flipCameraButton = (TextView) findViewById(R.id.flashFlipCameraButton);
        keyboardButton = (TextView) findViewById(R.id.flashKeyboardButton);
        mouseButton = (TextView) findViewById(R.id.flashMouseButton);
        gamepadButton = (TextView) findViewById(R.id.flashGamepadButton);
        exitButton = (TextView) findViewById(R.id.flashExitButton);
        mBackground = findViewById(R.id.flashMoreMenuBackground);
        View flashMoreMenuValidArea = findViewById(R.id.flashMoreMenuValidArea);

        addButton(mirrorCameraButton, "\ue924", new MirrorCameraClickListener(this));
        addButton(flipCameraButton, "\ue925", new FlipCameraClickListener(this));
        addButton(keyboardButton, "\ue929", new KeyboardClickListener(this));
        addButton(mouseButton, "\ue928", new TheaterMenuMouseClickListener(this));
        addButton(gamepadButton, "\ue927", new GamepadClickListener(this));
        addButton(exitButton, "\ue926", new FlashMenuExitListener(this));
        qualitySeekBar.setOnSeekBarChangeListener(this);
        mBackground.setOnTouchListener(new MoreMenuTouchListener(this));

        // Must follow the addButton calls, since the row count is derived from
        // functionButtons.size().
        refreshLayout();

        // Undone by removeClient in onDetachedFromWindow.
        ClientSession.get(context).addClient(this);
    }

    public void refreshLayout() {
        updateButtonLayout();
    }

    @Subscribe
    public void onEvent(CameraEnabledEvent event) {
        setCameraEnabled(event.enabled);
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled;
        updateButtonLayout();
    }

    /**
     * The exit button and cameraEnabled are left untouched.
     */
    public void resetButtonStates() {
        mirrorEnabled = false;
        flipEnabled = false;
        mouseEnabled = false;
        gamepadEnabled = false;
        keyboardEnabled = false;
        gamepadButton.getBackground().setColorFilter(dimFilter);
        keyboardButton.getBackground().setColorFilter(dimFilter);
        mouseButton.getBackground().setColorFilter(dimFilter);
        flipCameraButton.getBackground().setColorFilter(dimFilter);
        mirrorCameraButton.getBackground().setColorFilter(dimFilter);
    }

    /**
     * Example with buttonWidth 100, buttonMarginX 20, screen 1080, camera on: 6 * (100 + 20) = 720
     * < 1080, so one horizontal row of 6 and startMargin = (1080 - 600) / 6 / 2 = 40, capped to
     * 20. Camera off gives rowCount 4 and (1080 - 400) / 4 / 2 = 85, also capped. An odd margin
     * loses a pixel in buttonMarginX / 2 * 2, e.g. 15 becomes 14.
     */
    public final void updateButtonLayout() {
        int rowCount;
        int screenWidth = LemonUtilities.getScreenWidth();

        int buttonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_width);
        int buttonMarginX = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_margin_x);
        int buttonMarginY = getContext().getResources().getDimensionPixelSize(R.dimen.flash_function_button_margin_y);

        // If the screen can hold all buttons with margin, then always put all buttons on one line.
        if(cameraEnabled) {
            mirrorCameraButton.setVisibility(View.VISIBLE);
            flipCameraButton.setVisibility(View.VISIBLE);
            // Half since we are adding left margin + right margin and measure only needs 1 of them.
            if (screenWidth > functionButtons.size() * (buttonWidth + buttonMarginX / 2 * 2)) {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowCount = functionButtons.size();
            } else {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
                // Six buttons give round(3.0) = 3; an odd count such as 5 gives round(2.5) = 3.
                rowCount = Math.round(functionButtons.size() / 2f);
            }
        } else {
            mirrorCameraButton.setVisibility(View.GONE);
            flipCameraButton.setVisibility(View.GONE);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowCount = functionButtons.size() - 2;
        }

        // Hides three buttons without lowering rowCount, so margins are still computed for the
        // larger count.
        if(LemonUtilities.isDesktop()) {
            gamepadButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            mouseButton.setVisibility(View.GONE);
        }

        // Side margin of each button, capped at the configured horizontal margin.
        int startMargin = (screenWidth - (buttonWidth * rowCount)) / rowCount / 2;
        if(startMargin > buttonMarginX) startMargin = buttonMarginX;

        for(TextView button : functionButtons) {
            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonParams.setMargins(startMargin, buttonMarginY, startMargin, buttonMarginY);
            button.setLayoutParams(buttonParams);
        }

        int flashQualityTextWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_quality_text_width);
        int flashQualitySeekBarLayoutWidth = getContext().getResources().getDimensionPixelSize(R.dimen.flash_quality_seekbar_layout_width);
        // Label and seek bar sit side by side only when both fixed widths fit within the screen
        // width.
        if(screenWidth > flashQualityTextWidth + flashQualitySeekBarLayoutWidth) {
            qualityLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            qualityLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ClientSession.get(getContext()).removeClient(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(ControlsVisibilityEvent event) {
        // The mouse highlight follows the event: shown controls highlight the mouse button, hidden
        // ones dim it.
        this.mouseEnabled = event.isShown;
        Drawable mouseButtonBackground = mouseButton.getBackground();
        if(mouseEnabled) {
            mouseButtonBackground.setColorFilter(highlightFilter);
        } else {
            mouseButtonBackground.setColorFilter(dimFilter);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Logged once when the drag ends, not per step; the name embeds the final position, e.g.
        // Theater_Menu_FlashQuality_2.
        String name = "Theater_Menu_FlashQuality_" + seekBar.getProgress();
        Analytics.logEvent(name);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == qualitySeekBar) {
            QualityLevel level = QualityLevel.MEDIUM;
            if (progress == 0) {
                level = QualityLevel.VERY_LOW;
            } else if (progress == 1) {
                level = QualityLevel.MEDIUM;
            } else if (progress == 2) {
                level = QualityLevel.VERY_HIGH;
            }

            if (listener != null) {
                listener.onQualityChanged(level);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The enum's ordinal becomes the seek bar position, and onProgressChanged maps positions back
     * through its own table, so the two agree only where ordinal order matches it; null leaves the
     * bar unchanged.
     */
    public void setQuality(QualityLevel level) {
        if (level != null) {
            qualitySeekBar.setProgress(level.ordinal());
        }
    }

    /**
     * Every button starts dimmed, showing its glyph string as white text in the QueryUtils
     * typeface.
     */
    public final void addButton(TextView button, CharSequence resourceString, View.OnClickListener listener) {
        button.setTypeface(QueryUtils.getTypeface());
        button.setText(resourceString);
        button.setTextColor(Color.WHITE);
        button.getBackground().setColorFilter(dimFilter);
        button.setOnClickListener(listener);

        functionButtons.add(button);
    }

    /**
     * Within this class only onQualityChanged is invoked, from onProgressChanged.
     */
    public interface Listener {
        void onExitRequested();
        void onKeyboardToggled(boolean isOn);
        void onMouseToggled(boolean isOn);
        void onGamepadToggled(boolean isOn);
        void onBackgroundTouched();
        void onFlipToggled(boolean isOn);
        void onMirrorToggled(boolean isOn);
        void onQualityChanged(QualityLevel quality);
    }
}
