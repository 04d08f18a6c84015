// Stand-in for MagicIndicator's CommonNavigatorAdapter under the renamed name the code uses
// (l.a.a.a.g.d.b.a; MagicIndicator is not served by Maven Central): the adapter type of a tab strip.
// The code only declares a field of this type, so it has no members.
package l.a.a.a.g.d.b;

public abstract class a {
}
