/*
 * Binds CallLogModel items to list rows, reusing row views through a view holder cached in each
 * row's tag. The list passed to the constructor backs the adapter, and allCallLogs keeps a
 * separate copy of its starting contents. Each row shows the name and phone number, fills the date
 * view from getDevice, and picks an outgoing or incoming icon from getEmail.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models.CallLogModel;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends ArrayAdapter<CallLogModel>
{
	private LayoutInflater inflater;
	private int resourceId;
	private List<CallLogModel> callLogs = null;
	private ArrayList<CallLogModel> allCallLogs;
	private String label;
	private Context context;

	public CallLogAdapter(Context context, int viewResourceId, List<CallLogModel> callLogs, String label)
	{
		super(context, viewResourceId, callLogs);
		inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resourceId = viewResourceId;
		this.context = context;
		this.label = label;
		this.callLogs = callLogs;

		// allCallLogs copies the element references at construction, so later adds or removes on
		// callLogs do not reach it.
		allCallLogs = new ArrayList<CallLogModel>();
		allCallLogs.addAll(this.callLogs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CallLogViewHolder holder;
		// With no recycled row, inflate one with attachToRoot false so the list view attaches it
		// itself. Then look up the four child views once and keep them in a holder stored as the
		// row's tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(resourceId, parent, false);
			holder = new CallLogViewHolder();
			holder.contactName=convertView.findViewById(R.id.contactName);
			holder.callNumber = convertView.findViewById(R.id.callnumber);
			holder.callDate = convertView.findViewById(R.id.calldate);
			holder.callStatus = convertView.findViewById(R.id.callstatus);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries its holder, so no findViewById lookups are repeated.
			holder = (CallLogViewHolder)convertView.getTag();
		}

		String name = getItem(position).getName();
		holder.contactName.setText(name);
		holder.callNumber.setText(getItem(position).getPhonenumber());
		// The date view is filled from getDevice, not from a date getter.
		holder.callDate.setText(getItem(position).getDevice());

		// The status icon is chosen only when an email value is present; without one it is cleared.
		if(getItem(position).getEmail()!=null){
			// The match is exact and case-sensitive. Any other non-null value, for example
			// "INCOMING" or "outgoing", gets the incoming icon.
			if(getItem(position).getEmail().equals("OUTGOING")) {
				holder.callStatus.setBackgroundResource(R.drawable.outgoing);
			}else{
				holder.callStatus.setBackgroundResource(R.drawable.incoming);
			}
		}else{
			// Resource 0 removes the background. This matters on recycled rows, where an icon from
			// an earlier item would otherwise remain.
			holder.callStatus.setBackgroundResource(0);
		}

		return convertView;
	}


	/**
	 * Holds the child views found once per inflated row, so scrolling can rebind without new
	 * lookups.
	 */
	private static class CallLogViewHolder
	{
		TextView contactName;
		TextView callNumber;
		TextView callDate;
		ImageView callStatus;
	}
}
