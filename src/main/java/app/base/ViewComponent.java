/*
 * Hilt's view-scoped component with no injector interfaces of its own; fully qualified because it
 * shares its simple name.
 */
package app.base;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
}
