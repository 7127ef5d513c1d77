package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler generates this interface for each
 * app, with one getter per binding-adapter class that has instance methods; every binding adapter
 * of this app is static (ui/binding/*BindingAdapter objects with @JvmStatic), so it has no members.
 * Binding classes pass it through to ViewDataBinding.
 */
public interface DataBindingComponent {
}
