package app.base;

import entrypoints.ViewEntryPoints;
import marker.ComponentMarker;
import scopes.ViewComponentType;

/**
 * Gathers the view-scope interfaces that the concrete view component must implement.
 */
public abstract class ViewComponent implements ViewComponentType, ViewEntryPoints.ViewEntry, ComponentMarker {
}
