// Stands in for Firebase Sessions' SessionEvent.
package gb;

public class x_2 {
}
