/*
 * Posts one purchase's JSON and signature to a verify URL on a background thread and turns the
 * HTTP outcome into an ErrorType. onPostExecute then passes that result to the listener on the UI
 * thread. Construct the task with the purchase, URL and listener, then execute it once, as with
 * any AsyncTask.
 */
package com.game.billing;

import android.os.AsyncTask;

import com.android.billingclient.api.Purchase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a purchase to the verify server off the UI thread and reports the result on it.<br>
 * Request: POST, form fields data (the purchase's original JSON) and signature.<br>
 * Answer: status 200 with the body "OK" accepts the purchase; any other body refuses it.
 */
public class PurchaseVerifyTask extends AsyncTask<Void, Void, ErrorType>
{
	/**
	 * Used for both connecting and reading, so a silent server ends in NETWORK_ERROR after the
	 * timeout.
	 */
	private static final int TIMEOUT_MILLIS = 15000;

	private final Purchase _purchase;
	private final String _verifyUrl;
	private final VerifyListener _listener;

	public PurchaseVerifyTask(Purchase purchase, String verifyUrl, VerifyListener listener)
	{
		_purchase = purchase;
		_verifyUrl = verifyUrl;
		_listener = listener;
	}

	@Override
	protected ErrorType doInBackground(Void... params)
	{
		try
		{
			// Both values are URL-encoded because the JSON holds characters such as & and = that
			// would otherwise split the form fields.
			String body = "data=" + URLEncoder.encode(_purchase.getOriginalJson(), "UTF-8")
					+ "&signature=" + URLEncoder.encode(_purchase.getSignature(), "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(_verifyUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			// Any other status, such as 404 or 500, counts as a network failure rather than a
			// refusal, and the body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return ErrorType.NETWORK_ERROR;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String answer = reader.readLine();
			reader.close();
			connection.disconnect();
			// Only the first line is compared, and it must equal OK exactly. A body of "ok" or "OK
			// " gives SERVER_VERIFY_ERROR, and an empty body reads as a null line, which is also a
			// refusal.
			return "OK".equals(answer) ? ErrorType.NONE : ErrorType.SERVER_VERIFY_ERROR;
		}
		catch (IOException e)
		{
			// Connection, timeout, URL and encoding failures all end here.
			return ErrorType.NETWORK_ERROR;
		}
	}

	@Override
	protected void onPostExecute(ErrorType result)
	{
		_listener.onVerifyFinished(result);
	}

	public interface VerifyListener
	{
		void onVerifyFinished(ErrorType verifyResult);
	}
}
