package androidx.databinding;

/**
 * The entry point the databinding runtime loads by name (DataBindingUtil): it hands every layout
 * on to the app module's mapper, as the generated class of an app with data binding does.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solnero.androidrecorder.DataBinderMapperImpl());
    }
}
