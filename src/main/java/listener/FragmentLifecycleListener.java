package listener;

/**
 * What V4ListenerFragment forwards of its fragment's lifecycle: start, stop, view destroyed, destroyed.
 */
public interface FragmentLifecycleListener {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
