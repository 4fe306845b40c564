// Stands in for Firestore's PatchMutation.
package mutation;

public class PatchMutation {
}
