/*
 * Supplies rows for a list of fixed labels, each row showing the label and an icon chosen by
 * matching the label text exactly. getView inflates a row, sets the text, logs the label to
 * standard output, and walks an if-else chain of string comparisons to pick a drawable. Anything
 * the chain does not match falls back to one default icon. getIdThread performs the same
 * advertising-ID read as the other adapter and keeps nothing.
 */
package com.example.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dralevik.android.R;

import java.io.IOException;

public class MyArrayAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;

	/**
	 * The array is held as given, and the superclass uses it for the row count, so positions
	 * passed to getView stay within its bounds.
	 */
	public MyArrayAdapter(Context context, String[] values) {
		super(context, R.layout.table, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.table, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.label);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
		textView.setText(values[position]);
		// Every entry must be non-null, since the chain below calls equals on it.
		String s = values[position];
		System.out.println(s);
		// Matching is exact and case-sensitive, so a label must be spelled exactly as in the
		// caller's arrays to get its own icon. Several branches accept two or three labels that
		// share one drawable. A label matching no branch, such as a newly added category, falls
		// through to the final else and shows the vkontakte drawable.
		if (s.equals("FaceBook")) {
			imageView.setImageResource(R.drawable.facebook);
		} else if (s.equals("ВКонтакте")) {
			imageView.setImageResource(R.drawable.vkontakte);

		} else if (s.equals("Одноклассники")) {
			imageView.setImageResource(R.drawable.odnoklassniki);
		} else if (s.equals("Skype")) {
			imageView.setImageResource(R.drawable.skype);
		} else if (s.equals("YouTube")) {
			imageView.setImageResource(R.drawable.youtube);
		} else if (s.equals("Twitter")) {
			imageView.setImageResource(R.drawable.twitter);
		} else if (s.equals("Задания")) {
			imageView.setImageResource(R.drawable.ryki);
		} else if (s.equals("Включить накрутку")) {
			imageView.setImageResource(R.drawable.speed);
		} else if (s.equals("Накрутка друзей") || s.equals("Накрутка читателей")) {
			imageView.setImageResource(R.drawable.friend);
		} else if (s.equals("Накрутка групп")) {
			imageView.setImageResource(R.drawable.group);
		} else if (s.equals("Накрутка лайков")) {
			imageView.setImageResource(R.drawable.like);
		} else if (s.equals("Instagram")) {
			imageView.setImageResource(R.drawable.instagram);
		} else if (s.equals("Накрутка репостов")) {
			imageView.setImageResource(R.drawable.repost);
		} else if (s.equals("Накрутка опросов")) {
			imageView.setImageResource(R.drawable.vote);
		} else if (s.equals("Накрутка комментариев") || s.equals("Накрутка ретвитов")) {
			imageView.setImageResource(R.drawable.comment);
		} else if (s.equals("Накрутка подписчиков")) {
			imageView.setImageResource(R.drawable.ic2);
		} else if (s.equals("Накрутка просмотров")) {
			imageView.setImageResource(R.drawable.watch);
		} else if (s.equals("Спрашивай")) {
			imageView.setImageResource(R.drawable.spr);
		} else if (s.equals("Ask")) {
			imageView.setImageResource(R.drawable.ask);
		} else if (s.equals("Наши новинки")) {
			imageView.setImageResource(R.drawable.ic1);
		} else if (s.equals("Накрутка вопросов") || s.equals("Накрутка знакомств") || s.equals("Накрутка сообщений")) {
			imageView.setImageResource(R.drawable.ic5);
		} else if(s.equals("Получить бонус")){
			imageView.setImageResource(R.drawable.k2);
		}else
			imageView.setImageResource(R.drawable.vkontakte);

		return rowView;
	}
	
/**
 * Blocking advertising-ID lookup that must run off the main thread; the ID and limit-tracking flag
 * it reads are discarded.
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
