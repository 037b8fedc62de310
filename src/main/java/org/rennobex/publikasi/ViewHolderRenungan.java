/*
 * Holds a row containing a nested horizontal RecyclerView found by id; every holder starts with
 * its own empty artikel list.
 */
package org.rennobex.publikasi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public class ViewHolderRenungan extends RecyclerView.ViewHolder {
    public RecyclerView horizontallist;
    public ArrayList<Artikel> artikel = new ArrayList<>();
    public ViewHolderRenungan(View itemView){
        super(itemView);
        horizontallist = (RecyclerView) itemView.findViewById(R.id.listfrontrenungan);
    }
}
