/*
 * Holds a single text value that starts as an empty string.
 */
package cn.ixdador.kids.model;

public class ModDlgSelect {
    private String txt="";

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
