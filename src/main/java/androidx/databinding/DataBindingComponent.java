package androidx.databinding;

/**
 * The binding component type the data-binding classes take in their constructors. The app's
 * layouts use no binding adapters with instance methods, so it declares nothing.
 */
public interface DataBindingComponent {
}
