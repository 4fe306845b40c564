package app.models;

/**
 * One state of the background editor's undo history, made by BGEditCanvas.saveState() and
 * restored by BGEditCanvas.applyState(); only the canvas reads what it holds.
 */
public final class BGEditState {
}
