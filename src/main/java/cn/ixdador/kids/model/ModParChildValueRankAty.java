/*
 * Declares an empty class with no fields, constructors or methods besides the defaults.
 */
package cn.ixdador.kids.model;

public class ModParChildValueRankAty {}
