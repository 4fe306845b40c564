// Stands in for Firebase components' Event.
package s9;

public class a_2 {
}
