/*
 * A periodic task that does nothing unless the ad player exists and is playing. On each run it
 * posts 101 and 103 to the view's message handler, the codes SkipCounterHandler uses for the skip
 * countdown and the top-left button. It sends charge tracking once, advances quarter tracking, and
 * posts 102 and 104 once the icon offset times for slots 100 and 300 have passed. Any exception
 * cancels the view's timers.
 */
package unnamed;

import com.aldarex.perpl.view.PerplVideoAdView;

import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask
{
  private PerplVideoAdView view;

  public ProgressTimerTask(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    try
    {
      if ((this.view.adPlayer != null) && (this.view.adPlayer.isPlay()))
      {
        PerplVideoAdView.getMessageHandler(this.view).sendEmptyMessage(101);
        // Sends charge tracking 1600 once, when the position has reached the play count.
        if ((!PerplVideoAdView.isProgressSent(this.view)) && (this.view.adPlayer.getCurrentPosition() >= PerplVideoAdView.getPlayCount(this.view)))
        {
          PerplVideoAdView.markProgressSent(this.view, true);
          this.view.connectionManager.sendDataRequest(1600, this.view.adInfo.getChargeTag(), null);
        }
        // quarter tracking, one step per tick
        if ((PerplVideoAdView.getAdStatus(this.view) == 1) && (this.view.adPlayer.getCurrentPosition() >= PerplVideoAdView.getBaseWidth(this.view)))
        {
          // adStatus moves from 1 to 2 to 3 to 4, sending 1200, 1300 and 1400. Because of the
          // else-if chain, a position already past all three points still needs three runs to
          // reach 4.
          PerplVideoAdView.setAdStatus(this.view, 2);
          this.view.connectionManager.sendDataRequest(1200, this.view.adInfo.getQuarterTag(1), null);
        }
        else if ((PerplVideoAdView.getAdStatus(this.view) == 2) && (this.view.adPlayer.getCurrentPosition() >= PerplVideoAdView.getBaseHeight(this.view)))
        {
          PerplVideoAdView.setAdStatus(this.view, 3);
          this.view.connectionManager.sendDataRequest(1300, this.view.adInfo.getQuarterTag(2), null);
        }
        else if ((PerplVideoAdView.getAdStatus(this.view) == 3) && (this.view.adPlayer.getCurrentPosition() >= PerplVideoAdView.getMaxWidth(this.view)))
        {
          PerplVideoAdView.setAdStatus(this.view, 4);
          this.view.connectionManager.sendDataRequest(1400, this.view.adInfo.getQuarterTag(3), null);
        }
        // These two checks are not latched, so 102 and 104 are posted again on every run after
        // their offsets have passed.
        if (this.view.adPlayer.getCurrentPosition() >= this.view.adInfo.getIconOffSetTime(100))
          PerplVideoAdView.getMessageHandler(this.view).sendEmptyMessage(102);
        if (this.view.adPlayer.getCurrentPosition() >= this.view.adInfo.getIconOffSetTime(300))
          PerplVideoAdView.getMessageHandler(this.view).sendEmptyMessage(104);
        PerplVideoAdView.getMessageHandler(this.view).sendEmptyMessage(103);
      }
    }
    catch (Exception e)
    {
      // Cancelling the timers here stops further runs after the first failure, rather than
      // repeating it on every tick.
      e.printStackTrace();
      PerplVideoAdView.cancelTimers(this.view);
    }
  }
}
