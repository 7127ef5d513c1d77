package picker;

/*
 * Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind:Android-PickerView, not
 * served by the registry; this copy names it Translator): a wheel reports the index it stopped on.
 */
public interface Translator {
    void onItemSelected(int index);
}
