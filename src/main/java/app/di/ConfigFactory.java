package app.di;

import app.share2.ShareTextExporter;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Returns the ShareTextExporter from DialogModule.provideSharer and takes no other inputs.
 */
public final class ConfigFactory implements Injectable {
    public static ShareTextExporter provideConfig(DialogModule module) {
        return Preconditions.checkNotNull(module.provideSharer());
    }
}
