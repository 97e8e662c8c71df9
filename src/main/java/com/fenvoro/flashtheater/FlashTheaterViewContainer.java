package com.fenvoro.flashtheater;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;

import unnamed.AppPreferencesHolder;
import unnamed.ClientSession;
import unnamed.FlipCameraEvent;
import unnamed.MirrorCameraEvent;
import unnamed.QualityLevel;
import unnamed.QueryUtils;
import unnamed.R;

/**
 * Theater (fullscreen plugin) overlay: a keyboard button and a "more" button that the user can drag
 * to either side and to the top or bottom edge (positions kept through the delegate), and the more
 * menu ({@link FlashMoreMenu}) with quality, camera, keyboard, mouse, gamepad and exit.
 */
public class FlashTheaterViewContainer extends FrameLayout implements FlashMoreMenu.Listener {
    /**
     * A margin of this value means the button is not anchored to that side.
     */
    public static final int UNSET_MARGIN = 10000;
    /**
     * Any other buttonLayout value, including null and "top", puts the buttons at the top edge.
     */
    public static final String LAYOUT_BOTTOM = "bottom";

    /**
     * The main view's side of the overlay: overlay positions, and the input overlays it shows.
     */
    public interface Delegate {
        /**
         * True when params were filled. Only then are the buttons placed; otherwise they stay
         * where the layout put them.
         */
        boolean loadOverlayParams(OverlayParams params);

        /**
         * Receives only the changed fields. Null ones are to be left as they are stored.
         */
        boolean saveOverlayParams(OverlayParams params);

        void onFullscreenExitRequested();

        void requestDelayedKeyboardAction();

        boolean isMousePadShown();

        boolean isGamepadShown();

        void onMousePadOn();

        void onMousePadOff();

        void onGamepadOn();

        void onGamepadOff();

        void hideMousePadView();

        void hideGamepadView();

        void hideFlashTheaterView();
    }

    /**
     * Positions of the two overlay buttons: a left or a right margin (the other one UNSET_MARGIN),
     * and the edge both sit at ("bottom", else top). Null fields are left unchanged on save.
     */
    public static class OverlayParams {
        /**
         * Integer, not int, so null can mean a value that was not loaded or is not changed.
         */
        public Integer keyboardButtonLeftMargin;
        public Integer keyboardButtonRightMargin;
        public Integer moreMenuButtonLeftMargin;
        public Integer moreMenuButtonRightMargin;
        public String buttonLayout;
    }

    /**
     * May be null; every use checks it first.
     */
    public Delegate delegate;
    public final TextView keyboardButton;
    public final TextView moreMenuButton;
    public final FlashMoreMenu moreMenu;
    public final OverlayParams overlayParams = new OverlayParams();
    public final int edgeMargin;

