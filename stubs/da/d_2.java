// Stands in for Firebase common's DefaultHeartBeatController; a gives its storage.
package da;

public class d_2 {
    public fa.b_2<h_2> a;
}
