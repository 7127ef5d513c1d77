/*
 * Returns the ShareTextExporter from the given DialogModule, throwing NullPointerException if that
 * module returns null.
 */
package app.di;

import app.share2.ShareTextExporter;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ConfigFactory implements Factory {
    public static ShareTextExporter provideSharer(DialogModule module) {
        return Preconditions.checkNotNull(module.provideSharer());
    }
}
