/*
 * Declares an empty, non-final class with no members, so other classes can extend it.
 */
package app.feature.model;

public class EmptyModelB {
}
