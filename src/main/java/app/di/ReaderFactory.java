/*
 * Returns the DomainChecker built by NetworkModule, which takes no inputs. A null value fails with
 * NullPointerException.
 */
package app.di;

import app.domain.DomainChecker;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ReaderFactory implements Factory {
    public static DomainChecker provideDomainChecker() {
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDomainChecker());
    }
}
