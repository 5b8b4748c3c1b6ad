/*
 * Reports the connection kind from ConnectivityManager, checking Wi-Fi first and checking mobile
 * only when Wi-Fi is neither connected nor connecting.
 */
package com.uy.books.reader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
	/**
	 * 获取网络状态：1 为 wifi，2 为移动网络，否则 -1。
	 */
	public static int getNetworkType(Context context) {
		// Stays -1 when neither network is up or when any step throws, such as on a null
		// NetworkInfo.
		int netType = -1;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnectedOrConnecting()) {
				netType = 1;
			} else {
				networkInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo.isConnectedOrConnecting()) {
					netType = 2;
				}
			}

		} catch (final Exception e) {
		}
		return netType;
	}
}
