/*
 * Builds the merged mapper that data binding looks up by this name, with the app's own layout
 * mapper as its only member.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name. It merges the app's own mapper, which knows the
 * four data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.wygxw.DataBinderMapperImpl());
  }
}
