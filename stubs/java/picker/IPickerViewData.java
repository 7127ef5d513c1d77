package picker;

/*
 * Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:Android-PickerView, not
 * served by the registry): the text an options picker shows for an item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
