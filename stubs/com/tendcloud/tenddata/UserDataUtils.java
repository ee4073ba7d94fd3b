// Stand-in for the TalkingData SDK's user data helper (not in the project): the device's account types and,
// where location access is granted, the last known locations.
package com.tendcloud.tenddata;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONArray;

final class UserDataUtils
{
	static JSONArray getAccounts(Context context)
	{
		JSONArray accounts = new JSONArray();
		for (Account account : AccountManager.get(context).getAccounts())
			accounts.put(account.type);
		return accounts;
	}

	static Object getLocations(Context context)
	{
		JSONArray locations = new JSONArray();
		if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			return locations;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true))
		{
			Location location = manager.getLastKnownLocation(provider);
			if (location != null)
				locations.put(location.getLatitude() + "," + location.getLongitude() + "," + location.getTime());
		}
		return locations;
	}
}
