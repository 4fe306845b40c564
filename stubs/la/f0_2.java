// Stands in for Firebase Messaging's TopicOperation; c is its serialized form.
package la;

public class f0_2 {
    public final String a;
    public final String b;
    public final String c;

    public f0_2(String operation, String topic) {
        this.a = operation;
        this.b = topic;
        this.c = operation + "!" + topic;
    }
}
