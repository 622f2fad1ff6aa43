/*
 * Adapts three parallel string lists into list rows. Each row shows the entry at the same index
 * from values, pol and time in three text views of a freshly inflated layout. The row count comes
 * from values, so pol and time must hold at least as many entries. getIdThread separately fetches
 * the advertising-ID info and reads its fields without keeping them.
 */
package com.example.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dralevik.android.R;

import java.io.IOException;
import java.util.ArrayList;

public class Display extends ArrayAdapter<String> {
	private final Seach context;
	private final ArrayList<String> values;
	private final ArrayList<String> pol;
	private final ArrayList<String> time;

	/**
	 * The layout given to the superclass only serves the default getView, which is overridden
	 * below. The fields keep the caller's lists, not copies.
	 */
	public Display(Seach context, ArrayList<String> values, ArrayList<String> pol, ArrayList<String> time) {
		super(context, R.layout.table,values);
		this.context = context;
		this.values = values;
		this.pol = pol;
		this.time=time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.tabled, parent, false);
		TextView textView1 = (TextView) rowView.findViewById(R.id.textView1);
		TextView textView2 = (TextView) rowView.findViewById(R.id.textView2);
		TextView textView3 = (TextView) rowView.findViewById(R.id.textView3);
		textView1.setText(values.get(position));
		
		textView2.setText(pol.get(position));
		textView3.setText(time.get(position));
		return rowView;
	}
	/**
	 * Calls the blocking advertising-ID lookup, which the Play services library refuses on the
	 * main thread. It then reads the ID and the limit-tracking flag and discards both.
	 */
	public void getIdThread() throws IllegalStateException, GooglePlayServicesRepairableException{
		
		 
		Info adInfo = null;
		try {
		adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
		} catch (IOException e) {
		} catch (GooglePlayServicesNotAvailableException e) {
		}
		adInfo.getId();
		adInfo.isLimitAdTrackingEnabled();}
}
