// Stand-in for a short-named class of unknown origin (see AlphaDelegate): the fading kind of
// AlphaDelegate that AnimationUpdateListener's default kind casts its target to.
package app.delegates;

public class FadeAlphaDelegate extends AlphaDelegate {
}
