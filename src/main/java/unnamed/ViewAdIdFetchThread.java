/*
 * Fetches the Google advertising ID on a separate thread and stores it on the video ad view. The
 * gac parameter is set to "N" when the user has limited ad tracking and to "Y" otherwise, and then
 * hasGoogleAdId is flagged.
 */
package unnamed;

import com.aldarex.perpl.view.PerplVideoAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class ViewAdIdFetchThread extends Thread
{
  private PerplVideoAdView view;

  public ViewAdIdFetchThread(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    try
    {
      AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.view.context.getApplicationContext());
      this.view.googleAdId = info.getId();
      if (info.isLimitAdTrackingEnabled())
        PerplVideoAdView.setGacParam(this.view, "N");
      else
        PerplVideoAdView.setGacParam(this.view, "Y");
      // Set last, so a true value means the id and the gac parameter have already been written by
      // this thread.
      this.view.hasGoogleAdId = Boolean.TRUE;
    }
    catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e)
    {
      // When the lookup throws one of these exceptions, the stack trace is printed and the view's
      // fields keep their earlier values.
      e.printStackTrace();
    }
  }
}
