package app.share3;

import di.Injectable;
import provision.ProvisionChecks;

public final class SoundEffectViewModelKeyProvider implements Injectable {
  /**
   * Takes the name from SoundEffectViewModelName so the string is defined in one place.
   */
  public static String getClassName() {
    return ProvisionChecks.requireProvided(SoundEffectViewModelName.getClassName());
  }
}
