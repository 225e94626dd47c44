/*
 * Copies the phone's service state into the view's mCurrentServiceState. States 0 to 3 (in
 * service, out of service, emergency only, power off) are kept as they are.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class ServiceStateListener extends PhoneStateListener
{
  private PerplVideoAdView view;

  public ServiceStateListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onServiceStateChanged(ServiceState serviceState)
  {
    super.onServiceStateChanged(serviceState);
    switch (serviceState.getState())
    {
    case 0:
      this.view.mCurrentServiceState = 0;
      break;
    case 1:
      this.view.mCurrentServiceState = 1;
      break;
    case 2:
      this.view.mCurrentServiceState = 2;
      break;
    case 3:
      this.view.mCurrentServiceState = 3;
      break;
    // Any other state value is stored as 1, the out-of-service value.
    default:
      this.view.mCurrentServiceState = 1;
      break;
    }
  }
}
