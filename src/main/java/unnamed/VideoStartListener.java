/*
 * Runs when playback is reported as started. It removes pending request-timeout messages and marks
 * the ad as playing. It sends start tracking 1100 once per ad, guarded by the started flag; an
 * exception there is reported as -2005 to the view and -20 to the listener.
 */
package unnamed;

import com.aldarex.perpl.view.PerplAdPlayer;
import com.aldarex.perpl.view.PerplVideoAdView;

public final class VideoStartListener
  implements PerplAdPlayer.OnVideoStartListener
{
  private PerplVideoAdView view;

  public VideoStartListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onVideoStarted()
  {
    // Removing the timeout message first keeps the timeout handler from abandoning an ad that has
    // started playing.
    PerplVideoAdView.getTimeoutHandler(this.view).removeMessages(this.view.AD_FINISH_AD_REQUEST_TIMEOUT);
    this.view.mIsPerplPlaying = true;
    try
    {
      if ((this.view.adInfo != null) && (!PerplVideoAdView.isAdStarted(this.view)))
      {
        PerplVideoAdView.markStarted(this.view, true);
        this.view.connectionManager.sendDataRequest(1100, this.view.adInfo.getStartTag(), null);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.view.onRequestError("-2005", "");
      if (this.view.adListener != null)
        this.view.adListener.onAdError(this.view.adInfo.getAdId(), "-20");
    }
  }
}
