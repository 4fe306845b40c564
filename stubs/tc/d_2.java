// Stands in for an unidentified library class.
package tc;

public class d_2 {
}
