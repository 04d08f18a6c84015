/*
 * Declares a final class with no fields or methods, usable only as a type.
 */
package app.feature.model;

public final class EmptyModelD {

}
