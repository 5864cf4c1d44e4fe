package com.game.billing;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The orders already delivered, kept in the SharedPreferences 'purchase_orders' so that a restart
 * still knows them.
 */
public class DataProvider
{
	private static final String DATA_FILE_NAME = "purchase_orders";

	private static final DataProvider INSTANCE = new DataProvider();

	public static DataProvider getDP()
	{
		return INSTANCE;
	}

	private SharedPreferences getPrefs()
	{
		return Cocos2dxActivity.getContext().getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
	}

	public boolean isExist(String orderId)
	{
		return getPrefs().contains(orderId);
	}

	public void add(String orderId)
	{
		getPrefs().edit().putBoolean(orderId, true).commit();
	}
}
