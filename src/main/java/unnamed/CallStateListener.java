/*
 * Pauses the video ad view when the call state becomes 1 and resumes it when the state returns to
 * 0. The view's mPhoneState field records that this listener did the pausing.
 */
package unnamed;

import android.telephony.PhoneStateListener;

import com.aldarex.perpl.view.PerplVideoAdView;

public final class CallStateListener extends PhoneStateListener
{
  private PerplVideoAdView view;

  public CallStateListener(PerplVideoAdView view)
  {
    this.view = view;
  }

  @Override
  public final void onCallStateChanged(int state, String phoneNumber)
  {
    // 0 and 1 are TelephonyManager's idle and ringing states; other states, such as off-hook,
    // change nothing.
    switch (state)
    {
    case 0:
      // An idle report with no earlier pause recorded leaves playback as it is.
      if (this.view.mPhoneState == 1)
      {
        this.view.onResume();
        this.view.mPhoneState = 0;
      }
      break;
    case 1:
      this.view.onPause();
      this.view.mPhoneState = 1;
      break;
    default:
      break;
    }
  }
}
