/*
 * Base for managers, holding a private composite of Rx subscriptions.
 */
package app.background;

import io.reactivex.disposables.CompositeDisposable;

public class BaseManager {
    private final CompositeDisposable disposables = new CompositeDisposable();
}
