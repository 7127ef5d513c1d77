package app.share3;

import di.Injectable;
import provision.ProvisionChecks;

public final class BackGroundVoiceViewModelKeyProvider implements Injectable {
  /**
   * Takes the name from BackGroundVoiceViewModelName so the string is defined in one place.
   */
  public static String getClassName() {
    return ProvisionChecks.requireProvided(BackGroundVoiceViewModelName.getClassName());
  }
}
