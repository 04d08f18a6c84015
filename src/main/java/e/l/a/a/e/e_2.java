/*
 * Joins the refresh and load-more callbacks so one object can handle both.
 */
package e.l.a.a.e;

public interface e_2 extends d, b {
}