    public FlashTheaterViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.flash_theater_view, this, true);
        keyboardButton = (TextView) findViewById(R.id.flashKeyboardOverlayButton);
        moreMenuButton = (TextView) findViewById(R.id.flashMoreMenuOverlayButton);
        moreMenu = (FlashMoreMenu) findViewById(R.id.flashMoreMenu);
        // Used as the top and bottom margin, and as the right margin when neither side is set.
        edgeMargin = getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin);

        keyboardButton.setTypeface(QueryUtils.getTypeface());
        keyboardButton.setText("\ue929");
        moreMenuButton.setTypeface(QueryUtils.getTypeface());
        moreMenuButton.setText("\ue917");
        keyboardButton.setTextColor(Color.WHITE);
        moreMenuButton.setTextColor(Color.WHITE);
        // Each button gets its own listener, so the two drag states never mix.
        keyboardButton.setOnTouchListener(new OverlayButtonTouchListener());
        moreMenuButton.setOnTouchListener(new OverlayButtonTouchListener());
        moreMenu.setListener(this);
    }

    /**
     * Reads the saved button positions from the delegate and places the buttons.
     */
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        if (delegate != null && delegate.loadOverlayParams(overlayParams)) {
            placeButtons();
        }
    }

    public final void placeButtons() {
        // A null layout means the top edge.
        boolean bottom = LAYOUT_BOTTOM.equals(overlayParams.buttonLayout);
        placeButton(keyboardButton, overlayParams.keyboardButtonLeftMargin, overlayParams.keyboardButtonRightMargin, bottom);
        placeButton(moreMenuButton, overlayParams.moreMenuButtonLeftMargin, overlayParams.moreMenuButtonRightMargin, bottom);
    }

    public final void placeButton(View button, Integer left, Integer right, boolean bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        // Anchored left only for a set margin below UNSET_MARGIN. left 40 gives LEFT with margin
        // 40. left 10000 and right 25 give RIGHT with margin 25. Both unset give RIGHT with
        // edgeMargin.
        boolean anchoredLeft = left != null && left < UNSET_MARGIN;
        params.gravity = (anchoredLeft ? Gravity.LEFT : Gravity.RIGHT) | (bottom ? Gravity.BOTTOM : Gravity.TOP);
        params.leftMargin = anchoredLeft ? left : 0;
        params.rightMargin = anchoredLeft ? 0 : (right != null && right < UNSET_MARGIN ? right : edgeMargin);
        params.topMargin = edgeMargin;
        params.bottomMargin = edgeMargin;
        // The drag offset is now folded into the margins. Without this reset the button would be
        // shifted by the drag a second time.
        button.setTranslationX(0);
        button.setTranslationY(0);
        button.setLayoutParams(params);
    }

    /**
     * A button dropped after a drag is anchored to the nearer side (its margin from that side kept)
     * and both buttons move to the nearer edge; the new positions are saved.
     */
    public final void onButtonDropped(View button) {
        // Drop position is the layout position plus the drag offset. Past the left edge it is
        // clamped to 0, and past the right edge the right margin is clamped to 0.
        int left = Math.max(0, (int) (button.getLeft() + button.getTranslationX()));
        int top = (int) (button.getTop() + button.getTranslationY());
        int right = Math.max(0, getWidth() - left - button.getWidth());
        // Decided by the centre. In a 1000 px view, a 100 px button at left 380 has its centre at
        // 430, so it is anchored left with margin 380. At left 500 it is anchored right with
        // margin 1000 - 500 - 100 = 400.
        boolean anchoredLeft = left + button.getWidth() / 2 < getWidth() / 2;
        Integer leftMargin = anchoredLeft ? left : UNSET_MARGIN;
        Integer rightMargin = anchoredLeft ? UNSET_MARGIN : right;
        OverlayParams changed = new OverlayParams();
        if (button == keyboardButton) {
            overlayParams.keyboardButtonLeftMargin = changed.keyboardButtonLeftMargin = leftMargin;
            overlayParams.keyboardButtonRightMargin = changed.keyboardButtonRightMargin = rightMargin;
        } else {
            overlayParams.moreMenuButtonLeftMargin = changed.moreMenuButtonLeftMargin = leftMargin;
            overlayParams.moreMenuButtonRightMargin = changed.moreMenuButtonRightMargin = rightMargin;
        }
        // Both buttons share one edge, so dropping one also moves the other to that edge.
        overlayParams.buttonLayout = changed.buttonLayout =
                top + button.getHeight() / 2 > getHeight() / 2 ? LAYOUT_BOTTOM : "top";
        // Placed before saving, so the buttons move whether or not the delegate stores the change.
        placeButtons();
        if (delegate != null) {
            // Only the dragged button's margins and the layout are set in changed. The other
            // button's fields stay null, so its saved position is kept.
            delegate.saveOverlayParams(changed);
        }
    }

    public final void onButtonClicked(View button) {
        if (button == keyboardButton) {
            if (delegate != null) {
                delegate.requestDelayedKeyboardAction();
            }
        } else {
            showMoreMenu();
        }
    }

    /**
     * Opens the more menu over the page; the mouse pad and gamepad are hidden while it is open and
     * its toggles show their current state.
     */
    public void showMoreMenu() {
        // Reset first, then the mouse and gamepad toggles are set from the delegate.
        moreMenu.resetButtonStates();
        if (delegate != null) {
            moreMenu.mouseEnabled = delegate.isMousePadShown();
            moreMenu.gamepadEnabled = delegate.isGamepadShown();
            moreMenu.mouseButton.getBackground().setColorFilter(moreMenu.mouseEnabled ? moreMenu.highlightFilter : moreMenu.dimFilter);
            moreMenu.gamepadButton.getBackground().setColorFilter(moreMenu.gamepadEnabled ? moreMenu.highlightFilter : moreMenu.dimFilter);
            // State is read before hiding. hideMoreMenu asks isMousePadShown and isGamepadShown
            // again to bring back the ones that are on.
            delegate.hideMousePadView();
            delegate.hideGamepadView();
        }
        moreMenu.setQuality(currentQuality());
        moreMenu.setVisibility(VISIBLE);
        keyboardButton.setVisibility(INVISIBLE);
        moreMenuButton.setVisibility(INVISIBLE);
    }

    /**
     * Closes the more menu and shows again the mouse pad and gamepad that are on.
     */
    public void hideMoreMenu() {
        // GONE, so the closed menu takes no space or touches; the buttons come back with it.
        moreMenu.setVisibility(GONE);
        keyboardButton.setVisibility(VISIBLE);
        moreMenuButton.setVisibility(VISIBLE);
        if (delegate != null) {
            if (delegate.isMousePadShown()) {
                delegate.onMousePadOn();
            }
            if (delegate.isGamepadShown()) {
                delegate.onGamepadOn();
            }
        }
    }

    public final QualityLevel currentQuality() {
        // Defaults to MEDIUM. An unknown stored name also falls back to MEDIUM, where
        // QualityLevel.valueOf would throw IllegalArgumentException.
        String name = AppPreferencesHolder.settings.prefs.getString("flash_quality", QualityLevel.MEDIUM.name());
        for (QualityLevel level : QualityLevel.values()) {
            if (level.name().equals(name)) {
                return level;
            }
        }
        return QualityLevel.MEDIUM;
    }

    @Override
    public void onExitRequested() {
        // The menu closes first, bringing back any overlays that are on, before the delegate
        // leaves fullscreen.
        hideMoreMenu();
        if (delegate != null) {
            delegate.onFullscreenExitRequested();
        }
    }

    @Override
    public void onKeyboardToggled(boolean isOn) {
        // isOn is not used; the delegate's keyboard action decides.
        hideMoreMenu();
        if (delegate != null) {
            delegate.requestDelayedKeyboardAction();
        }
    }

    @Override
    public void onMouseToggled(boolean isOn) {
        // The menu closes first, bringing back the mouse pad if it is on. The toggle is applied
        // after, so its state is the one that stays.
        hideMoreMenu();
        if (delegate != null) {
            if (isOn) {
                delegate.onMousePadOn();
            } else {
                delegate.onMousePadOff();
            }
        }
    }

    @Override
    public void onGamepadToggled(boolean isOn) {
        hideMoreMenu();
        if (delegate != null) {
            if (isOn) {
                delegate.onGamepadOn();
            } else {
                delegate.onGamepadOff();
            }
        }
    }

    /**
     * Called for a touch on the menu's dimmed background (MoreMenuTouchListener): closes the menu.
     */
    @Override
    public void onBackgroundTouched() {
        hideMoreMenu();
    }

    @Override
    public void onFlipToggled(boolean isOn) {
        // isOn is not used: every tap posts the same event.
        ClientSession.get(getContext()).bus.post(new FlipCameraEvent());
    }

    @Override
    public void onMirrorToggled(boolean isOn) {
        ClientSession.get(getContext()).bus.post(new MirrorCameraEvent());
    }

    /**
     * Stores the quality under "flash_quality" and reloads the client's settings, which the engine
     * reads the quality from.
     */
    @Override
    public void onQualityChanged(QualityLevel quality) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a read of flash_quality right after sees the new name.
        AppPreferencesHolder.settings.editor.putString("flash_quality", quality.name());
        AppPreferencesHolder.settings.editor.apply();
        // With no client instance, the quality is only stored.
        if (BrowserClient.sInstance != null) {
            BrowserClient.sInstance.loadSettings();
        }
    }

    /**
     * Drags an overlay button; a touch that stays within the touch slop is a click.
     */
    public class OverlayButtonTouchListener implements View.OnTouchListener {
        public float downX, downY;
        public boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The slop is in pixels, scaled for the screen's density.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, so moving the button during the drag does not shift
                    // the reference point.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A drag begins once the distance passes the slop. With a 24 px slop, a move
                    // of 20, 20 (800 > 576) starts it. After that it stays a drag, even back
                    // inside the slop.
                    if (dragging || dx * dx + dy * dy > slop * slop) {
                        dragging = true;
                        view.setTranslationX(dx);
                        view.setTranslationY(dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        onButtonDropped(view);
                    } else {
                        onButtonClicked(view);
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch snaps the button back and saves nothing.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dragging = false;
                    break;
            }
            // Always consumed, so the button keeps getting MOVE and UP events after DOWN.
            return true;
        }
    }
}
