package app.base;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Gathers the view-scope interfaces that the concrete view component must implement.
 */
public abstract class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedEntryPoint, GeneratedComponent {
}
