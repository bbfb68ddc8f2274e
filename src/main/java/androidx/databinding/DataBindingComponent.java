package androidx.databinding;

/**
 * What the data binding compiler generates for an app: the binding adapters' owner. This library
 * declares no binding adapters, so it holds none.
 */
public interface DataBindingComponent {
}
