/*
 * A timer task that compares the player's current position with getBufferPercent. Once the
 * position is greater, it posts message 10000 to the player's UI handler and stops the timer;
 * 10000 is the code that PlayerHandler turns into onVideoStarted.
 */
package unnamed;

import com.aldarex.perpl.view.PerplAdPlayer;

import java.util.TimerTask;

public final class PlaybackPositionTask extends TimerTask
{
  private PerplAdPlayer player;

  public PlaybackPositionTask(PerplAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public final void run()
  {
    if (this.player.getCurrentPosition() > PerplAdPlayer.getBufferPercent(this.player))
    {
      PerplAdPlayer.getUiHandler(this.player).sendEmptyMessage(10000);
      PerplAdPlayer.stopTimer(this.player);
    }
  }
}
