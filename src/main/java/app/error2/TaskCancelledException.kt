package app.error2

/**
 * Ends a task's chain when the user has cancelled it between two steps.
 */
class TaskCancelledException : Exception("task cancelled")
