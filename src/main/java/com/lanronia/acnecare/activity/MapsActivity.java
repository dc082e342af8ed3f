/*
 * Shows a map with a fixed list of labelled places, then moves the camera once, based on the
 * device's first reported location. onCreate adds one azure marker per entry in data, asks the
 * network provider for updates and turns on the my-location layer. onLocationChanged acts only on
 * the first fix, and onDestroy removes the listener that onCreate registered.
 */
package com.lanronia.acnecare.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanronia.acnecare.R;

public class MapsActivity extends Activity implements LocationListener {
	/**
	 * Static, so it is shared by every instance. onCreate resets it to 0 so that each new screen
	 * gets its own first-fix camera move.
	 */
	static int locCount=0;
	private GoogleMap mMap;
	/**
	 * One marker's position and popup text. lat and lng are floats, widened to double when turned
	 * into a LatLng.
	 */
	class Data{
		float lat;
		float lng;
		String title,snippet;
		public Data(float lt,float ln,String tit,String snp){
			lat=lt;lng=ln;title=tit;snippet=snp;
		}
	}
	Data data[]=new Data[]{
			new Data(12.971183f,77.59782f,"Example Care Centre","1 Sample Street, Example City 000001"),
			new Data(12.96648f,77.6364f,"Example Care Centre","2 Sample Avenue, Example City 000002"),
			new Data(12.955603f,77.723526f,"Example Care Centre","3 Sample Lane, Example City 000003"),
			new Data(12.906695f,77.59975f,"Example Wellness Centre","4 Sample Tower, Example City 000004"),
			new Data(12.978472f,77.635475f,"Example Care Centre","5 Sample Road, Example City 000005"),
			new Data(17.398241f,78.41935f,"Example Care Centre","6 Sample Hills, Example Town 000006")
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		locCount=0;
		setUpMapIfNeeded();
		// Everything below calls mMap, so this relies on the layout holding a MapFragment with id
		// map.
		mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		for(Data d:data){
			LatLng location = new LatLng(d.lat, d.lng);
			mMap.addMarker(new MarkerOptions().position(location).title(d.title).snippet(d.snippet).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A minimum time and distance of 0 ask for every update the provider gives. Only the first
		// update moves the camera; later ones just raise locCount.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		mMap.setMyLocationEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}


	private void setUpMapIfNeeded() {
		try {
		    MapsInitializer.initialize(getApplicationContext());
		} catch (Exception e) {
			Log.d("-------Maps exception-------------------","Exception in maps");
		    e.printStackTrace();
		}
	    if (mMap == null) {
	        mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
	    }
	}
	@Override
	public void onLocationChanged(Location location) {
		locCount++;
		if(locCount==1){
		Location centerLocation1 = new Location("");
		centerLocation1.setLatitude(12.9539974);
		centerLocation1.setLongitude(77.6309395);
		Location centerLocation2 = new Location("");
		centerLocation2.setLatitude(17.4123487);
		centerLocation2.setLongitude(78.4080455);
		// distanceTo returns metres, so 200000 is 200 km. The first centre is checked first, and a
		// fix near neither leaves the camera where it is. For example, a fix 150 km from the
		// second centre and farther than 200 km from the first gets the zoom-15 view.
		if(location.distanceTo(centerLocation1)<200000){
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.945676, 77.650152), 11.4f));
		}else if(location.distanceTo(centerLocation2)<200000){
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(17.3982407, 78.4193533), 15f));
		}}
	}
	@Override
	public void onProviderDisabled(String provider) {}
	@Override
	public void onProviderEnabled(String provider) {}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
}
