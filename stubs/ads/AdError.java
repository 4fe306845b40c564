// Stands in for Vungle's VungleError.
package ads;

public class AdError extends Exception {
}
