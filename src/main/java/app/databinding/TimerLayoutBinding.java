/*
 * Abstract base binding that holds final references to five TextViews of a timer layout, which a
 * subclass sets once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimerLayoutBinding extends ViewDataBinding {

    protected TimerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , TextView labelFour
        , TextView labelFive
    ) {
        // _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field slots
        // from it; the five labels are assigned after it in argument order.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
    @NonNull
    public final TextView labelOne;
    
    @NonNull
    public final TextView labelTwo;
    
    @NonNull
    public final TextView labelThree;
    
    @NonNull
    public final TextView labelFour;
    
    @NonNull
    public final TextView labelFive;
}
