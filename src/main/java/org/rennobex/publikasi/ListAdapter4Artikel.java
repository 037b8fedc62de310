/*
 * Shows the article list of a ListPublikasi screen in a RecyclerView and asks for more data as
 * scrolling nears the end. The constructor adds a scroll listener that calls the registered
 * OnLoadMoreListener once, then stays quiet until setLoaded is called, so the owner must call
 * setLoaded after each load finishes. getItemViewType turns a null list entry into a progress row.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills article rows through
 * configureViewHolder2. That method sets the title, id, publication name, a thumbnail and a date
 * formatted in Indonesian.
 */
package org.rennobex.publikasi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;

/**
 * RecyclerView adapter over listPublikasi.artikel, where a null entry stands for the loading row.
 * The list is read live on every call, so the adapter must be notified after the list changes.
 */
public class ListAdapter4Artikel extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Set through setOnLoadMoreListener and may be null; a trigger with no listener only sets
     * isLoading, without loading anything.
     */
    private OnLoadMoreListener mOnLoadMoreListener;
    public RecyclerView mRecyclerView;
    ListPublikasi listPublikasi;

    /**
     * True from the moment a load is triggered until setLoaded clears it; while true, scrolling
     * triggers no further load.
     */
    private boolean isLoading;
    /**
     * Number of rows from the end at which loading starts. With 20 items, once position 15 is the
     * last visible row, 20 <= 15 + 5 holds and a load fires.
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed on each scroll event and read only inside the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;


    ListAdapter4Artikel(ListPublikasi listPublikasi, RecyclerView listRecyclerView) {
        this.listPublikasi = listPublikasi;
        this.mRecyclerView = listRecyclerView;
        // The RecyclerView must already have a LinearLayoutManager set before this adapter is
        // built, because the cast and the later item-count calls rely on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts come from the layout manager, so the loading row, which is a null list
                // entry, is included in totalItemCount.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Runs on every scroll event, however small, once the end is within the threshold;
                // the isLoading check stops repeated calls during one load.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so loading stays blocked until
                    // setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType yields only 0 or 1, and the default branch treats any other value as an
        // article row.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                configureViewHolder2((ViewHolderPublikasi) holder, position);
                break;
            case VIEW_TYPE_LOADING:
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
                break;
            default:
                configureViewHolder2((ViewHolderPublikasi) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the two produced by getItemViewType.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        if (viewType == VIEW_TYPE_ITEM) {
            view = inflater.inflate(R.layout.cell, parent, false);
            viewHolder = new ViewHolderPublikasi(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so the RecyclerView then asks getItemViewType for no
        // position.
        if (listPublikasi.artikel == null) {
            return 0;
        }

        return listPublikasi.artikel.size();
    }

    @Override
    public int getItemViewType(int position) {
        return listPublikasi.artikel.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Holder for the loading row; it keeps only the progress bar found in layout_loading_item.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Reads the article at position and fills every view of the row. nid, namapublikasi,
     * thumbnail_url and tanggal must be non-null, because methods are called on them with no null
     * check.
     */
    private void configureViewHolder2(ViewHolderPublikasi vh1,int position) {
        vh1.judul.setText(html2text(listPublikasi.artikel.get(position).Judul ));
        vh1.nid.setText(listPublikasi.artikel.get(position).nid.toString());
        vh1.namapublikasi.setText(html2text(listPublikasi.artikel.get(position).namapublikasi ));
        ImageView tn = vh1.thumbnail;
        String thumbnailUrl = listPublikasi.artikel.get(position).thumbnail_url.toString();
        String namaPublikasi = listPublikasi.artikel.get(position).namapublikasi.toString();
        // A recycled row drops the image and the pending load of the item it showed before.
        Picasso.with(listPublikasi.getApplicationContext()).cancelRequest(tn);
        tn.setImageDrawable(null);
        // With no thumbnail URL, the bundled icon is picked by exact, case-sensitive publication
        // name. A name not listed sets nothing, so the row shows no image.
        if (thumbnailUrl.equals(""))
        {
            if (namaPublikasi.equals("e-RH")) {
                vh1.thumbnail.setImageResource(R.drawable.erh);
            } else if (namaPublikasi.equals("e-SH")) {
                vh1.thumbnail.setImageResource(R.drawable.esh);
            } else if (namaPublikasi.equals("Berita PESTA")) {
                vh1.thumbnail.setImageResource(R.drawable.pesta);
            } else if (namaPublikasi.equals("Berita YLSA")) {
                vh1.thumbnail.setImageResource(R.drawable.ylsa);
            } else if (namaPublikasi.equals("e-BinaAnak")) {
                vh1.thumbnail.setImageResource(R.drawable.binaanak);
            } else if (namaPublikasi.equals("e-BinaSiswa")) {
                vh1.thumbnail.setImageResource(R.drawable.binasiswa);
            } else if (namaPublikasi.equals("Bio-Kristi")) {
                vh1.thumbnail.setImageResource(R.drawable.biokristi);
            } else if (namaPublikasi.equals("e-Buku")) {
                vh1.thumbnail.setImageResource(R.drawable.buku);
            } else if (namaPublikasi.equals("e-Humor")) {
                vh1.thumbnail.setImageResource(R.drawable.humor);
            } else if (namaPublikasi.equals("e-JEMMi")) {
                vh1.thumbnail.setImageResource(R.drawable.jemmi);
            } else if (namaPublikasi.equals("e-Konsel")) {
                vh1.thumbnail.setImageResource(R.drawable.konsel);
            } else if (namaPublikasi.equals("e-Leadership")) {
                vh1.thumbnail.setImageResource(R.drawable.leadership);
            } else if (namaPublikasi.equals("e-Penulis")) {
                vh1.thumbnail.setImageResource(R.drawable.penulis);
            } else if (namaPublikasi.equals("e-Reformed")) {
                vh1.thumbnail.setImageResource(R.drawable.reformed);
            } else if (namaPublikasi.equals("e-Wanita")) {
                vh1.thumbnail.setImageResource(R.drawable.wanita);
            } else if (namaPublikasi.equals("ICW - Buletin Internet")) {
                vh1.thumbnail.setImageResource(R.drawable.i_c_w);
            }
            else if (namaPublikasi.equals("e-Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.doa);
            }
            else if (namaPublikasi.equals("OpenDoors - Pokok Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.opendoors);
            }
            else if (namaPublikasi.equals("40 Hari Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
            }
            else if (namaPublikasi.equals("KADOS - Pokok Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.kados);
            }
            else if (namaPublikasi.equals("KISAH")) {
                vh1.thumbnail.setImageResource(R.drawable.kisah);
            }


        }
        else if (thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.')+1).equals("jpg")||
                (thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.')+1).equals("jpeg")||
                (thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.')+1).equals("png"))))
        {

            // Reached when the text after the last dot is exactly jpg, jpeg or png, compared
            // case-sensitively. A URL with no dot is compared whole, and one ending in JPG or with
            // a suffix such as .png?w=1 falls to the icon branch below. Picasso loads the image
            // asynchronously, cropped to the view's size.
            Picasso.with(listPublikasi.getApplicationContext())
                    .load(listPublikasi.artikel.get(position).thumbnail_url)
                    .centerCrop()
                    .fit()
                    .into(tn);


        }
        else
        {
            // A URL with any other ending gets the same name-based icon as an empty URL, and an
            // unlisted name again leaves the row with no image.
            if (namaPublikasi.equals("e-RH")) {
                vh1.thumbnail.setImageResource(R.drawable.erh);
            } else if (namaPublikasi.equals("e-SH")) {
                vh1.thumbnail.setImageResource(R.drawable.esh);
            } else if (namaPublikasi.equals("Berita PESTA")) {
                vh1.thumbnail.setImageResource(R.drawable.pesta);
            } else if (namaPublikasi.equals("Berita YLSA")) {
                vh1.thumbnail.setImageResource(R.drawable.ylsa);
            } else if (namaPublikasi.equals("e-BinaAnak")) {
                vh1.thumbnail.setImageResource(R.drawable.binaanak);
            } else if (namaPublikasi.equals("e-BinaSiswa")) {
                vh1.thumbnail.setImageResource(R.drawable.binasiswa);
            } else if (namaPublikasi.equals("Bio-Kristi")) {
                vh1.thumbnail.setImageResource(R.drawable.biokristi);
            } else if (namaPublikasi.equals("e-Buku")) {
                vh1.thumbnail.setImageResource(R.drawable.buku);
            } else if (namaPublikasi.equals("e-Humor")) {
                vh1.thumbnail.setImageResource(R.drawable.humor);
            } else if (namaPublikasi.equals("e-JEMMi")) {
                vh1.thumbnail.setImageResource(R.drawable.jemmi);
            } else if (namaPublikasi.equals("e-Konsel")) {
                vh1.thumbnail.setImageResource(R.drawable.konsel);
            } else if (namaPublikasi.equals("e-Leadership")) {
                vh1.thumbnail.setImageResource(R.drawable.leadership);
            } else if (namaPublikasi.equals("e-Penulis")) {
                vh1.thumbnail.setImageResource(R.drawable.penulis);
            } else if (namaPublikasi.equals("e-Reformed")) {
                vh1.thumbnail.setImageResource(R.drawable.reformed);
            } else if (namaPublikasi.equals("e-Wanita")) {
                vh1.thumbnail.setImageResource(R.drawable.wanita);
            } else if (namaPublikasi.equals("ICW - Buletin Internet")) {
                vh1.thumbnail.setImageResource(R.drawable.i_c_w);
            }
            else if (namaPublikasi.equals("e-Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.doa);
            }
            else if (namaPublikasi.equals("OpenDoors - Pokok Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.opendoors);
            }
            else if (namaPublikasi.equals("40 Hari Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
            }
            else if (namaPublikasi.equals("KADOS - Pokok Doa")) {
                vh1.thumbnail.setImageResource(R.drawable.kados);
            }
            else if (namaPublikasi.equals("KISAH")) {
                vh1.thumbnail.setImageResource(R.drawable.kisah);
            }
        }
        // Applied after the image is chosen, for bundled icons and remote loads alike.
        tn.setScaleType(ImageView.ScaleType.FIT_XY);

        // Language code in with country ID gives Indonesian day and month names in the formatted
        // date.
        Locale locIndonesia = new Locale ("in", "ID");

        String input = listPublikasi.artikel.get(position).tanggal;
        // An empty date blanks the field, which is needed because a recycled row may still show an
        // earlier article's date.
        if(!input.equals("")) {
            try {
                // Parsed in the device's default time zone; parse reads only the leading
                // yyyy-MM-dd, so trailing text such as a time is ignored.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(input);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The shown date is one day after the stored one: 2020-03-04 is displayed as the
                // Indonesian weekday and date for 5 March 2020.
                cal.add(Calendar.DATE, 1);
                Date newDate = cal.getTime();
                String tanggal = tampilkanTanggalDanWaktu(newDate, "EEEE, dd MMMM yyyy", locIndonesia);
                vh1.tanggal.setText(tanggal);
            }catch(Exception e) {
                // On any parse or format failure, the raw stored string is shown instead.
                vh1.tanggal.setText(listPublikasi.artikel.get(position).tanggal);
            }

        }else{
            vh1.tanggal.setText("");
        }
    }

    /**
     * Formats date with the given pattern; a null locale falls back to the device's default
     * locale.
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
     * Can be set after construction, because the scroll listener reads the field each time it
     * triggers.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Must be called after each load, whether it succeeded or not, or no further load is ever
     * triggered.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Jsoup drops tags and decodes entities, returning plain text that callers show as it is.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }
}
