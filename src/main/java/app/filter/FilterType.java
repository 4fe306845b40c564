/*
 * Names the filter choices. AdjustToolAdapter lists only Brightness through Sharpen, and its
 * switch sends every other constant to the default branch.
 */
package app.filter;

public enum FilterType {
    None,
    Brightness,
    Exposure,
    Contrast,
    Saturation,
    HighLight,
    Shadow,
    Temperature,
    Sharpen,
    FastFilm,
    MoodyBlue,
    KodaChrome,
    MoodyStock,
    RoadRunner,
    AgfaUltra,
    Emulation,
    CineGrade,
    Shorey,
    VintageVibe,
    Brooklyn,
    Skyline,
    FilmRoll,
    StreetCrush,
    BoldFilm,
    Foodie,
    Neopan,
    TravelFilm,
    MoodyAqua,
    HdrColor,
    Midnight,
    Reversai
}
