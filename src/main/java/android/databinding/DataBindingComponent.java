package android.databinding;

/**
 * The binding component that the data-binding compiler would generate for this app. Every
 * binding adapter of the app is static, so the component has no getters.
 */
public interface DataBindingComponent {
}
