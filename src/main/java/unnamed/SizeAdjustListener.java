/*
 * When the ad player reports size result 1000, the view's video layout adjustment runs again; all
 * other results are ignored.
 */
package unnamed;

import com.aldarex.perpl.view.PerplAdPlayer;
import com.aldarex.perpl.view.PerplVideoAdView;

public final class SizeAdjustListener
  implements PerplAdPlayer.OnSizeAdjustListener
{
  private PerplVideoAdView view;

  public SizeAdjustListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onSizeAdjusted(int result)
  {
    switch (result)
    {
    case 1000:
      PerplVideoAdView.adjustVideoLayout(this.view);
      break;
    default:
      break;
    }
  }
}
