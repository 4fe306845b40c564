// Stands in for Firestore's FieldMask.
package z9;

public class d_2 {
}
