/*
 * Holds one card of the horizontal devotional list and opens ShowFrontRenungan when the card is
 * tapped. The name label's text is sent as the reading kind, so it must be ROC, RH or SH. The date
 * is sent as "kosong", which makes the activity request today's reading.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderHorizontalRenungan extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView judul;
    public TextView namarenungan;
    public ImageView thumbnail;

    public ViewHolderHorizontalRenungan(View itemView){
        super(itemView);
        judul = (TextView) itemView.findViewById(R.id.judulrenungan);
        thumbnail = (ImageView) itemView.findViewById(R.id.gambar_renungan);
        namarenungan = (TextView) itemView.findViewById(R.id.namarenungan);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String namarenungannya = namarenungan.getText().toString();
        final Intent intentbuka = new Intent(v.getContext(), ShowFrontRenungan.class);
        intentbuka.putExtra("myrenungan",namarenungannya);
        intentbuka.putExtra("mytanggalpilihan","kosong"); //dikirim sebagai kosong, karena tanggal berapapun disitu sama, akan mengambil renungan terbaru
        v.getContext().startActivity(intentbuka);
    }
}
