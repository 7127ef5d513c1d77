package callback;

import android.view.View;

/**
 * The click listener the data-binding compiler generates for the binding classes
 * (generated.callback.OnClickListener): it hands each click to the binding with the source id the
 * binding gave it, so one binding method serves all the views of its layout.
 */
public final class ClickHandler implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
