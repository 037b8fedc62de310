/*
 * Binds search-result articles from a ListArtikel screen into ListView rows and reuses cell
 * layouts through a ViewHolderItem kept in each row's tag. getView fills in the publication name
 * and title, plus a date shown one day after the stored one in Indonesian. It also sets a
 * thumbnail: Picasso loads it for jpg, jpeg or png URLs, and otherwise a bundled icon is chosen by
 * publication name. It then blanks the id field. The list is read on every call, so the ListView
 * must be notified after the list changes.
 */
package org.rennobex.publikasi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;

public class ListAdapter4ArtikelSearch extends BaseAdapter {

    /**
     * Read by getCount and getView on every call; only the ListArtikel constructor sets it, and it
     * also supplies the inflater and the Picasso context.
     */
    ListArtikel listArtikel;
    MainActivity mainActivity;

    ListAdapter4ArtikelSearch(ListArtikel listArtikel) {
        this.listArtikel = listArtikel;
    }

    /**
     * Sets only mainActivity and leaves listArtikel null.
     */
    ListAdapter4ArtikelSearch(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private String[] data;

    @Override
    public int getCount() {
        // Unlike the RecyclerView adapter, there is no fallback to zero, so a null listArtikel or
        // a null artikel list throws here.
        return listArtikel.artikel.size();

    }

    @Override
    public Object getItem(int arg0) {
        // No item object is exposed; callers must index listArtikel.artikel by position
        // themselves.
        return null;
    }

    private Activity activity;


    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Cached child views of one cell layout, stored as the row view's tag so that findViewById
     * runs only when a row is first inflated.
     */
    static class ViewHolderItem {
        TextView judul;
        TextView namapublikasi;
        TextView nid;
        ImageView thumbnail;
        TextView tanggal;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)listArtikel.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout_ attributes on the cell's root view are not applied.
            convertView = inflater.inflate(R.layout.cell, null);

            viewHolder = new ViewHolderItem();
            viewHolder.judul = (TextView) convertView.findViewById(R.id.name);
            viewHolder.nid = (TextView) convertView.findViewById(R.id.nid);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.list_image);
            viewHolder.tanggal = (TextView) convertView.findViewById(R.id.tanggal);
            viewHolder.namapublikasi = (TextView) convertView.findViewById(R.id.nama_publikasi);


            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so only its contents are rebound below.
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        viewHolder.namapublikasi.setText(html2text(listArtikel.artikel.get(position).namapublikasi ));
        viewHolder.judul.setText(html2text(listArtikel.artikel.get(position).Judul ));

        Locale locIndonesia = new Locale ("in", "ID");

