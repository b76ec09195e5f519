/*
 * Declares an empty class with no fields or methods.
 */
package cn.ixdador.kids.utils;

public class DEDUtil {
}
