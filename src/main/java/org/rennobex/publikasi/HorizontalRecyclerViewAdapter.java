/*
 * Fills a horizontal RecyclerView with devotion cards taken from the owning fragment's renungan
 * list, which also gives the item count; the list passed to setData is stored but binding never
 * reads it. On each bind, configureViewHolder reads the item at that position, copies its title
 * and type into a ViewHolderHorizontalRenungan, and picks a thumbnail from the type.
 */
package org.rennobex.publikasi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<String> mDataList;
    private int mRowIndex=-1;
    MainActivity.PlaceholderFragment mainActivity;


    /**
     * Holds whichever holder onCreateViewHolder made last; RecyclerView may create several, so
     * this is not the holder being bound.
     */
    public ViewHolderHorizontalRenungan myViewHolderHorizontalRenungan;

    public HorizontalRecyclerViewAdapter(MainActivity.PlaceholderFragment fragment)
    {
        mainActivity=fragment;
    }

    public void setData(List<String> data) {
        // Compares references, so passing the same list instance after editing it does not call
        // notifyDataSetChanged.
        if (mDataList != data) {
            mDataList = data;
            notifyDataSetChanged();
        }
    }

    public void setRowIndex(int index){
        mRowIndex = index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cellrenungan, parent, false);
        myViewHolderHorizontalRenungan = new ViewHolderHorizontalRenungan(v);
        return myViewHolderHorizontalRenungan;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureViewHolder((ViewHolderHorizontalRenungan)holder, position);
    }

    private void configureViewHolder(ViewHolderHorizontalRenungan vh1, int position) {
        vh1.judul.setText(mainActivity.renungan.get(position).judul.toString());
        vh1.namarenungan.setText(mainActivity.renungan.get(position).jenis_renungan.toString());

        // Only the types "ROC", "SH" and "RH" set an image; any other type leaves the thumbnail as
        // the holder last had it.
        if (mainActivity.renungan.get(position).jenis_renungan.toString().equals("ROC"))
            vh1.thumbnail.setImageResource(R.drawable.roc);
        else if (mainActivity.renungan.get(position).jenis_renungan.toString().equals("SH"))
            vh1.thumbnail.setImageResource(R.drawable.esh);
        else if (mainActivity.renungan.get(position).jenis_renungan.toString().equals("RH"))
            vh1.thumbnail.setImageResource(R.drawable.erh);
    }

    @Override
    public int getItemCount() {
        return mainActivity.renungan.size();
    }
}
