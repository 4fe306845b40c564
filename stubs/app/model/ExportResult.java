// Stand-in for Play In-App Review's ReviewInfo, as TaskResultListener names it: the permission to
// show the review card once.
package app.model;

public class ExportResult {
}
