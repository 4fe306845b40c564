// Stands in for a Kotlin result holder.
package ce;

public class f {
}
