/*
 * Identifies app screens; each constant's string argument is accepted but not stored.
 */
package app.util;

public enum  FragmentType {
    FRG_HOME("HOME"),
    FRG_HOME_NEW("HOME_NEW"),
    FRG_REGISTER("REGISTER"),
    FRG_ABOUT("ABOUT"),
    FRG_LOGIN("LOGIN");

    FragmentType(String name) {
    }
}
