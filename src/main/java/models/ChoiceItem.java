package models;

public final class ChoiceItem {
}
