/*
 * Shows blocked numbers as list rows, each with the number and its timestamp. Taps on a row or on
 * its remove button go to the one registered listener, along with the row's current position and
 * item. The adapter keeps the caller's list reference rather than a copy, so rows reflect that
 * list once a notify call runs.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.block;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;

import java.util.ArrayList;

public class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the constructor's list itself, which getItemCount and both click handlers index
     * into.
     */
    private ArrayList<BlockItem> items;
    private Context context;
    private OnItemClickListener listener;

    public BlockAdapter(Context context, ArrayList<BlockItem> items) {
        this.context = context;
        this.items = items;
    }

    private BlockItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBlockViewHolder(viewGroup, viewType);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself, and every
     * view type gets the same holder.
     */
    public BlockViewHolder createBlockViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_item_recycler_list, parent, false);

        return new BlockViewHolder(itemView);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one; both click handlers
     * call it directly, so it should be set before any row can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, BlockItem item);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only BlockViewHolder rows are filled; any other holder is left unbound.
        if (holder instanceof BlockViewHolder) {
            BlockItem item = getItem(position);

            BlockViewHolder viewHolder = (BlockViewHolder) holder;
            viewHolder.titleText.setText(item.getNumber());
            viewHolder.dateText.setText(item.getTimestamp());


        }
    }

    public class BlockViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView dateText;
        private ImageButton removeButton;

        public BlockViewHolder(final View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_txt_title);
            dateText = itemView.findViewById(R.id.item_txt_date);
            removeButton = itemView.findViewById(R.id.removeButton);
            // The button rather than the row is passed as the view, which lets a listener tell the
            // two taps apart; the listener itself removes nothing from items.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TestTagBlock", "onClick: removeButton");
                    // getAdapterPosition gives the row's position at tap time rather than bind
                    // time, so it stays right after rows above it shift.
                    listener.onItemClick(removeButton, getAdapterPosition(), items.get(getAdapterPosition()));
                    // Refreshes rows from the tapped one to the end, then the removed slot, then
                    // the whole list.
                    notifyItemRangeChanged(getAdapterPosition(), items.size());
                    notifyItemRemoved(getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                    Log.d("TestTagBlock", "onClick: ItemView");
                }
            });
        }
    }

}
