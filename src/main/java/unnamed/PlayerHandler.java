/*
 * Handles an ad player's messages on the thread whose Looper was current when this handler was
 * created. Code 104 makes the player recompute its dimensions, and 10000 notifies the video start
 * listener if one is set; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.aldarex.perpl.view.PerplAdPlayer;

public final class PlayerHandler extends Handler
{
  private PerplAdPlayer player;

  public PlayerHandler(PerplAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 104:
      this.player.changeDimension();
      break;
    case 10000:
      if (this.player.videoStartListener != null)
        this.player.videoStartListener.onVideoStarted();
      break;
    default:
      break;
    }
  }
}
