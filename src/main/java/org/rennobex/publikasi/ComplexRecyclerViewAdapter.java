/*
 * Binds the owning fragment's artikel list to a RecyclerView and asks for more rows as the user
 * nears the end. A null entry in that list shows as a spinner row, and any other entry shows as a
 * card with text, thumbnail and date. The adapter reads the list directly on every call, so the
 * fragment must keep it matching what it last notified. A scroll listener fires the load-more
 * callback once, then stays quiet until setLoaded is called. Thumbnails come from the network
 * through Picasso when the URL ends in a known image extension, and otherwise from bundled
 * drawables chosen by publication name.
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

public class ComplexRecyclerViewAdapter extends RecyclerView.Adapter {

    public String url;

    /**
     * Row holder for a null placeholder entry; it carries only the spinner.
     */
    static class LoadingViewHolderFront extends RecyclerView.ViewHolder {
        public ProgressBar progressBarFront;

        public LoadingViewHolderFront(View view) {
            super(view);
            progressBarFront = (ProgressBar) view.findViewById(R.id.progressBarFront);
        }
    }

    /**
     * Holds the fragment, not an activity: its artikel list backs every count, type and bind call,
     * and its getActivity supplies the Picasso context.
     */
    private MainActivity.PlaceholderFragment mainActivity;
    //The minimum amount of items to have below your current scroll position, before loading more.
    private int visibleThreshold = 4;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called, which blocks duplicate
     * requests while scrolling continues.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final int PUBLIKASI = 0, VIEW_TYPE_LOADING = 1;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    public ComplexRecyclerViewAdapter(MainActivity.PlaceholderFragment mainActivity, RecyclerView mRecyclerView) {
        this.mainActivity = mainActivity;
        this.mRecyclerView = mRecyclerView;

        // The RecyclerView must already have a LinearLayoutManager when this constructor runs.
        // Another manager type fails this cast, and a missing one makes the scroll listener fail.
        linearLayoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward and sideways scrolls (dy <= 0) are ignored, so loading starts only while
                // moving toward the end.
                if (dy > 0) { //check for scroll down
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and last visible position 16, 20 <= 16 + 4 holds, so
                    // a load is requested; at position 15 it does not hold. isLoading is set even
                    // when no listener is registered.
                    if (!isLoading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry marks the loading footer, and any non-null Artikel becomes a card.
        return mainActivity.artikel.get(position) == null ? VIEW_TYPE_LOADING : PUBLIKASI;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == PUBLIKASI) {
            View v2 = inflater.inflate(R.layout.cell, parent, false);
            viewHolder = new ViewHolderPublikasi(v2);
        }
        else if (viewType == VIEW_TYPE_LOADING) {
            View v = inflater.inflate(R.layout.layout_loading_item_front, parent, false);
            viewHolder = new LoadingViewHolderFront(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType())    {
            case PUBLIKASI :
                ViewHolderPublikasi vh2 = (ViewHolderPublikasi) holder;
                configureViewHolder2(vh2, position);
                break;
            case VIEW_TYPE_LOADING:
                ((LoadingViewHolderFront) holder).progressBarFront.setIndeterminate(true);
                break;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be attached before the first fetch fills
        // it.
        return mainActivity.artikel == null ? 0 : mainActivity.artikel.size();
    }

    /**
     * Must be called after each load-more round, whether or not it added rows; otherwise no later
     * load is requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Title and publication name pass through html2text to drop markup, and the nid is shown as
     * is, before the thumbnail and date are set. nid, thumbnail_url, namapublikasi and tanggal
     * must be non-null, since methods are called on each of them.
     */
    private void configureViewHolder2(ViewHolderPublikasi vh2, final int position){
        vh2.judul.setText(html2text(mainActivity.artikel.get(position).Judul));
        vh2.nid.setText(mainActivity.artikel.get(position).nid.toString());
        vh2.namapublikasi.setText(html2text(mainActivity.artikel.get(position).namapublikasi));

        ImageView view = vh2.thumbnail;
        String imgurl = mainActivity.artikel.get(position).thumbnail_url.toString();
        String jenispublikasi = mainActivity.artikel.get(position).namapublikasi.toString();

        // A recycled row drops the image and the pending load of the item it showed before.
        Picasso.with(mainActivity.getActivity()).cancelRequest(view);
        // Clearing first matters for the fallback chains below: a publication name that matches no
        // branch leaves the thumbnail empty instead of showing the previous row's image.
        view.setImageDrawable(null);
        // An empty URL selects a bundled drawable by exact, case-sensitive publication name.
        if(imgurl.equals("")){
            if (jenispublikasi.equals("e-RH")){
                vh2.thumbnail.setImageResource(R.drawable.erh);
            }else if (jenispublikasi.equals("e-SH")) {
                vh2.thumbnail.setImageResource(R.drawable.esh);
            }else if (jenispublikasi.equals("Berita PESTA")){
                vh2.thumbnail.setImageResource(R.drawable.pesta);
            }else if (jenispublikasi.equals("Berita YLSA")){
                vh2.thumbnail.setImageResource(R.drawable.ylsa);
            }else if (jenispublikasi.equals("e-BinaAnak")){
                vh2.thumbnail.setImageResource(R.drawable.binaanak);
            }else if (jenispublikasi.equals("e-BinaSiswa")){
                vh2.thumbnail.setImageResource(R.drawable.binasiswa);
            }else if (jenispublikasi.equals("Bio-Kristi")){
                vh2.thumbnail.setImageResource(R.drawable.biokristi);
            }else if (jenispublikasi.equals("e-Buku")){
                vh2.thumbnail.setImageResource(R.drawable.buku);
            }else if (jenispublikasi.equals("e-Humor")){
                vh2.thumbnail.setImageResource(R.drawable.humor);
            }else if (jenispublikasi.equals("e-JEMMi")){
                vh2.thumbnail.setImageResource(R.drawable.jemmi);
            }else if (jenispublikasi.equals("e-Konsel")){
                vh2.thumbnail.setImageResource(R.drawable.konsel);
            }else if (jenispublikasi.equals("e-Leadership")){
                vh2.thumbnail.setImageResource(R.drawable.leadership);
            }else if (jenispublikasi.equals("e-Penulis")){
                vh2.thumbnail.setImageResource(R.drawable.penulis);
            }else if (jenispublikasi.equals("e-Reformed")){
                vh2.thumbnail.setImageResource(R.drawable.reformed);
            }else if (jenispublikasi.equals("e-Wanita")){
                vh2.thumbnail.setImageResource(R.drawable.wanita);
            }else if (jenispublikasi.equals("ICW - Buletin Internet")){
                vh2.thumbnail.setImageResource(R.drawable.i_c_w);
            }else if (jenispublikasi.equals("e-Doa")){
                vh2.thumbnail.setImageResource(R.drawable.doa);
            }else if (jenispublikasi.equals("OpenDoors - Pokok Doa")){
                vh2.thumbnail.setImageResource(R.drawable.opendoors);
            }else if (jenispublikasi.equals("40 Hari Doa")){
                vh2.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
            }else if (jenispublikasi.equals("KADOS - Pokok Doa")){
                vh2.thumbnail.setImageResource(R.drawable.kados);
            }else if (jenispublikasi.equals("KISAH")){
                vh2.thumbnail.setImageResource(R.drawable.kisah);
            }
        }else {
            // Compares the text after the last dot, case-sensitively. 'photo.png' gives png and
            // loads over the network, 'photo.JPG' gives JPG and falls back to a drawable, and a
            // URL with no dot is compared whole.
            if (imgurl.substring(imgurl.lastIndexOf('.') + 1).equals("jpg") || imgurl.substring(imgurl.lastIndexOf('.') + 1).equals("jpeg") || imgurl.substring(imgurl.lastIndexOf('.') + 1).equals("png")) {
                // Picasso loads asynchronously. fit() waits for the view's measured size, and
                // centerCrop fills that size by cropping the overflow.
                Picasso.with(mainActivity.getActivity())
                        .load(mainActivity.artikel.get(position).thumbnail_url)
                        .centerCrop()
                        .fit()
                        .into(view);
            }else{
                // This is the same name-to-drawable table as the empty-URL branch, so a name added
                // to one must also be added to the other.
                if (jenispublikasi.equals("e-RH")){
                    vh2.thumbnail.setImageResource(R.drawable.erh);
                }else if (jenispublikasi.equals("e-SH")) {
                    vh2.thumbnail.setImageResource(R.drawable.esh);
                }else if (jenispublikasi.equals("Berita PESTA")){
                    vh2.thumbnail.setImageResource(R.drawable.pesta);
                }else if (jenispublikasi.equals("Berita YLSA")){
                    vh2.thumbnail.setImageResource(R.drawable.ylsa);
                }else if (jenispublikasi.equals("e-BinaAnak")){
                    vh2.thumbnail.setImageResource(R.drawable.binaanak);
                }else if (jenispublikasi.equals("e-BinaSiswa")){
                    vh2.thumbnail.setImageResource(R.drawable.binasiswa);
                }else if (jenispublikasi.equals("Bio-Kristi")){
                    vh2.thumbnail.setImageResource(R.drawable.biokristi);
                }else if (jenispublikasi.equals("e-Buku")){
                    vh2.thumbnail.setImageResource(R.drawable.buku);
                }else if (jenispublikasi.equals("e-Humor")){
                    vh2.thumbnail.setImageResource(R.drawable.humor);
                }else if (jenispublikasi.equals("e-JEMMi")){
                    vh2.thumbnail.setImageResource(R.drawable.jemmi);
                }else if (jenispublikasi.equals("e-Konsel")){
                    vh2.thumbnail.setImageResource(R.drawable.konsel);
                }else if (jenispublikasi.equals("e-Leadership")){
                    vh2.thumbnail.setImageResource(R.drawable.leadership);
                }else if (jenispublikasi.equals("e-Penulis")){
                    vh2.thumbnail.setImageResource(R.drawable.penulis);
                }else if (jenispublikasi.equals("e-Reformed")){
                    vh2.thumbnail.setImageResource(R.drawable.reformed);
                }else if (jenispublikasi.equals("e-Wanita")){
                    vh2.thumbnail.setImageResource(R.drawable.wanita);
                }else if (jenispublikasi.equals("ICW - Buletin Internet")){
                    vh2.thumbnail.setImageResource(R.drawable.i_c_w);
                }else if (jenispublikasi.equals("e-Doa")){
                    vh2.thumbnail.setImageResource(R.drawable.doa);
                }else if (jenispublikasi.equals("OpenDoors - Pokok Doa")){
                    vh2.thumbnail.setImageResource(R.drawable.opendoors);
                }else if (jenispublikasi.equals("40 Hari Doa")){
                    vh2.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
                }else if (jenispublikasi.equals("KADOS - Pokok Doa")){
                    vh2.thumbnail.setImageResource(R.drawable.kados);
                }else if (jenispublikasi.equals("KISAH")){
                    vh2.thumbnail.setImageResource(R.drawable.kisah);
                }
            }
        }
        // Applies to every thumbnail and stretches a bundled drawable to the view bounds without
        // keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        // tanggal artikel
        Locale localeID = new Locale("in", "ID");
        if (!mainActivity.artikel.get(position).tanggal.equals("")) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Parses yyyy-MM-dd. SimpleDateFormat is lenient by default, so out-of-range parts
            // roll over instead of failing.
            Date dateTime = sdf.parse(mainActivity.artikel.get(position).tanggal);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateTime);
            // The displayed date is always one day after the stored one, so the last day of a
            // month shows as the first of the next month.
            calendar.add(Calendar.DATE, 1); // tambahi tanggal 1
            Date newDate = calendar.getTime();
            vh2.tanggal.setText(tampilkanTanggalDanWaktu(newDate, "EEEE, dd MMMM yyyy", localeID));

        } catch (Exception e) {
            // On any parse failure, the raw stored string is shown instead of an empty field.
            vh2.tanggal.setText(mainActivity.artikel.get(position).tanggal);
        }
      } else {
        vh2.tanggal.setText("");
      }

    }


    /**
     * Formats with the given pattern, and a null locale falls back to the device default. A new
     * formatter is built on every call.
     */
    protected static String tampilkanTanggalDanWaktu(Date date, String pattern, Locale locale)
    {
        SimpleDateFormat dateFormat;

        if(locale == null) dateFormat = new SimpleDateFormat(pattern);
        else dateFormat = new SimpleDateFormat(pattern, locale);

        return dateFormat.format(date);
    }

    /**
     * Jsoup parses the string as an HTML document and returns its combined text, with tags
     * dropped, entities decoded and whitespace normalized, so '<b>e-Doa</b> &amp; X' becomes
     * 'e-Doa & X'.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

}
