package picker;

import android.view.View;

import java.util.Date;

/*
 * Stand-in for Android-PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView, not
 * served by the registry; this copy names it UriCopier): the date a time picker was confirmed with.
 */
public interface UriCopier {
    void onTimeSelect(Date date, View v);
}
