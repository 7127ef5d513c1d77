package app.background;

import reactive.SubscriptionGroup;

/**
 * Base type for managers, and each instance owns its own subscription group.
 */
public class BaseManager {
    private final SubscriptionGroup disposables = new SubscriptionGroup();
}
