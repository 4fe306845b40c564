// Stands in for Firebase common's UserAgentPublisher.
package platform;

/**
 * Empty here; Firebase's UserAgentPublisher declares getUserAgent.
 */
public interface UserAgentSource {
}
