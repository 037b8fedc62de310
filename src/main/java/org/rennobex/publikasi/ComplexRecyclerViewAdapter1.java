/*
 * Fills a two-type RecyclerView list from the owning fragment's artikel list, read live on every
 * count, type and bind call. getItemViewType marks an item as RENUNGAN when its publication name
 * is exactly "RenunganHarian", and as PUBLIKASI otherwise. onCreateViewHolder builds the matching
 * holder, and onBindViewHolder dispatches on the holder's type. configureViewHolder2 sets the
 * title, id, name, thumbnail and date label of a publication row. The thumbnail comes either from
 * a Picasso download or from a bundled drawable chosen by publication name, and the date label is
 * formatted in Indonesian.
 */
package org.rennobex.publikasi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;

public class ComplexRecyclerViewAdapter1 extends RecyclerView.Adapter {
    /**
     * The owning fragment supplies the artikel list and, through getActivity(), the context
     * Picasso needs; the adapter keeps no copy of the data.
     */
    MainActivity.PlaceholderFragment mainActivity;
    public String url;

    /**
     * These two values are what getItemViewType returns, and RecyclerView passes them back to
     * onCreateViewHolder and reports them through holder.getItemViewType() in onBindViewHolder.
     */
    private final int RENUNGAN = 0, PUBLIKASI = 1;
    public ComplexRecyclerViewAdapter1(MainActivity.PlaceholderFragment mainActivity) {
        this.mainActivity = mainActivity;
    }
    @Override
    public int getItemCount() {
        // The count is read from the fragment's list on each call, so the list shown is whatever
        // artikel holds at that moment.
        return this.mainActivity.artikel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match is exact and case-sensitive, so a name such as "renunganharian" or one with a
        // trailing space gets PUBLIKASI and the publication layout.
        if(mainActivity.artikel.get(position).namapublikasi.toString().equals("RenunganHarian")){
            return RENUNGAN;
        }
        else {
            return PUBLIKASI;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Taking the inflater from the parent's context makes the inflated rows use the parent's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case RENUNGAN:
                // attachToRoot is false because RecyclerView adds the row view itself; parent only
                // supplies the layout params.
                View v1 = inflater.inflate(R.layout.layout_view_renungan, parent, false);
                viewHolder = new ViewHolderRenungan(v1);
                break;
            case PUBLIKASI:
                View v2 = inflater.inflate(R.layout.cell, parent, false);
                viewHolder = new ViewHolderPublikasi(v2);
                break;
            default:
                View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new ViewHolderPublikasi(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {

        // holder.getItemViewType() is the type the holder was created with, so each cast matches
        // the holder class that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case RENUNGAN:
                ViewHolderRenungan vh1 = (ViewHolderRenungan) holder;
                configureViewHolder1(vh1, position);
                break;
            case PUBLIKASI:
                ViewHolderPublikasi vh2 = (ViewHolderPublikasi) holder;
                configureViewHolder2(vh2, position);
                break;
            default:
                ViewHolderPublikasi vh = (ViewHolderPublikasi) holder;
                configureViewHolder2(vh, position);
                break;
        }

    }

    /**
     * Every field of the row is set on each call, so a recycled holder shows nothing left over
     * from the item it displayed before.
     */
    private void configureViewHolder2(ViewHolderPublikasi vh, int position) {

        // Jsoup strips the tags and decodes entities, and the plain text is shown as it is.
        vh.judul.setText(html2text(mainActivity.artikel.get(position).Judul));
        // The id is shown through its raw toString(), without the HTML stripping applied to the
        // title and name.
        vh.nid.setText(mainActivity.artikel.get(position).nid.toString());
        vh.namapublikasi.setText(html2text(mainActivity.artikel.get(position).namapublikasi));

        ImageView iv = vh.thumbnail;
        String thumbnail_url = mainActivity.artikel.get(position).thumbnail_url.toString();
        // namapbl keeps the raw, unstripped name, so the drawable table below matches the name as
        // it is stored, with any entities still encoded.
        String namapbl = mainActivity.artikel.get(position).namapublikasi.toString();

        // A recycled row drops the image and the pending load of the item it showed before.
        Picasso.with(mainActivity.getActivity()).cancelRequest(iv);
        iv.setImageDrawable(null);
        // An empty URL picks a bundled drawable by an exact, case-sensitive match on the
        // publication name. A name not in this list sets nothing, so the row shows no image.
        if(thumbnail_url.equals("")){
            if(namapbl.equals("e-RH")){
                vh.thumbnail.setImageResource(R.drawable.erh);
            }
            else if(namapbl.equals("e-SH")){
                vh.thumbnail.setImageResource(R.drawable.esh);
            }
            else if(namapbl.equals("Berita PESTA")){
                vh.thumbnail.setImageResource(R.drawable.pesta);
            }
            else if(namapbl.equals("Berita YLSA")){
                vh.thumbnail.setImageResource(R.drawable.ylsa);
            }
            else if(namapbl.equals("e-BinaAnak")){
                vh.thumbnail.setImageResource(R.drawable.binaanak);
            }
            else if(namapbl.equals("e-BinaSiswa")){
                vh.thumbnail.setImageResource(R.drawable.binasiswa);
            }
            else if(namapbl.equals("Bio-Kristi")){
                vh.thumbnail.setImageResource(R.drawable.biokristi);
            }
            else if(namapbl.equals("e-Buku")){
                vh.thumbnail.setImageResource(R.drawable.buku);
            }
            else if(namapbl.equals("e-Humor")){
                vh.thumbnail.setImageResource(R.drawable.humor);
            }
            else if(namapbl.equals("e-JEMMi")){
                vh.thumbnail.setImageResource(R.drawable.jemmi);
            }
            else if(namapbl.equals("e-Konsel")){
                vh.thumbnail.setImageResource(R.drawable.konsel);
            }
            else if(namapbl.equals("e-Leadership")){
                vh.thumbnail.setImageResource(R.drawable.leadership);
            }
            else if(namapbl.equals("e-Penulis")){
                vh.thumbnail.setImageResource(R.drawable.penulis);
            }
            else if(namapbl.equals("e-Reformed")){
                vh.thumbnail.setImageResource(R.drawable.reformed);
            }
            else if(namapbl.equals("e-Wanita")){
                vh.thumbnail.setImageResource(R.drawable.wanita);
            }
            else if(namapbl.equals("ICW - Buletin Internet")){
                vh.thumbnail.setImageResource(R.drawable.i_c_w);
            }
            else if(namapbl.equals("e-Doa")){
                vh.thumbnail.setImageResource(R.drawable.doa);
            }
            else if(namapbl.equals("OpenDoors - Pokok Doa")){
                vh.thumbnail.setImageResource(R.drawable.opendoors);
            }
            else if(namapbl.equals("40 Hari Doa")){
                vh.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
            }
            else if(namapbl.equals("KADOS - Pokok Doa")){
                vh.thumbnail.setImageResource(R.drawable.kados);
            }
            else if(namapbl.equals("KISAH")){
                vh.thumbnail.setImageResource(R.drawable.kisah);
            }
        }
        else {
            // The extension is the text after the last '.' and is compared case-sensitively; a URL
            // ending "a.png" yields "png" and loads, "a.JPG" yields "JPG" and falls to the name
            // table, and a URL with no dot makes lastIndexOf return -1, so the whole URL is
            // compared.
            if(thumbnail_url.substring(thumbnail_url.lastIndexOf('.') + 1).equals("jpg") || thumbnail_url.substring(thumbnail_url.lastIndexOf('.') + 1).equals("jpeg") || thumbnail_url.substring(thumbnail_url.lastIndexOf('.') + 1).equals("png")) {
                // With fit(), the load waits until the ImageView is measured, and centerCrop()
                // then scales the bitmap to cover those bounds and trims the overflow; the image
                // arrives asynchronously.
                Picasso.with(mainActivity.getActivity())
                        .load(mainActivity.artikel.get(position).thumbnail_url)
                        .centerCrop()
                        .fit()
                        .into(iv);
            }
            else {
                // Any other extension falls back to the same name table as an empty URL, and an
                // unlisted name leaves the cleared, empty image.
                if(namapbl.equals("e-RH")){
                    vh.thumbnail.setImageResource(R.drawable.erh);
                }
                else if(namapbl.equals("e-SH")){
                    vh.thumbnail.setImageResource(R.drawable.esh);
                }
                else if(namapbl.equals("Berita PESTA")){
                    vh.thumbnail.setImageResource(R.drawable.pesta);
                }
                else if(namapbl.equals("Berita YLSA")){
                    vh.thumbnail.setImageResource(R.drawable.ylsa);
                }
                else if(namapbl.equals("e-BinaAnak")){
                    vh.thumbnail.setImageResource(R.drawable.binaanak);
                }
                else if(namapbl.equals("e-BinaSiswa")){
                    vh.thumbnail.setImageResource(R.drawable.binasiswa);
                }
                else if(namapbl.equals("Bio-Kristi")){
                    vh.thumbnail.setImageResource(R.drawable.biokristi);
                }
                else if(namapbl.equals("e-Buku")){
                    vh.thumbnail.setImageResource(R.drawable.buku);
                }
                else if(namapbl.equals("e-Humor")){
                    vh.thumbnail.setImageResource(R.drawable.humor);
                }
                else if(namapbl.equals("e-JEMMi")){
                    vh.thumbnail.setImageResource(R.drawable.jemmi);
                }
                else if(namapbl.equals("e-Konsel")){
                    vh.thumbnail.setImageResource(R.drawable.konsel);
                }
                else if(namapbl.equals("e-Leadership")){
                    vh.thumbnail.setImageResource(R.drawable.leadership);
                }
                else if(namapbl.equals("e-Penulis")){
                    vh.thumbnail.setImageResource(R.drawable.penulis);
                }
                else if(namapbl.equals("e-Reformed")){
                    vh.thumbnail.setImageResource(R.drawable.reformed);
                }
                else if(namapbl.equals("e-Wanita")){
                    vh.thumbnail.setImageResource(R.drawable.wanita);
                }
                else if(namapbl.equals("ICW - Buletin Internet")){
                    vh.thumbnail.setImageResource(R.drawable.i_c_w);
                }
                else if(namapbl.equals("e-Doa")){
                    vh.thumbnail.setImageResource(R.drawable.doa);
                }
                else if(namapbl.equals("OpenDoors - Pokok Doa")){
                    vh.thumbnail.setImageResource(R.drawable.opendoors);
                }
                else if(namapbl.equals("40 Hari Doa")){
                    vh.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
                }
                else if(namapbl.equals("KADOS - Pokok Doa")){
                    vh.thumbnail.setImageResource(R.drawable.kados);
                }
                else if(namapbl.equals("KISAH")){
                    vh.thumbnail.setImageResource(R.drawable.kisah);
                }
            }
        }
        // FIT_XY stretches a bundled drawable to the view's bounds without keeping its aspect
        // ratio; a Picasso bitmap is already sized to the view by fit().
        vh.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

        // Java uses "in" as the language code for Indonesian, so the day and month names come out
        // in Indonesian.
        final Locale idLocale = new Locale("in", "ID");
        // An empty tanggal sets a blank label rather than skipping it, which clears the date a
        // recycled row showed before.
        if(!mainActivity.artikel.get(position).tanggal.equals("")) {

            // If tanggal does not parse as yyyy-MM-dd, the date label shows it as it is.
            try {
                // The parser is lenient by default, so an out-of-range field such as month 13
                // rolls over into the next year instead of throwing.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(mainActivity.artikel.get(position).tanggal);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // One day is added before display, and Calendar carries it over: the 31st of a
                // month shows as the 1st of the next month, and the last day of a year shows as
                // the first day of the next year.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                date = cal.getTime();

                // The pattern gives the full weekday name, a two-digit day, the full month name
                // and a four-digit year.
                final String strDate = tampilkanTanggalDanWaktu(date, "EEEE, dd MMMM yyyy", idLocale);
                vh.tanggal.setText(strDate);
            } catch (Exception ex) {
                vh.tanggal.setText(mainActivity.artikel.get(position).tanggal);
            }
        }
        else{
            vh.tanggal.setText("");
        }
    }
    /**
     * A new formatter is built on each call, so no formatter state is shared between calls; a null
     * locale falls back to the JVM default locale.
     */
    protected static String tampilkanTanggalDanWaktu(final java.util.Date date, final String format, final Locale locale) {
        final DateFormat df = (locale == null) ? new SimpleDateFormat(format) : new SimpleDateFormat(format, locale);
        return (df.format(date));
    }
    /**
     * Jsoup parses the string as an HTML document and returns its text with tags removed, entities
     * decoded and whitespace collapsed; for example, "<b>Doa</b> &amp; Puji" becomes "Doa & Puji".
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    private void configureViewHolder1(ViewHolderRenungan vh1, int position) {
    }

    private void configureDefaultViewHolder(ViewHolderPublikasi vh1, int position) {

    }
}
