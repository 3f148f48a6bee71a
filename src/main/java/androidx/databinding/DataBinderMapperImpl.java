package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this fixed name. The data-binding compiler would generate
 * it; this app has no such compiler, so it is written here. It merges the app's own mapper, which
 * knows the app's bound layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenvavex.salesforceautomation.DataBinderMapperImpl());
  }
}
