/*
 * Declares an empty class with no members or behavior.
 */
package cn.ixdador.kids.activity;

public class SendToWXAty {

}