        String input = listArtikel.artikel.get(position).tanggal;
        // An empty date blanks the field, which matters because a recycled row may still show an
        // earlier date.
        if(!input.equals("")) {
            try {
                // Only the leading yyyy-MM-dd is parsed, in the default time zone, and the next
                // day is shown: 2021-12-31 appears as the Indonesian weekday and date for 1
                // January 2022.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(input);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1);
                Date newDate = cal.getTime();
                String tanggal = tampilkanTanggalDanWaktu(newDate, "EEEE, dd MMMM yyyy", locIndonesia);
                viewHolder.tanggal.setText(tanggal);
            }catch(Exception e) {
                // On a parse or format failure, the stored string is shown as it is.
                viewHolder.tanggal.setText(listArtikel.artikel.get(position).tanggal);
            }

        }else{
            viewHolder.tanggal.setText("");
        }
        ImageView tn = viewHolder.thumbnail;
        String thumbnailUrl = (listArtikel.artikel.get(position).thumbnail_url);
        // thumbnailUrl, namaPublikasi and tanggal must be non-null, because equals and substring
        // are called on them unchecked.
        String namaPublikasi = (listArtikel.artikel.get(position).namapublikasi);
        // A recycled row drops the image and the pending load of the item it showed before.
        Picasso.with(listArtikel.getApplicationContext()).cancelRequest(tn);
        tn.setImageDrawable(null);
        // With no URL, the icon is picked by exact publication name. Unlisted names leave the
        // row without image.
        if (thumbnailUrl.equals(""))
        {
            if (namaPublikasi.equals("e-RH")) {
                viewHolder.thumbnail.setImageResource(R.drawable.erh);
            } else if (namaPublikasi.equals("e-SH")) {
                viewHolder.thumbnail.setImageResource(R.drawable.esh);
            } else if (namaPublikasi.equals("Berita PESTA")) {
                viewHolder.thumbnail.setImageResource(R.drawable.pesta);
            } else if (namaPublikasi.equals("Berita YLSA")) {
                viewHolder.thumbnail.setImageResource(R.drawable.ylsa);
            } else if (namaPublikasi.equals("e-BinaAnak")) {
                viewHolder.thumbnail.setImageResource(R.drawable.binaanak);
            } else if (namaPublikasi.equals("e-BinaSiswa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.binasiswa);
            } else if (namaPublikasi.equals("Bio-Kristi")) {
                viewHolder.thumbnail.setImageResource(R.drawable.biokristi);
            } else if (namaPublikasi.equals("e-Buku")) {
                viewHolder.thumbnail.setImageResource(R.drawable.buku);
            } else if (namaPublikasi.equals("e-Humor")) {
                viewHolder.thumbnail.setImageResource(R.drawable.humor);
            } else if (namaPublikasi.equals("e-JEMMi")) {
                viewHolder.thumbnail.setImageResource(R.drawable.jemmi);
            } else if (namaPublikasi.equals("e-Konsel")) {
                viewHolder.thumbnail.setImageResource(R.drawable.konsel);
            } else if (namaPublikasi.equals("e-Leadership")) {
                viewHolder.thumbnail.setImageResource(R.drawable.leadership);
            } else if (namaPublikasi.equals("e-Penulis")) {
                viewHolder.thumbnail.setImageResource(R.drawable.penulis);
            } else if (namaPublikasi.equals("e-Reformed")) {
                viewHolder.thumbnail.setImageResource(R.drawable.reformed);
            } else if (namaPublikasi.equals("e-Wanita")) {
                viewHolder.thumbnail.setImageResource(R.drawable.wanita);
            } else if (namaPublikasi.equals("ICW - Buletin Internet")) {
                viewHolder.thumbnail.setImageResource(R.drawable.i_c_w);
            }
            else if (namaPublikasi.equals("e-Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.doa);
            }
            else if (namaPublikasi.equals("OpenDoors - Pokok Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.opendoors);
            }
            else if (namaPublikasi.equals("40 Hari Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
            }
            else if (namaPublikasi.equals("KADOS - Pokok Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.kados);
            }
            else if (namaPublikasi.equals("KISAH")) {
                viewHolder.thumbnail.setImageResource(R.drawable.kisah);
            }


        }
        else if (thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.')+1).equals("jpg")||
                (thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.')+1).equals("jpeg")||
                        (thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.')+1).equals("png"))))
        {

            // Used when the text after the last dot equals jpg, jpeg or png exactly. Case matters,
            // and a URL with no dot is compared whole. Picasso loads the image asynchronously and
            // crops it to the view's size.
            Picasso.with(listArtikel.getApplicationContext())
                    .load(listArtikel.artikel.get(position).thumbnail_url)
                    .centerCrop()
                    .fit()
                    .into(tn);



        }
        else
        {
            // A URL with any other ending falls back to the same name-based icon as an empty URL,
            // and an unlisted name leaves the row with no image.
            if (namaPublikasi.equals("e-RH")) {
                viewHolder.thumbnail.setImageResource(R.drawable.erh);
            } else if (namaPublikasi.equals("e-SH")) {
                viewHolder.thumbnail.setImageResource(R.drawable.esh);
            } else if (namaPublikasi.equals("Berita PESTA")) {
                viewHolder.thumbnail.setImageResource(R.drawable.pesta);
            } else if (namaPublikasi.equals("Berita YLSA")) {
                viewHolder.thumbnail.setImageResource(R.drawable.ylsa);
            } else if (namaPublikasi.equals("e-BinaAnak")) {
                viewHolder.thumbnail.setImageResource(R.drawable.binaanak);
            } else if (namaPublikasi.equals("e-BinaSiswa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.binasiswa);
            } else if (namaPublikasi.equals("Bio-Kristi")) {
                viewHolder.thumbnail.setImageResource(R.drawable.biokristi);
            } else if (namaPublikasi.equals("e-Buku")) {
                viewHolder.thumbnail.setImageResource(R.drawable.buku);
            } else if (namaPublikasi.equals("e-Humor")) {
                viewHolder.thumbnail.setImageResource(R.drawable.humor);
            } else if (namaPublikasi.equals("e-JEMMi")) {
                viewHolder.thumbnail.setImageResource(R.drawable.jemmi);
            } else if (namaPublikasi.equals("e-Konsel")) {
                viewHolder.thumbnail.setImageResource(R.drawable.konsel);
            } else if (namaPublikasi.equals("e-Leadership")) {
                viewHolder.thumbnail.setImageResource(R.drawable.leadership);
            } else if (namaPublikasi.equals("e-Penulis")) {
                viewHolder.thumbnail.setImageResource(R.drawable.penulis);
            } else if (namaPublikasi.equals("e-Reformed")) {
                viewHolder.thumbnail.setImageResource(R.drawable.reformed);
            } else if (namaPublikasi.equals("e-Wanita")) {
                viewHolder.thumbnail.setImageResource(R.drawable.wanita);
            } else if (namaPublikasi.equals("ICW - Buletin Internet")) {
                viewHolder.thumbnail.setImageResource(R.drawable.i_c_w);
            }
            else if (namaPublikasi.equals("e-Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.doa);
            }
            else if (namaPublikasi.equals("OpenDoors - Pokok Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.opendoors);
            }
            else if (namaPublikasi.equals("40 Hari Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
            }
            else if (namaPublikasi.equals("KADOS - Pokok Doa")) {
                viewHolder.thumbnail.setImageResource(R.drawable.kados);
            }
            else if (namaPublikasi.equals("KISAH")) {
                viewHolder.thumbnail.setImageResource(R.drawable.kisah);
            }
        }
        tn.setScaleType(ImageView.ScaleType.FIT_XY);
        // Search rows always show an empty id field.
        viewHolder.nid.setText("");
        return convertView;
    }


    /**
     * doInBackground opens the URL stream off the UI thread and decodes it into a bitmap.
     * onPostExecute runs on the UI thread and sets whatever bitmap came back, so a null result
     * clears the image.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String imageURL = params[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                Log.e("Error Message", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }
    /**
     * Applies the pattern in the given locale, or in the device's default locale when the locale
     * is null.
     */
    protected static String tampilkanTanggalDanWaktu(Date date, String format, Locale locIndonesia) {

        SimpleDateFormat formatter;

        if (locIndonesia == null) {
            formatter = new SimpleDateFormat(format);
        } else {
            formatter = new SimpleDateFormat(format, locIndonesia);
        }
        return formatter.format(date);
    }
    /**
     * Strips tags and decodes entities through Jsoup, returning only the text content.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }
}
