/*
 * Holds an AdInfos instance and an advertising ID info so that storing the info through
 * AdInfos.setGoogleAdIdInfo can be queued as a Runnable and done later, on whatever thread runs
 * it.
 */
package unnamed;

import com.aldarex.perpl.parser.AdInfos;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdInfoSetter
  implements Runnable
{
  private AdInfos adInfos;
  private AdvertisingIdClient.Info advertisingInfo;

  public AdInfoSetter(AdInfos adInfos, AdvertisingIdClient.Info info)
  {
    this.adInfos = adInfos;
    this.advertisingInfo = info;
  }

  @Override
  public final void run()
  {
    AdInfos.setGoogleAdIdInfo(this.adInfos, this.advertisingInfo);
  }
}
