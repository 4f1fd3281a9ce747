package android.databinding;

/**
 * The mapper DataBindingUtil creates. It holds the app-level mapper, which brings in the module
 * mappers through its collectDependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.rentafen.android.gatherer.DataBinderMapperImpl());
  }
}
