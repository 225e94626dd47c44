/*
 * Updates the video ad's buttons for the message codes the progress timer posts. Code 101
 * recomputes the seconds left before skipping and, while that count is positive and has changed,
 * downloads the matching countdown image. At zero, 101 swaps the countdown button for the skip
 * button and notifies the listener once. Codes 102 to 104 each show one button, and 105 hides the
 * buttons.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class SkipCounterHandler extends Handler
{
  private PerplVideoAdView view;

  public SkipCounterHandler(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 101:
      // Integer division truncates: with skipTimeCnt 5 and a position of 2300 ms, (5000 - 2300) /
      // 1000 gives 2.
      this.view.mSkipCount = ((this.view.skipTimeCnt * 1000 - this.view.adPlayer.getCurrentPosition()) / 1000);
      if (this.view.mSkipCount > 0)
      {
        // The image is fetched only when the whole-second count changes, not on every tick.
        if (this.view.mSkipCountReserve != this.view.mSkipCount)
        {
          this.view.mSkipCountReserve = this.view.mSkipCount;
          // For example, a count of 7 gives "007" and icon key "507", and a count of 12 gives
          // "0012" and key "512".
          String padded = "00" + String.valueOf(this.view.mSkipCount);
          // icon key: "5" followed by the last two digits of the remaining seconds
          String iconKey = "5" + padded.substring(padded.length() - 2, padded.length());
          PerplVideoAdView.getImageDownloader(this.view).download(this.view.skipCounterParsing(this.view.adInfo.getIconStaticResourceUrl(Integer.valueOf(iconKey)), this.view.mSkipCount), this.view.mSkipCounterButton);
        }
        break;
      }
      if (this.view.mSkipCounterButton != null)
        this.view.mSkipCounterButton.setVisibility(8);
      if (this.view.mSkipButton != null)
        this.view.mSkipButton.setVisibility(0);
      // 101 keeps arriving after the count reaches zero; the ready flag limits onAdSkipStateChange
      // to a single call.
      if (!PerplVideoAdView.isReady(this.view) && this.view.adListener != null)
      {
        PerplVideoAdView.markReady(this.view, true);
        this.view.adListener.onAdSkipStateChange(this.view.adInfo.getAdId());
      }
      break;
    case 102:
      if (this.view.mBottomLeftButton != null)
        this.view.mBottomLeftButton.setVisibility(0);
      break;
    case 103:
      if (this.view.mTopLeftButton != null)
        this.view.mTopLeftButton.setVisibility(0);
      break;
    case 104:
      if (this.view.mTopRightButton != null)
        this.view.mTopRightButton.setVisibility(0);
      break;
    case 105:
      PerplVideoAdView.hideButtons(this.view);
      break;
    default:
      break;
    }
  }
}
