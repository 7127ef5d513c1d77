package androidx.databinding;

/**
 * The app's root data-binding mapper, which the data-binding compiler generates for each app and
 * DataBindingUtil instantiates by this name: it merges the app module's mapper (which adds the
 * base adapters library's through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solnero.androidrecorder.DataBinderMapperImpl());
    }
}
