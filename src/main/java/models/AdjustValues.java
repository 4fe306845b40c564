package models;

public final class AdjustValues {
}
