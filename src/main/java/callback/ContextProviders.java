package callback;

import android.os.Bundle;

/**
 * Answer of the screen-capture consent that {@code VerifyActivity} asks for: the extras of the
 * granted result (to build the media projection from), or null when it was refused or closed.
 */
public interface ContextProviders {
  void onResult(Bundle bundle);
}
