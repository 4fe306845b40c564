/*
 * Callers push onto and pop from the two public lists directly; the class itself only seeds the
 * undo list and reads from it.
 */
package app.models;

import java.util.LinkedList;

/**
 * Undo and redo states of the background-removal mask. The undo list starts with the initial
 * state; the first state after it (the server's cut-out) is the original that revert and compare
 * go back to. The last undo state is the current one.
 */
public final class BGCutoutHistory<T> {

    public final LinkedList<T> undoStack = new LinkedList<>();
    public final LinkedList<T> redoStack = new LinkedList<>();

    public BGCutoutHistory(T initial) {
        undoStack.add(initial);
    }

    /**
     * Null until a state has been added after the initial one.
     */
    public T getOriginal() {
        return undoStack.size() > 1 ? undoStack.get(1) : null;
    }

    public T current() {
        // Not empty after construction, but getLast throws NoSuchElementException if callers pop
        // the undo list until it is empty.
        return undoStack.getLast();
    }
}
