package app.di;

import app.domain.DomainChecker;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Takes no inputs; the DomainChecker comes from the shared NetworkModule instance.
 */
public final class ReaderFactory implements Injectable {
    public static DomainChecker provideReader() {
        return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideSettings());
    }
}
