/*
 * Holds one row of the devotional list and, on tap, opens ShowFrontRenungan with the row's
 * jenisrenungan text as the kind. No date extra is sent, so the activity reads null and falls back
 * to today's date. The title, verse and date views play no part in the click.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ViewHolderListRenungan extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView judul;
    public TextView ayat;
    public TextView tanggal;
    public TextView jenisrenungan;

    public ViewHolderListRenungan(View itemView){
        super(itemView);
        judul = (TextView) itemView.findViewById(R.id.judulrenungan);
        tanggal = (TextView) itemView.findViewById(R.id.tanggalrenungan);
        ayat = (TextView) itemView.findViewById(R.id.ayatrenungan);
        jenisrenungan = (TextView) itemView.findViewById(R.id.jenisrenungan);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String jenisrenungantext = jenisrenungan.getText().toString();
        Intent intent = new Intent(v.getContext(), ShowFrontRenungan.class);
        intent.putExtra("myrenungan",jenisrenungantext);
        v.getContext().startActivity(intent);
    }
}
