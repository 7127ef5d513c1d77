package app.base;

import marker.ComponentMarker;
import scopes.FragmentComponentType;

/**
 * Gathers the fragment-scope interfaces that the concrete fragment component must implement.
 */
public abstract class FragmentComponent implements FragmentComponentType, dagger.hilt.android.internal.managers.a_2.a_3,
  dagger.hilt.android.internal.managers.b_2.d_2, ComponentMarker {
}
