package com.fenvoro.lemonade;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import unnamed.DrawableIds2;
import unnamed.NativePlayerToggleListener;
import unnamed.NativePlayerUpdater2;
import unnamed.PlayerLayoutListener;
import unnamed.PlayerThreadRunnable;
import unnamed.PlayerToggleListener;
import unnamed.PlayerTouchListener;

/**
 * Plays a page's video with the platform player, full size over the page, with a play/pause button
 * that a tap shows or hides. Player states: 4 playing, 5 paused; each change goes to the listener.
 * Back or the end of the video closes it.
 */
public class NativePlayerView extends FrameLayout {
    /** Told the player state after every change. */
    public interface Listener {
        void onStatusChanged(int status);
    }

    public final VideoView videoView;
    public final FrameLayout overlayLayout;
    public final ImageButton playButton;
    public final Listener listener;
    public Uri videoUri;
    public long playerHandle;
    public int playerState;
    public boolean showingControls = true;
    public boolean touchBlocked;
    public boolean touchDown;

    public NativePlayerView(Context context, Listener listener, Uri videoUri) {
        super(context);
        this.listener = listener;
        this.videoUri = videoUri;
        // Opaque black fills the area the video does not cover, so the page never shows through.
        setBackgroundColor(0xff000000);
        videoView = new VideoView(context);
        addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        overlayLayout = new FrameLayout(context);
        // The overlay is added after the video so it is drawn on top and receives the taps.
        addView(overlayLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        playButton = new ImageButton(context);
        playButton.setImageResource(DrawableIds2.video_pause);
        playButton.setOnClickListener(new NativePlayerToggleListener(this));
        // The controls are placed below the video's middle once its size is known.
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerLayoutListener(this));
        overlayLayout.setOnClickListener(new PlayerToggleListener(this));
        setOnTouchListener(new PlayerTouchListener(this));
        videoView.setOnCompletionListener(player -> close());
        // The view needs focus to receive the back key, and in touch mode it can take focus only
        // with this set.
        setFocusableInTouchMode(true);
        // The player thread hands off through runPlayer, which posts the real work to the UI
        // thread.
        new Thread(new PlayerThreadRunnable(this), "NativePlayer").start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, so neither reaches the page. The player closes
        // only on up.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            close();
        }
        return true;
    }

    /** Stops the video and takes the player off the window. */
    public void close() {
        videoView.stopPlayback();
        // close can run twice, once on completion and once on back. The parent check makes the
        // second call skip the removal.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static VideoView getVideoView(NativePlayerView view) {
        return view.videoView;
    }

    public static ImageButton getPlayButton(NativePlayerView view) {
        return view.playButton;
    }

    public static View getAnchorView(NativePlayerView view) {
        return view.videoView;
    }

    public static FrameLayout getOverlayLayout(NativePlayerView view) {
        return view.overlayLayout;
    }

    public static View getControlView(NativePlayerView view) {
        return view.playButton;
    }

    public static long getPlayerHandle(NativePlayerView view) {
        return view.playerHandle;
    }

    public static void setPlayerState(NativePlayerView view, int state) {
        view.playerState = state;
        // The listener may be null, in which case the state is only stored.
        if (view.listener != null) {
            view.listener.onStatusChanged(state);
        }
    }

    /** Shows the button that matches whether the video plays. */
    public static void updatePlayer(NativePlayerView view) {
        boolean playing = view.videoView.isPlaying();
        view.playButton.setImageResource(playing ? DrawableIds2.video_pause : DrawableIds2.video_play);
        view.playButton.setVisibility(view.showingControls ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the player thread: hands the video to the platform player on the UI thread and
     * starts it.
     */
    public static void runPlayer(NativePlayerView view, long handle) {
        view.playerHandle = handle;
        view.post(() -> {
            if (view.videoUri != null) {
                view.videoView.setVideoURI(view.videoUri);
            }
            view.videoView.start();
            // Playing is reported right after start() is called, before any frame is shown.
            setPlayerState(view, 4);
            updatePlayer(view);
        });
    }

    public static boolean isShowingControls(NativePlayerView view) {
        return view.showingControls;
    }

    public static void setShowingControls(NativePlayerView view, boolean showing) {
        view.showingControls = showing;
        // The button update is posted, so this may be called from any thread.
        view.post(new NativePlayerUpdater2(view));
    }

    public static boolean isTouchBlocked(NativePlayerView view) {
        return view.touchBlocked;
    }

    public static void setTouchDown(NativePlayerView view, boolean down) {
        view.touchDown = down;
    }
}
