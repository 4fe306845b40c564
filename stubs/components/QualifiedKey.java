// Stands in for Firebase components' Qualified.
package components;

public class QualifiedKey {
}
