package observeconfig

/**
 * A view-exposure observing setting (ScrollObserveConfig is one); it declares nothing itself.
 */
interface ObserveConfig
