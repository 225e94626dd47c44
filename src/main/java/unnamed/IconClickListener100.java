/*
 * Handles a tap on the slot-100 icon when both ad info and a player exist. It disables the view's
 * buttons, cancels its timers and pauses playback if the player allows it. It then asks the view
 * to open the slot-100 click-through and tracking URLs with the value 1900.
 */
package unnamed;

import android.view.View;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class IconClickListener100
  implements View.OnClickListener
{
  private PerplVideoAdView view;

  public IconClickListener100(PerplVideoAdView view)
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
      PerplVideoAdView.openClickUrl(this.view, 1900, this.view.adInfo.getIconStaticThroughUrl(100), this.view.adInfo.getIconStaticTrackingUrl(100));
    }
  }
}
