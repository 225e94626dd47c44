/*
 * Forwards each MediaPlayer buffering update, as a percentage, to the ad player through
 * PerplAdPlayer.setBufferPercent.
 */
package unnamed;

import android.media.MediaPlayer;

import com.aldarex.perpl.view.PerplAdPlayer;

public final class BufferingListener
  implements MediaPlayer.OnBufferingUpdateListener
{
  private PerplAdPlayer player;

  public BufferingListener(PerplAdPlayer player)
  {
    this.player = player;
  }

  @Override
  public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
  {
    PerplAdPlayer.setBufferPercent(this.player, percent);
  }
}
