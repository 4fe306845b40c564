// Stands in for Firestore's FieldTransform: a the field path, b the operation.
package z9;

public class e_2 {
    public Object a;
    public Operation b;

    public interface Operation {
        lb.u_2 b(lb.u_2 previousValue);
    }
}
