/*
 * Play/pause toggle for the native player. A click pauses a playing video or starts one that is
 * not playing, then writes the matching player state code and swaps the button icon.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.NativePlayerView;

public class NativePlayerToggleListener implements View.OnClickListener {
    public final NativePlayerView nativePlayerView;

    public NativePlayerToggleListener(NativePlayerView nativePlayerView) {
        this.nativePlayerView = nativePlayerView;
    }

    @Override
    public void onClick(View v) {
        if (NativePlayerView.getVideoView(nativePlayerView).isPlaying()) {
            NativePlayerView.getVideoView(nativePlayerView).pause();
            // State 5 is written after pausing and 4 after starting; the icon then shows the
            // action the next click will take.
            NativePlayerView.setPlayerState(nativePlayerView, 5);
            NativePlayerView.getPlayButton(nativePlayerView).setImageResource(DrawableIds2.video_play);
        } else {
            NativePlayerView.getVideoView(nativePlayerView).start();
            NativePlayerView.setPlayerState(nativePlayerView, 4);
            NativePlayerView.getPlayButton(nativePlayerView).setImageResource(DrawableIds2.video_pause);
        }
    }
}
