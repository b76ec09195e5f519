/*
 * Adds an animated loading suffix to a button. addLoading2Btn builds an UpdateUIHandler, which
 * records the button's current text and passes itself to CycleUtil.startCycle with a 500 ms
 * interval. Each message it handles moves the text one step through base, ".", "..", "..." and
 * back to base.
 */
package cn.ixdador.kids.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import cn.ixdador.kids.model.ModCycleConfigure;

/**
 * view util
 */
public class ViewUtil {
    public static void addLoading2Btn(Button btn) {
        if(btn != null) {
            // The new handler is neither stored nor returned here. The no-argument Handler
            // constructor binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the UI thread.
            new UpdateUIHandler(btn);
        }
    }

    // 每500毫秒在按钮文字后循环追加 "."、".."、"..."
    private static class UpdateUIHandler extends Handler {
        Button btn;
        private final String strBtnTxt;
        private final String strBtnTxtLoading1;
        private final String strBtnTxtLoading2;
        private final String strBtnTxtLoading3;

        public UpdateUIHandler(Button btn) {
            this.btn = btn;
            final ModCycleConfigure modCycleConfigure = new ModCycleConfigure.Builder()
                    .setCycleIntervalTime(500)
                    .build();
            // The base text is read only once, so if the button already ends in dots, those dots
            // become part of the base.
            strBtnTxt = btn.getText().toString();
            strBtnTxtLoading1 = strBtnTxt + ".";
            strBtnTxtLoading2 = strBtnTxt + "..";
            strBtnTxtLoading3 = strBtnTxt + "...";
            CycleUtil.startCycle(modCycleConfigure, this);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the text has been changed to anything outside the four states, no branch matches
            // and the text is left as it is. The animation then stops advancing until the text
            // returns to one of those states.
            final String currentBtnTxt = btn.getText().toString();
            if (currentBtnTxt.equals(strBtnTxt)) {
                btn.setText(strBtnTxtLoading1);
            } else if (currentBtnTxt.equals(strBtnTxtLoading1)) {
                btn.setText(strBtnTxtLoading2);
            } else if (currentBtnTxt.equals(strBtnTxtLoading2)) {
                btn.setText(strBtnTxtLoading3);
            } else if (currentBtnTxt.equals(strBtnTxtLoading3)) {
                btn.setText(strBtnTxt);
            }
        }
    }
}
