/*
 * Pairs two values of any type, first with second, into a Pair.
 */
package kotlinx.coroutines.channels

val ZipPairFunction: (Any?, Any?) -> Pair<Any?, Any?> = { first, second -> first to second }
