package handler

import android.os.Handler
import android.os.Looper

/**
 * Main-thread handler for delayed retries; callers post runnables that capture only weak
 * references, so a pending post does not keep a view alive.
 */
class WeakHandler : Handler(Looper.getMainLooper())
