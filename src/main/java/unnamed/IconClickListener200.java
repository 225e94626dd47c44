/*
 * Handles a tap on the slot-200 icon when both ad info and a player exist. It disables the view's
 * buttons, cancels its timers and pauses playback if the player allows it. It then asks the view
 * to open the slot-200 click-through and tracking URLs with the value 2000.
 */
package unnamed;

import android.view.View;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class IconClickListener200
  implements View.OnClickListener
{
  private PerplVideoAdView view;

  public IconClickListener200(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onClick(View clickedView)
  {
    if ((this.view.adInfo != null) && (this.view.adPlayer != null))
    {
      PerplVideoAdView.setButtonsClickable(this.view, false);
      PerplVideoAdView.cancelTimers(this.view);
      // adPlayer was already checked above; canPause keeps pause from being called on a player
      // that reports it cannot pause.
      if ((this.view.adPlayer != null) && (this.view.adPlayer.canPause()))
        this.view.adPlayer.pause();
      PerplVideoAdView.openClickUrl(this.view, 2000, this.view.adInfo.getIconStaticThroughUrl(200), this.view.adInfo.getIconStaticTrackingUrl(200));
    }
  }
}
