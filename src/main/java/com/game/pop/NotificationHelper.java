/*
 * Schedules local notification alarms through AlarmManager and hands notification events back to
 * Lua. init stores the Context that every method uses. addAlarmRepeat builds a broadcast
 * PendingIntent for AlarmBroadCastReceiver that carries title, text, subtext and requestCode, and
 * schedules it once or repeating. cancelAlarm rebuilds a matching PendingIntent from requestCode
 * to cancel it. setNotificationHandler retains a Lua function; addNotificationAuto calls it on the
 * GL thread, releases it and ends the process.
 */
package com.game.pop;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NotificationHelper {

	/**
	 * Request codes for two notification kinds; FLAG_UPDATE_CURRENT keeps at most one pending
	 * alarm per code.
	 */
	private static final int LIVES_RECOVER = 2; // 五心恢复
	private static final int WEEKENDS_DISCOUNT = 1; // 周六日活动

	private static Context _context= null;
	private static AlarmManager _am=null;
	private static Calendar _calendar=null;
	private static int _addNotificationHandler;

	/**
	 * Must be a Cocos2dxActivity, because addNotificationAuto casts it to one.
	 */
	public static void init(Context context)
	{
		_context = context;
	}

	public static void addAlarmRepeat(String title,String contenttext,String subtxt,int requestCode,int FirstTime,int repeatTime)
	{
		try {
			_am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
			_calendar = Calendar.getInstance();
			_calendar.setTimeInMillis(System.currentTimeMillis());

			Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("title", title);
			mBundle.putString("contenttext", contenttext);
			mBundle.putString("subtext", subtxt);
			mBundle.putInt("requestCode", requestCode);
			intent.putExtras(mBundle);
			PendingIntent sender;

			// Android 12 and above require an explicit mutability flag. FLAG_UPDATE_CURRENT replaces
			// the extras of an existing intent with the same code.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				sender = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				sender = PendingIntent.getBroadcast(_context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}

			// Times are given in seconds and converted to milliseconds. For example, FirstTime
			// 3600 with repeatTime 0 sets one alarm an hour from now, and repeatTime 86400 makes
			// it repeat daily.
			if (repeatTime <= 0) {
				_am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + FirstTime * 1000, sender);
			}
			else {
				_am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + FirstTime * 1000, repeatTime * 1000, sender);
				// 设置闹钟从FirstTime秒后开始，每隔repeatTime秒执行一次
			}

			Log.v("闹钟", "requestCode = " + requestCode + " 第一次通知时间为 = "  + FirstTime + "秒后; 内容为 " + contenttext + " 默认周期为 = " + repeatTime + " 当前时间 = " + System.currentTimeMillis());
		} catch (Exception e) {
		}
	}

	public static void cancelAlarm(int requestCode) {
		try {
			_am = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(_context, AlarmBroadCastReceiver.class);
			int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
			// Matches the scheduled alarm by requestCode and an intent for the same receiver;
			// extras play no part in matching, so none are set here.
			PendingIntent sender = PendingIntent.getBroadcast(_context, requestCode, intent, flags);
			_am.cancel(sender);
		} catch (Exception e) {
		}
	}

	public static void setNotificationHandler(int handler) {
		try {
			_addNotificationHandler = handler;
			// Retained so the handle stays valid until addNotificationAuto releases it.
			Cocos2dxLuaJavaBridge.retainLuaFunction(handler);
		} catch (Exception ex) {
		}
	}

	public static void addNotificationAuto(final String itemId) {
		// 在GL线程回调Lua，然后结束进程
		try {
		((Cocos2dxActivity) _context).runOnGLThread(new Runnable() {
		@Override
		public void run() {
				// Both branches end the process; a registered handler first receives itemId and is
				// released.
				if (_addNotificationHandler > 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_addNotificationHandler, itemId);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(_addNotificationHandler);
					android.os.Process.killProcess(android.os.Process.myPid());
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
	}

		});
		} catch (Exception ex) {
		}
	}
}
