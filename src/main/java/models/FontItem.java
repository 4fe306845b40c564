package models;

public final class FontItem {
}
