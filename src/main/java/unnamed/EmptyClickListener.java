/*
 * A click handler for the video ad view whose onClick body is empty, so a click on the view it is
 * set on triggers no action.
 */
package unnamed;

import android.view.View;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class EmptyClickListener
  implements View.OnClickListener
{
  private PerplVideoAdView view;

  public EmptyClickListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onClick(View clickedView)
  {
  }
}
