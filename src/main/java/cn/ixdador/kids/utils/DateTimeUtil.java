/*
 * Formats Date values into fixed date and date-time patterns, parses "yyyy-MM-dd HH:mm:ss" and
 * "yyyy-MM-ddTHH:mm:ss.SSSZ" strings back, and runs a one-second stopwatch whose state lives in a
 * ModSecClock. The stopwatch methods share that object. startSecClock builds a Timer and a
 * counting TimerTask and posts handler messages as the value changes. stopSecClock and
 * pauseSecClock both clear the timer and task; they differ only in the paused flag, which decides
 * whether the next start resets the current value.
 */
package cn.ixdador.kids.utils;

import android.os.Handler;

import cn.ixdador.kids.model.ModSecClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class DateTimeUtil {
	/**
	 * 将时间Date转化为yyyy-MM-dd字符串格式
	 * 
	 * @param date
	 * @return String
	 * */
	public static String date2FormatStr1(Date date) {
		// Each call builds its own SimpleDateFormat, so no formatter state is shared between
		// callers or threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	/**
	 * 将时间Date转化为yyyy-MM-dd HH:mm:ss字符串格式
	 * 
	 * @param date
	 * @return String
	 * */
	public static String date2FormatStr2(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	/**
	 * 将时间Date转化为yyyy-MM-dd HH:mm字符串格式
	 * 
	 * @param date
	 * @return String
	 * */
	public static String date2FormatStr3(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
	}

	/**
	 * 将时间Date转化为 yyyy年MM月dd日 字符串格式
	 * 
	 * @param date
	 * @return String
	 * */
	public static String date2FormatStr4(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return dateFormat.format(date);
	}

	/**
	 * 将时间Date转化为 yyyy年MM月dd日 HH:mm字符串格式
	 * 
	 * @param date
	 * @return String
	 * */
	public static String date2FormatStr5(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return dateFormat.format(date);
	}

	/**
	 * 将时间Date转化为yyyy年MM月dd日 HH:mm:ss字符串格式
	 * 
	 * @param date
	 * @return String
	 * */
	public static String date2FormatStr6(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		return dateFormat.format(date);
	}

	/**
	 * 将时间String转化为时间Date
	 * 
	 * @param str_to_date
	 * @return Date
	 * */
	public static Date StringToUtilDate(String str_to_date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd " + "HH:mm:ss");
		Date d = null;
		try {
			d = sdf.parse(str_to_date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This is null when the text does not match the pattern; the ParseException is only
		// printed.
		return d;
	}

	/**
	 * 将时间Date转化为时间String
	 * 
	 * @param date_to_str
	 * @return String
	 * */
	public static String DateToString(Date date_to_str) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd " + "HH:mm:ss");
		String str = formatDate.format(date_to_str);
		Date date = date_to_str;
		try {
			// The format-then-parse round trip drops milliseconds. A Date at 10:05:30.750 comes
			// back as "… 10:05:30". If parsing fails, the original Date is formatted instead.
			date = formatDate.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		str = formatDate.format(date);
		return str;
	}

	/**
	 * String类型GMT时间转化为yyyy-MM-dd字符串格式
	 * @param str_gmt_date GMT时间，返回示例：2014-11-10T08:18:00.000Z
	 * @return String
	 * */
	public static String strGMT2FormatStr(String str_gmt_date) {
		String dateStr = "";
		if (!StringUtil.isNullOrEmpty(str_gmt_date)) {
			// The 'Z' is matched as a literal and the parse uses the default time zone. The method
			// returns "" for null, empty or unparsable input.
			SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			Date gmtDate;
			try {
				gmtDate = gmtFormat.parse(str_gmt_date);
				dateStr = date2FormatStr1(gmtDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dateStr;
	}
	
	/**
	 * 秒表，开始计时
	 * @param handler
	 */
	public static void startSecClock (Handler handler, final ModSecClock modSecClock) {
		LogUtil.d("perform_handlerCode",""+modSecClock.getSecHandlerMsgCode());
		// A clock that is already started is left untouched, so repeated starts have no effect.
		if(!modSecClock.isSecStart()) {
			// A fresh start rewinds to the start value, while a start after a pause keeps the
			// current value.
			if(!modSecClock.isSecPaused()) {
				modSecClock.setSecCurrent(modSecClock.getSecStartAt());
			}
			// The existing timer and task are reused if present. Stop and pause clear both, so a
			// new pair is built after either.
			if(modSecClock.isTimerNull())
				modSecClock.setSecTimer((new Timer()));
			if(modSecClock.isTimerTaskNull()) {
				if("secAdd".equals(modSecClock.getSecType())) {
					modSecClock.setSecTimerTask(new TimerTask(){
						public void run() {
							// Counting up, start 0 and end 60 posts 60 tick messages. The run that
							// sees 60 stops the clock instead of posting.
							if(modSecClock.getSecCurrent() >= modSecClock.getSecEndAt()) {
								DateTimeUtil.stopSecClock(modSecClock);
							} else {
								modSecClock.addOneSec();
								handler.sendEmptyMessage(modSecClock.getSecHandlerMsgCode());
							}
						}
					});
				} else if("secMinus".equals(modSecClock.getSecType())) {
					modSecClock.setSecTimerTask(new TimerTask(){
						public void run() {
							// For "secMinus" the clock counts down until current is at or below
							// the end. Any other secType gets no task.
							if(modSecClock.getSecCurrent() <= modSecClock.getSecEndAt()) {
								DateTimeUtil.stopSecClock(modSecClock);
								LogUtil.d("perform","当前秒"+modSecClock.getSecCurrent());
								LogUtil.d("perform","结束秒"+modSecClock.getSecEndAt());
							} else {
								modSecClock.minusOneSec();
								handler.sendEmptyMessage(modSecClock.getSecHandlerMsgCode());
							}
						}
					});
				}
			}
			LogUtil.d("perform","结束秒"+modSecClock.getSecEndAt());
			// This posts once right away so the handler can show the starting value before the
			// first tick.
			handler.sendEmptyMessage(modSecClock.getSecHandlerMsgCode());
			modSecClock.startSecClock();
		}
	}
	
	public static void stopSecClock (final ModSecClock modSecClock) {
		if(modSecClock != null) {
			modSecClock.resetTimer();
			modSecClock.resetTimerTask();
			// Both flags are cleared, so the next start rewinds to the start value.
			modSecClock.setSecStart(false);
			modSecClock.setSecPaused(false);
		}
	}
	
	public static void pauseSecClock (final ModSecClock modSecClock) {
		// Unlike stopSecClock, this has no null check.
		modSecClock.resetTimer();
		modSecClock.resetTimerTask();
		modSecClock.setSecPaused(true);
		// the next start resumes from the current value
		modSecClock.setSecStart(false);
	}
}
