/*
 * A shared model for texts and stickers on the edit canvas and for catalogue entries, with type
 * telling which fields matter. The view is fixed by the constructor and has no setter. The copy
 * constructor snapshots every field for undo. Geometry and committed look sit in plain public
 * fields, while the selected fields start at their defaults.
 */
package models;

import android.graphics.Color;
import android.view.View;

import app.textedit.TextAlignmentFragment;

/**
 * An item of the edit canvas, or a sticker of the sticker catalogue. Type 1 is a text and type 2
 * a sticker. A placed item keeps its view, the geometry and look it had when it was last
 * committed, and for a text the styling chosen in the text tools since then (selected*), which
 * starts as the text's starting look: white, fully opaque, no black outline, centred. A catalogue
 * sticker holds only its name, url and collection.
 */
public final class ChoiceItem {

    /**
     * Null for a catalogue sticker made with the no-argument constructor.
     */
    private View view;
    /**
     * 0 when built with the no-argument constructor, as catalogue stickers are.
     */
    public int type;
    public boolean committed;

    public float x;
    public float y;
    public float rotation;
    public float scale;
    public float pivotX;
    public float pivotY;
    public float width;
    public float height;

    public String text;
    public int textColor;
    public int outlineColor;
    public float outlineWidth;
    public float alpha;
    public FontItem font;
    public TextAlignmentFragment.Alignment alignment;

    public int selectedColor = Color.WHITE;
    public int selectedOpacity = 100;
    public int selectedOutlineColor = Color.BLACK;
    /**
     * Starts at 0, meaning no outline.
     */
    public int selectedOutlineWidth;
    /**
     * Null until a font is chosen.
     */
    public FontItem selectedFont;
    public TextAlignmentFragment.Alignment selectedAlignment = TextAlignmentFragment.Alignment.CENTER;

    public String name;
    public String url;
    public String collection;

    /**
     * Leaves view null and type 0; the catalogue fields are filled in afterwards.
     */
    public ChoiceItem() {
    }

    /**
     * A text placed on the canvas.
     */
    public ChoiceItem(View view) {
        this.view = view;
        this.type = 1;
    }

    /**
     * A sticker placed on the canvas, drawn from the picture at url.
     */
    public ChoiceItem(String url, View view) {
        this.url = url;
        this.view = view;
        this.type = 2;
    }

    /**
     * A copy for the undo history: the same view, with the fields as they are now.
     */
    public ChoiceItem(ChoiceItem other) {
        // A shallow copy: the view, fonts and alignments are the same objects, not copies. A field
        // added to the class must be copied here too, or undo states will not hold it.
        view = other.view;
        type = other.type;
        committed = other.committed;
        x = other.x;
        y = other.y;
        rotation = other.rotation;
        scale = other.scale;
        pivotX = other.pivotX;
        pivotY = other.pivotY;
        width = other.width;
        height = other.height;
        text = other.text;
        textColor = other.textColor;
        outlineColor = other.outlineColor;
        outlineWidth = other.outlineWidth;
        alpha = other.alpha;
        font = other.font;
        alignment = other.alignment;
        selectedColor = other.selectedColor;
        selectedOpacity = other.selectedOpacity;
        selectedOutlineColor = other.selectedOutlineColor;
        selectedOutlineWidth = other.selectedOutlineWidth;
        selectedFont = other.selectedFont;
        selectedAlignment = other.selectedAlignment;
        name = other.name;
        url = other.url;
        collection = other.collection;
    }

    public View getView() {
        return view;
    }
}
