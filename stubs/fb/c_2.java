// Stands in for Remote Config's RolloutsState.
package fb;

public class c_2 {
}
