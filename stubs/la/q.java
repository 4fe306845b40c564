// Stands in for Firebase Messaging's GmsRpc.
package la;

public class q {
}
