package android.databinding;

/**
 * The component interface that the data-binding build generates. The app has no instance binding
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
