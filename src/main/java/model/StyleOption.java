/*
 * Immutable description of one style choice for AI image generation; all three values are fixed at
 * construction.
 */
package model;

/**
 * One AI-generate style: the key sent with the request, the name shown and the thumbnail url.
 */
public final class StyleOption {

    public final String key;
    public final String name;
    public final String imageUrl;

    public StyleOption(String key, String name, String imageUrl) {
        this.key = key;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
