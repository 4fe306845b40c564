/*
 * Has no logic of its own; every field is public, starts at 0 and is set directly by whoever
 * builds a step.
 */
package app.model;

/**
 * One step of moving, scaling, rotating or resizing a placed item: the translation, the scale
 * factor and its bounds, the rotation in degrees and, when above 0, a new width.
 */
public final class TransformParams {

    public float scale;
    public float rotation;
    public float dx;
    public float dy;
    public float minScale;
    public float maxScale;
    public float width;
}
