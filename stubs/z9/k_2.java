// Stands in for Firestore's PatchMutation.
package z9;

public class k_2 extends f {
    public final y9.m_2 value;
    public final Object mask;
    public final l_2 precondition;

    /**
     * Omits PatchMutation's field-transform list.
     */
    public k_2(y9.i_2 key, y9.m_2 value, Object mask, l_2 precondition) {
        this.a = key;
        this.value = value;
        this.mask = mask;
        this.precondition = precondition;
    }
}
