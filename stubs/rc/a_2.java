// Stands in for an unidentified library value.
package rc;

public class a_2 {
}
