// Stands in for an unidentified library value.
package vc;

public class j_2 {
}
