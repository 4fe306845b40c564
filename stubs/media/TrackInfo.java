// Stands in for the ByteDance video player's track description.
package media;

public class TrackInfo {
}
