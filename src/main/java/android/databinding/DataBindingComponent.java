package android.databinding;

/**
 * The component through which generated bindings reach instance binding adapters. The app has
 * none, so it declares nothing.
 */
public interface DataBindingComponent {
}
