/*
 * Fetches the Google advertising ID info for the given activity on a separate thread. Whatever the
 * result, it is handed to AdInfos.postAdIdUpdate together with the AdInfos instance this thread
 * was built with.
 */
package unnamed;

import android.app.Activity;

import com.aldarex.perpl.parser.AdInfos;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdIdFetchThread extends Thread
{
  private AdInfos adInfos;
  private Activity activity;

  public AdIdFetchThread(AdInfos adInfos, Activity activity)
  {
    this.adInfos = adInfos;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    AdvertisingIdClient.Info info = null;
    try
    {
      // getAdvertisingIdInfo can block and must not be called on the main thread, which is why it
      // runs inside run() here.
      info = AdvertisingIdClient.getAdvertisingIdInfo(this.activity);
    }
    catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e)
    {
      e.printStackTrace();
    }
    finally
    {
      // the fetched info, or null on any failure, is always handed on
      AdInfos.postAdIdUpdate(this.adInfos, info);
    }
  }
}
