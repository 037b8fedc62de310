/*
 * Holds one row of the publication list and, on tap, opens ShowArtikel with the row's nid text as
 * the "mynid" extra. The nid view is what carries the identifier into the click, so its text must
 * be set when the row is bound.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderPublikasi extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView judul;
    public ImageView thumbnail;
    public TextView tanggal;
    public TextView nid;
    public TextView namapublikasi;
    private OnLoadMoreListener mOnLoadMoreListener;

    public ViewHolderPublikasi(View itemView){
        super(itemView);
        judul = (TextView) itemView.findViewById(R.id.name);
        thumbnail = (ImageView) itemView.findViewById(R.id.list_image);
        tanggal = (TextView) itemView.findViewById(R.id.tanggal);
        nid = (TextView) itemView.findViewById(R.id.nid);
        namapublikasi = (TextView) itemView.findViewById(R.id.nama_publikasi);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The identifier is read when the row is clicked, not when it is bound, so a recycled row
        // sends whatever nid it currently shows.
        String nidItem = nid.getText().toString(); //get value nid dari item yang diklik
        Intent intent = new Intent(v.getContext(),ShowArtikel.class);
        intent.putExtra("mynid",nidItem); //mengirim nid item yang diklik
        v.getContext().startActivity(intent); //membuka activity ShowArtikel
    }
}
