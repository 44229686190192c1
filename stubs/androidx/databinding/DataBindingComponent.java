// Stand-in for the data binding runtime's component type (androidx.databinding is not served);
// no binding adapters are used, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
