package androidx.databinding;

/**
 * The component type the binding classes and mappers take. The data-binding compiler would generate
 * it, and databinding-runtime 9.0.0 does not ship it. No layout here uses binding adapters, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
