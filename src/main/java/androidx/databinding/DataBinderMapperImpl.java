/*
 * Merges module data-binding mappers; the constructor registers the one from com.fs.file.manager,
 * so that module's layouts resolve through this class.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, as the data-binding compiler generates it: DataBindingUtil asks
 * it for the binding of a layout, and it hands on to the mappers of the modules with data-binding
 * layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fs.file.manager.DataBinderMapperImpl());
  }
}
