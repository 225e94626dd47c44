/*
 * Decides, once the ad player has prepared its media, whether the ad can start. Without ad info it
 * releases the player and reports -2002; with a null MediaPlayer it reports -2003; both paths
 * reset the view. Otherwise it sets up timers, sizes the video for the current orientation, and
 * derives the charge and quarter points from the ad info. It then shows or hides the icon areas
 * and skip buttons, starts playback and schedules the periodic progress timer.
 */
package unnamed;

import android.media.MediaPlayer;

import com.aldarex.perpl.util.CommonUtils;
import com.aldarex.perpl.view.PerplAdPlayer;
import com.aldarex.perpl.view.PerplVideoAdView;

public final class PreparedListener
  implements PerplAdPlayer.OnPreparedListener
{
  private PerplVideoAdView view;

  public PreparedListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onPrepared(MediaPlayer player)
  {
    // With no ad info, there is no ad id to read, so the listener is given "-1" instead.
    if (this.view.adInfo == null)
    {
      if (this.view.adPlayer != null)
        this.view.adPlayer.release();
      this.view.onRequestError("-2002", "");
      if (this.view.adListener != null)
        this.view.adListener.onAdError("-1", "-20");
      PerplVideoAdView.resetAdView(this.view);
    }
    else
    {
      this.view.initTimers();
      if (player != null)
      {
        // Orientation 1 uses the stored portrait size and any other value uses the landscape size.
        // The parent size is set only when both stored dimensions are positive.
        if (CommonUtils.getOrientation(this.view.context) == 1)
        {
          PerplVideoAdView.setOrientation(this.view, 1);
          this.view.adPlayer.setCurrentOrientation(PerplVideoAdView.getOrientation(this.view));
          if ((PerplVideoAdView.getPortraitWidth(this.view) > 0) && (PerplVideoAdView.getPortraitHeight(this.view) > 0))
            this.view.adPlayer.setParentViewSize(PerplVideoAdView.getOrientation(this.view), PerplVideoAdView.getPortraitWidth(this.view), PerplVideoAdView.getPortraitHeight(this.view));
        }
        else
        {
          PerplVideoAdView.setOrientation(this.view, 2);
          this.view.adPlayer.setCurrentOrientation(PerplVideoAdView.getOrientation(this.view));
          if ((PerplVideoAdView.getLandscapeWidth(this.view) > 0) && (PerplVideoAdView.getLandscapeHeight(this.view) > 0))
            this.view.adPlayer.setParentViewSize(PerplVideoAdView.getOrientation(this.view), PerplVideoAdView.getLandscapeWidth(this.view), PerplVideoAdView.getLandscapeHeight(this.view));
        }
        PerplVideoAdView.adjustVideoLayout(this.view);
        // The duration is in milliseconds. For a 30000 ms video, a charge time of 30000 gives a
        // play count of 29000, while a charge time of 15000 is kept as 15000.
        int duration = player.getDuration();
        try
        {
          // charge time is capped one second before the end of the video
          if (this.view.adInfo.getChargeTime() >= duration - 1000)
            PerplVideoAdView.setPlayCount(this.view, duration - 1000);
          else
            PerplVideoAdView.setPlayCount(this.view, this.view.adInfo.getChargeTime());
        }
        catch (NumberFormatException e)
        {
          PerplVideoAdView.setPlayCount(this.view, this.view.adInfo.getChargeTime() - 1000);
        }
        if (this.view.adInfo != null)
        {
          this.view.mLastSendTag = 0;
          // Quarter times 1 to 3 go into the base width, base height and max width slots.
          // ProgressTimerTask compares these with the playback position to send quarter tracking
          // 1200, 1300 and 1400.
          PerplVideoAdView.setBaseWidth(this.view, this.view.adInfo.getQuarterTime(1));
          PerplVideoAdView.setBaseHeight(this.view, this.view.adInfo.getQuarterTime(2));
          PerplVideoAdView.setMaxWidth(this.view, this.view.adInfo.getQuarterTime(3));
          // Visibility 0 is View.VISIBLE and 8 is View.GONE.
          if (this.view.adInfo.isIconsAvailable(100))
            this.view.mBottomLeftLayout.setVisibility(0);
          else
            this.view.mBottomLeftLayout.setVisibility(8);
          if (this.view.adInfo.isIconsAvailable(300))
            this.view.mTopRightLayout.setVisibility(0);
          else
            this.view.mTopRightLayout.setVisibility(8);
          // Playback begins with the skip button hidden and the countdown button shown;
          // SkipCounterHandler swaps them when the countdown reaches zero.
          if (this.view.mSkipButton != null)
            this.view.mSkipButton.setVisibility(8);
          if (this.view.mSkipCounterButton != null)
            this.view.mSkipCounterButton.setVisibility(0);
          this.view.adPlayer.start();
          this.view.mScreenLoad = true;
          PerplVideoAdView.scheduleTimer(this.view, 10, PerplVideoAdView.getDefaultValue(this.view), PerplVideoAdView.getProgressThreshold(this.view));
        }
      }
      else
      {
        this.view.onRequestError("-2003", "");
        if (this.view.adListener != null)
          this.view.adListener.onAdError(this.view.adInfo.getAdId(), "-20");
        PerplVideoAdView.resetAdView(this.view);
      }
    }
  }
}
