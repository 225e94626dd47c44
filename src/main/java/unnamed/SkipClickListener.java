package unnamed;

import android.view.View;

import com.aldarex.perpl.view.PerplVideoAdView;

/**
 * Handles the skip button when ad info is present. It pauses the player if there is one, cancels
 * the timers, tells the listener the ad was skipped, sends skip tracking 1800 and resets the ad
 * view. Without ad info, a click does nothing.
 */
public final class SkipClickListener
  implements View.OnClickListener
{
  private PerplVideoAdView view;

  public SkipClickListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onClick(View clickedView)
  {
    if (this.view.adInfo != null)
    {
      if (this.view.adPlayer != null)
        this.view.adPlayer.pause();
      PerplVideoAdView.cancelTimers(this.view);
      if (this.view.adListener != null)
        this.view.adListener.onAdSkiped(this.view.adInfo.getAdId());
      this.view.connectionManager.sendDataRequest(1800, this.view.adInfo.getSkipTag(), null);
      PerplVideoAdView.resetAdView(this.view);
    }
  }
}
