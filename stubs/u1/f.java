// Stands in for two shrunk classes under one name: Crashlytics' crash marker file (a name, b file store); Play In-App Review's manager takes its other members.
package u1;

public class f {
    public Object a;
    public Object b;
}
