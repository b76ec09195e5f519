/*
 * Shows and hides the soft keyboard for an activity through InputMethodManager, and reports what
 * that manager says about input state.
 */
package cn.ixdador.kids.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 显示键盘 隐藏键盘
 * */
public class KeyboardUtil {

    /**
     * 判断是否键盘打开
     * 
     * @param act
     *            Activity
     * */
    public static boolean isKeyboardShow(Activity act) {

        boolean isOpen = false;

        if (act != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                // The result is InputMethodManager.isActive(); a null activity or a missing
                // service gives false.
                isOpen = imm.isActive();
            }

        }

        return isOpen;

    }

    /**
     * 打开键盘
     * 
     * @param act
     *            Activity
     * @param editText
     *            焦点所在的输入框
     * */
    public static void showKeyboard(Activity act, EditText editText) {

        // Focusing the field first gives the input method a target for showSoftInput. There are no
        // null checks, so act and editText must be non-null.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

    }

    /**
     * 根据布局隐藏键盘
     * 
     * @param act
     *            Activity
     * */
    public static void hideKeyboard(Activity act) {
        View view = act.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Runs even when no view had focus. It sets the window's soft input state to always
        // hidden, which takes effect whenever the window gains focus.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
