package android.databinding;

/**
 * The binding component the data-binding compiler generates for an app. No binding adapter of
 * this app is an instance method, so it has no getters.
 */
public interface DataBindingComponent {
}
