/*
 * Tears the ad down when playback ends, but only if the view still has a player with a
 * MediaPlayer. It pauses, stops and releases the player and clears the view's reference to it. It
 * then marks the ad as not playing, resets its state, disables buttons and cancels timers. With ad
 * info present, it reports completion, sends end tracking 1500 and resets the ad view.
 */
package unnamed;

import android.media.MediaPlayer;

import com.aldarex.perpl.view.PerplAdPlayer;
import com.aldarex.perpl.view.PerplVideoAdView;

public final class PlayFinishListener
  implements PerplAdPlayer.OnPlayFinishListener
{
  private PerplVideoAdView view;

  public PlayFinishListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onPlayFinished(MediaPlayer player)
  {
    if (this.view.adPlayer != null && this.view.adPlayer.mediaPlayer != null)
    {
      if (this.view.adPlayer != null)
        try
        {
          this.view.adPlayer.pause();
          this.view.adPlayer.stop();
          this.view.adPlayer.release();
          this.view.adPlayer = null;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          this.view.onRequestError("-2006", "");
          if (this.view.adListener != null && this.view.adInfo != null)
            this.view.adListener.onAdError(this.view.adInfo.getAdId(), "-20");
        }
      this.view.mIsPerplPlaying = false;
      PerplVideoAdView.resetAdState(this.view, 1);
      PerplVideoAdView.setButtonsClickable(this.view, false);
      PerplVideoAdView.cancelTimers(this.view);
      if (this.view.adInfo != null)
      {
        if (this.view.adListener != null)
          this.view.adListener.onAdComplete(this.view.adInfo.getAdId());
        this.view.connectionManager.sendDataRequest(1500, this.view.adInfo.getEndTag(), null);
        PerplVideoAdView.resetAdView(this.view);
      }
    }
  }
}
