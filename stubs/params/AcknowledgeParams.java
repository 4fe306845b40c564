// Stand-in for Play Billing's AcknowledgePurchaseParams (not served): the token of the purchase to
// acknowledge.
package params;

public class AcknowledgeParams {
    public String purchaseToken;
}
