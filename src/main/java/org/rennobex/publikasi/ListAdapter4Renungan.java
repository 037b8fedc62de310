/*
 * Binds listRenungan.renungan to a RecyclerView with two row types: item rows for real entries and
 * a progress row for each null entry. The constructor hooks a scroll listener onto the given
 * RecyclerView. That listener calls the OnLoadMoreListener once the last visible row comes within
 * five of the end, and then stays quiet until the owner calls setLoaded. Item rows show
 * HTML-stripped text and turn a yyyy-MM-dd date into a long Indonesian date shifted one day
 * forward.
 */
package org.rennobex.publikasi;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jsoup.Jsoup;

/**
 * Paged adapter over listRenungan.renungan. A null entry in that list is drawn as a loading row
 * instead of an item.
 */
public class ListAdapter4Renungan extends RecyclerView.Adapter {
    /**
     * These values must match both getItemViewType and the switch cases in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    ListRenungan listRenungan;
    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean isLoading;
    /**
     * With 20 items and last visible index 15, 20 <= 15 + 5 holds and a load is requested; at
     * index 14 it does not.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public RecyclerView mRecyclerView;

    ListAdapter4Renungan(ListRenungan act, RecyclerView recyclerView) {
        listRenungan = act;
        mRecyclerView = recyclerView;
        // The layout manager must already be set and must be a LinearLayoutManager when the
        // adapter is built; it is captured once here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // isLoading is set even when no listener is registered, so the trigger fires at
                // most once until setLoaded clears it.
                if (!isLoading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Any view type other than the loading one is bound as an item row.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                configureViewHolder2((ViewHolderListRenungan) viewHolder, position);
                break;
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
            default:
                configureViewHolder2((ViewHolderListRenungan) viewHolder, position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = inflater.inflate(R.layout.cell_list_renungan, parent, false);
                viewHolder = new ViewHolderListRenungan(v);
                break;
            case VIEW_TYPE_LOADING:
                View v2 = inflater.inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(v2);
                break;
        }
        return viewHolder;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType is never asked about it.
        return listRenungan.renungan == null ? 0 : listRenungan.renungan.size();
    }

    /**
     * The owner calls this when a page request is done, re-arming the scroll trigger.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder that the owner appends while a page loads.
        if (listRenungan.renungan.get(position) == null)
            return VIEW_TYPE_LOADING;

        return VIEW_TYPE_ITEM;
    }

    private void configureViewHolder2(final ViewHolderListRenungan vh1, final int position) {
        vh1.judul.setText(html2text(listRenungan.renungan.get(position).judul));

        vh1.jenisrenungan.setText(html2text(listRenungan.renungan.get(position).jenis_renungan));
        vh1.ayat.setText(html2text(listRenungan.renungan.get(position).ayat));
        // A provisional value; both branches below overwrite it.
        vh1.tanggal.setText(html2text(listRenungan.renungan.get(position).tanggal));
        // Language code "in" with country "ID" makes day and month names Indonesian.
        Locale localeID = new Locale("in", "ID");
        if (!listRenungan.renungan.get(position).tanggal.equals("")) {
            try {
                // The pattern uses the default time zone, is lenient, and parses only a leading
                // match. For example, "2020-03-05 10:00" parses as 5 March, and an out-of-range
                // month rolls into the next year.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate = format.parse(listRenungan.renungan.get(position).tanggal);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                // Shows the stored date plus one day: "2020-03-05" is displayed as "Jumat, 06
                // Maret 2020".
                calendar.add(Calendar.DATE, 1);
                Date convertedDate = calendar.getTime();
                vh1.tanggal.setText(tampilkanTanggalDanWaktu(convertedDate, "EEEE, dd MMMM yyyy", localeID));
            } catch (Exception e) {
                // An unparseable date is shown as the raw stored string, without HTML stripping.
                vh1.tanggal.setText(listRenungan.renungan.get(position).tanggal);

            }
        } else vh1.tanggal.setText("");


    }

    /**
     * Formats date with pattern; a null locale falls back to the device's default locale.
     */
    protected static String tampilkanTanggalDanWaktu(Date date, String pattern, Locale locale) {
        SimpleDateFormat dateFormat = (locale == null) ? new SimpleDateFormat(pattern) : new SimpleDateFormat(pattern, locale);
        return dateFormat.format(date);
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Returns only the visible text of the HTML, tags removed and entities decoded.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }
}
