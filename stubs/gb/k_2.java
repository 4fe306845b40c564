// Stands in for Firebase Sessions' EventGDTLogger.
package gb;

public class k_2 {
}
