// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): only the members the app calls.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

/** A date choice on the platform's DatePickerDialog: OK reports the chosen date, every dismissal is reported. */
public class TimePickerView {
    public enum Type {YEAR_MONTH_DAY}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context mContext;
    private final Calendar mTime = Calendar.getInstance();
    private boolean mCancelable;
    private OnTimeSelectListener mOnTimeSelectListener;
    private OnDismissListener mOnDismissListener;

    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setTime(Date date) {
        mTime.setTime(date);
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mTime.set(year, month, dayOfMonth);
                if (mOnTimeSelectListener != null) mOnTimeSelectListener.onTimeSelect(mTime.getTime());
            }
        }, mTime.get(Calendar.YEAR), mTime.get(Calendar.MONTH), mTime.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(mCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mOnDismissListener != null) mOnDismissListener.onDismiss(TimePickerView.this);
            }
        });
        dialog.show();
    }
}
