package picker;

/*
 * Stand-in for Android-PickerView's options-select listener (com.contrarywind:Android-PickerView, not
 * served by the registry; this copy names it UriUtil): the three wheel positions of a picker.
 */
public interface UriUtil {
    void onOptionsSelect(int options1, int options2, int options3);
}
