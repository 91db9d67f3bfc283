/*
 * Binds Contact items to list rows that show a name and a circular profile image, recycling rows
 * through a cached view holder, and supports search by name. The list passed to the constructor
 * backs the adapter, and allContacts keeps a copy of its starting contents. filter rebuilds the
 * backing list in place from that copy, then notifies the list so it redraws.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.Contact;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends ArrayAdapter<Contact>
{
	private LayoutInflater inflater;
	private int resourceId;
	private List<Contact> contacts = null;
	private ArrayList<Contact> allContacts;
	private String label;
	private Context context;

	public ContactAdapter(Context context, int viewResourceId, List<Contact> contacts, String label)
	{
		super(context, viewResourceId, contacts);
		inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resourceId = viewResourceId;
		this.context = context;
		this.label = label;
		this.contacts = contacts;

		// allContacts is the fixed source for filtering. It copies the starting references, so
		// clearing contacts later does not empty it.
		allContacts = new ArrayList<Contact>();
		allContacts.addAll(this.contacts);
	}

	/**
	 * Matching is a case-insensitive substring test in the default locale. For example "an" keeps
	 * "Anna" and "Brian" but drops "Mark". An empty query restores every contact in its original
	 * order.
	 */
	public void filter(String charText)
	{
		charText = charText.toLowerCase(Locale.getDefault());
		// Clearing first loses nothing, because matches are drawn from allContacts. The list the
		// caller passed in is changed in place as well, since it is the same object.
		contacts.clear();
		if (charText.length() == 0)
		{
			contacts.addAll(allContacts);
		}
		else
		{
			contacts.clear();
			for (Contact contact: allContacts)
			{
				if (contact.getName().toLowerCase(Locale.getDefault()).contains(charText))
				{
					contacts.add(contact);
				}
			}
		}
		// Without this call the list view would keep showing the old rows and counts after the
		// backing list changed.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactViewHolder holder;
		if (convertView == null)
		{
			// Inflate with attachToRoot false so the list view attaches the row. Then cache its
			// two child views in a holder stored as the tag.
			convertView = inflater.inflate(resourceId, parent, false);
			holder = new ContactViewHolder();
			holder.contactName=convertView.findViewById(R.id.contactName);
			holder.contactImage = convertView.findViewById(R.id.contactImage);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ContactViewHolder)convertView.getTag();
		}

		String name = getItem(position).getName();
		holder.contactName.setText(name);

		// The image URI is set on every bind, so a recycled row shows the current contact's
		// picture rather than a previous one.
		Uri uri = Uri.parse(getItem(position).getProfileImage());
		holder.contactImage.setImageURI(uri);
		// An empty profile image string falls back to the placeholder background; any other clears it.
		if(getItem(position).getProfileImage().equals("")) {
			holder.contactImage.setBackgroundResource(R.drawable.conuser);
		}else{
			holder.contactImage.setBackgroundResource(0);
		}
		return convertView;
	}


	/**
	 * Holds the name and image views looked up once per inflated row.
	 */
	private static class ContactViewHolder
	{
		TextView contactName;
		CircularImageView contactImage;
	}
}
