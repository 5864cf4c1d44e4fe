/*
 * Asks for READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE at runtime on Android 6.0 and later.
 * getInstance returns one shared instance. requestPermissions records the activity, keeps only the
 * permissions not yet granted by way of checkPermissionsNotGranted and permissionGranted, and
 * requests those with code 1001. Nothing is requested below API 23 or when every permission is
 * already granted.
 */
package com.game.pop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

	// Constants
	private static final int PERMISSION_START  = 1001;

	/**
	 * Set by requestPermissions and read by permissionGranted, so on API 23 and later
	 * requestPermissions must come first.
	 */
	private Activity _activity;
	private String[] _permissionsNeeded;

	/**
	 * The holder class creates the instance on the first getInstance call; class initialization
	 * makes it only once.
	 */
	private static class PermissionManagerHolder {
		public static final PermissionManager INSTANCE = new PermissionManager();
	}

	// Get the single instance
	public static PermissionManager getInstance(){
		return PermissionManagerHolder.INSTANCE;
	}

	public PermissionManager(){
		_permissionsNeeded = new String[] {
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
	}

	public void requestPermissions(Activity activity){
		_activity = activity;
		//only for M
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			String[] permissionsNeeded = checkPermissionsNotGranted(_permissionsNeeded);
			//all granted
			if(permissionsNeeded.length <= 0)return;

			activity.requestPermissions(permissionsNeeded, PERMISSION_START);
		}
	}

	/**
	 * Keeps the input order and returns an empty array when every permission is granted.
	 */
	private String[] checkPermissionsNotGranted(String[] requiredPermissions) {

		List<String> list = new ArrayList<String>();

		for (int i = 0; i < requiredPermissions.length; i++) {
			String requiredPermission = requiredPermissions[i];
			if (!permissionGranted(requiredPermission)) {
				list.add(requiredPermission);
			}
		}

		String[] needsPermissions = new String[list.size()];
		list.toArray(needsPermissions);
		return needsPermissions;
	}

	/**
	 * Looks for WRITE_EXTERNAL_STORAGE in the results and takes its grant code from the same index
	 * of grantResults.
	 */
	public void onRequsetPermissiosResult(int requestCode, String[] permissions, int[] grantResults)
	{
		int iConfirmFlag = 0;
		for(int i = 0; i < permissions.length ; i++){
			String sPermission = permissions[i];
			if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(sPermission)) {
				iConfirmFlag = grantResults[i];
			}
		}
	}

	public boolean permissionGranted(String aPermission)
	{
		// For Android 5.1.1 and lower versions, permission granted when application first installed
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)return true;

		if (_activity.checkSelfPermission(aPermission) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}
}
