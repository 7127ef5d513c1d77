package picker;

import java.util.List;

/*
 * Stand-in for Android-PickerView's ArrayWheelAdapter (com.contrarywind:Android-PickerView, not
 * served by the registry; this copy names it ContextProviders): the items one wheel shows.
 */
public class ContextProviders<T> {
    private final List<T> items;

    public ContextProviders(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return "";
    }

    public int indexOf(Object o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
