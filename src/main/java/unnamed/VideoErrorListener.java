/*
 * Handles a player error by pausing the player, reporting the error and resetting the ad view. The
 * raw error code is passed to the view as text.
 */
package unnamed;

import android.media.MediaPlayer;

import com.aldarex.perpl.view.PerplAdPlayer;
import com.aldarex.perpl.view.PerplVideoAdView;

public final class VideoErrorListener
  implements PerplAdPlayer.OnVideoErrorListener
{
  private PerplVideoAdView view;

  public VideoErrorListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onVideoError(MediaPlayer player, int errorCode)
  {
    if (this.view.adPlayer != null)
      this.view.adPlayer.pause();
    // -1005 is MediaPlayer.MEDIA_ERROR_IO and is reported as -2103 and -21; every other code is
    // reported as -2000 and -20.
    if (errorCode == -1005)
    {
      this.view.onRequestError("-2103", String.valueOf(errorCode));
      if (this.view.adListener != null)
        this.view.adListener.onAdError(this.view.adInfo.getAdId(), "-21");
    }
    else
    {
      this.view.onRequestError("-2000", String.valueOf(errorCode));
      if (this.view.adListener != null)
        this.view.adListener.onAdError(this.view.adInfo.getAdId(), "-20");
    }
    PerplVideoAdView.resetAdView(this.view);
  }
}
