package models;

public final class HistoryState {
}
