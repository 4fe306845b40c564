// Stands in for Firestore's Document.
package model;

/**
 * Empty here; Firestore's Document exposes key and data.
 */
public interface Document {
}
