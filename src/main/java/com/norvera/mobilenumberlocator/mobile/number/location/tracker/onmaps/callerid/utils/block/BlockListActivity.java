/*
 * Shows the blocked-numbers screen. onCreate opens the database, finds the RecyclerView and loads
 * every stored UserNumber into items, which the adapter reads by reference. Tapping a row or its
 * remove button asks for confirmation. On OK the number is deleted from the database and the
 * activity is recreated, so onCreate rebuilds the list from what is left. An interstitial ad is
 * also loaded.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.utils.block;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.R;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.AppDatabase;
import com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserNumber;

import java.util.ArrayList;
import java.util.List;

public class BlockListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private BlockAdapter adapter;
    private InterstitialAd interstitialAd;
    private AppDatabase appDatabase;
    /**
     * Starts empty and is filled only by loadBlockedNumbers; recreate gives a new activity with a
     * fresh list, so deleted rows do not linger.
     */
    private ArrayList<BlockItem> items = new ArrayList<>();

    /**
     * Only finds the view; the layout manager and adapter are attached in loadBlockedNumbers.
     */
    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view_block);
    }

    private void loadBlockedNumbers() {

        // getAll returns a plain List, so the read runs synchronously inside onCreate.
        List<UserNumber> mList = appDatabase.getNumberDao().getAll();
        String mTitle;
        String mDate;

        for (UserNumber userNumber : mList) {
            mTitle = userNumber.number;
            mDate = userNumber.timestamp;

            items.add(new BlockItem(mTitle, mDate));

            // Adapter, layout manager and listener are set up inside the loop, once per stored
            // number and always over the same items list. With three numbers, three adapters are
            // made and the last one stays attached. With an empty table none is set, so nothing is
            // shown.
            adapter = new BlockAdapter(BlockListActivity.this, items);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BlockAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, final int position, final BlockItem item) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Deletes using the tapped item's number text, not its
                                    // position.
                                    appDatabase.getNumberDao().deleteByNumber(item.getNumber());
                                    recyclerView.removeView(recyclerView.getLayoutManager().findViewByPosition(position));
                                    adapter.notifyItemRangeChanged(position, items.size());
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyDataSetChanged();
                                    // recreate destroys and rebuilds the activity, so the list is
                                    // reloaded from the database; the notify calls above only
                                    // touch the view that is being torn down.
                                    BlockListActivity.this.recreate();
                                    Toast.makeText(BlockListActivity.this, "Number Removed From Block List", Toast.LENGTH_SHORT).show();
                                    break;
                                // Cancel closes the dialog and changes nothing.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(BlockListActivity.this);
                    builder.setMessage("Remove number from block List?").setPositiveButton("Ok", dialogClickListener)
                            .setNegativeButton("Cancel", dialogClickListener).show();

                    Log.d("TestTagBlock", item.getNumber());


                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so that the rightin1/rightout1 animation applies to this exit.
        overridePendingTransition(R.anim.rightin1, R.anim.rightout1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);

        // Must come before loadBlockedNumbers, which reads from appDatabase. It is the same file
        // AlertDialogActivity writes blocked numbers to, even in a new process.
        appDatabase = AppDatabase.getFlashDatabase(BlockListActivity.this);

        setupRecyclerView();
        loadBlockedNumbers();

        // Only loads the ad; nothing in this class shows it.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();

    }
}
