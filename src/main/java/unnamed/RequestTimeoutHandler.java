/*
 * Handles the request-timeout message when it arrives with no player, or with a player still at
 * position 0 or earlier. It releases and detaches that player, hides the buttons, fully resets the
 * view and clears the reference. It then reports -900 and asks the listener to pass back and
 * report -9. VideoStartListener removes pending messages of this code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class RequestTimeoutHandler extends Handler
{
  private PerplVideoAdView view;

  public RequestTimeoutHandler(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // A player that has already moved past position 0 is left alone, even if the timeout message
    // arrives.
    if ((message.what == this.view.AD_FINISH_AD_REQUEST_TIMEOUT) && ((this.view.adPlayer == null) || (this.view.adPlayer.getCurrentPosition() <= 0)))
    {
      if (this.view.adPlayer != null)
      {
        this.view.adPlayer.release();
        this.view.adPlayer.setOnPreparedListener(null);
        PerplVideoAdView.hideButtons(this.view);
        PerplVideoAdView.fullReset(this.view, false);
        this.view.adPlayer = null;
      }
      this.view.onRequestError("-900", "");
      if (this.view.adListener != null)
      {
        this.view.adListener.onAdPassBack();
        this.view.adListener.onAdError(this.view.adInfo.getAdId(), "-9");
      }
    }
  }
}
