// Stands in for an unidentified library value.
package wc;

public class d_2 {
}
