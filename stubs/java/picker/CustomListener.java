package picker;

import android.view.View;

/*
 * Stand-in for Android-PickerView's CustomListener (com.contrarywind:Android-PickerView, not served
 * by the registry): hands a picker's custom layout to its caller.
 */
public interface CustomListener {
    void customLayout(View v);
}
