/*
 * The filter looks offered in the editor. FilterHolder builds an effect for each constant, and
 * FilterAdapter shows the constant's name as the row label.
 */
package filter;

public enum FilterType {
    Original, FastFilm, MoodyAqua, MoodyBlue, MoodyStock, KodaChrome, RoadRunner, AgfaUltra, Emulation, CineGrade, Shorey, VintageVibe, Brooklyn, Skyline, FilmRoll, StreetCrush, BoldFilm, Foodie, TravelFilm, HdrColor, Reversai, Midnight, Neopan
}
