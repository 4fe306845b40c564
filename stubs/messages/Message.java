// Stands in for the ad SDK's bus message.
package messages;

public class Message {
}
