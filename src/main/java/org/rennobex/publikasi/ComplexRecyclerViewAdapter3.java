/*
 * Feeds a RecyclerView from the artikel3 list held by MainActivity.PlaceholderFragment: each
 * non-null entry becomes a publication row and each null entry a spinner row. The list is read
 * live on every count, type and bind call, so it must be changed together with the matching notify
 * call on the adapter. A scroll listener added in the constructor calls the OnLoadMoreListener
 * when the user scrolls down near the end, then blocks further calls until setLoaded runs. Binding
 * a row strips HTML from its texts, picks a thumbnail from the URL through Picasso or from a
 * bundled drawable chosen by publication name, and shows the date one day later, in Indonesian.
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

public class ComplexRecyclerViewAdapter3 extends RecyclerView.Adapter {
			
	/**
	 * View type codes returned by getItemViewType and switched on when creating and binding
	 * holders; the two values must stay distinct.
	 */
	private final int PUBLIKASI = 0;
	private final int VIEW_TYPE_LOADING = 1;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager linearLayoutManager;
	private MainActivity.PlaceholderFragment mainActivity;
	private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the onLoadMore request until setLoaded; while true, scrolling cannot request
     * another batch.
     */
    private boolean isLoading;
    /**
     * Number of rows that may remain below the last visible one when the next batch is requested.
     */
    private int visibleThreshold = 7;
    private int lastVisibleItem, totalItemCount;
    public String url;
    

    /**
     * The layout manager is read once here, so the RecyclerView must already have a
     * LinearLayoutManager; with none set the field stays null and the first downward scroll fails.
     */
    public ComplexRecyclerViewAdapter3(MainActivity.PlaceholderFragment mainActivity, RecyclerView mRecyclerView) {
        this.mainActivity = mainActivity;
        this.mRecyclerView = mRecyclerView;
        this.linearLayoutManager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; a dy of zero or less never requests a load.
                if (dy > 0) { 
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 items, last visible position 13 gives 13 + 7 = 20 and 20 <= 20
                    // fires; position 12 gives 19 and does not.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so scrolling stays blocked
                        // until setLoaded either way.
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {    	
        // Dispatches on the type stored in the holder at creation, so each cast matches the holder
        // onCreateViewHolder built for that type.
        switch (baseHolder.getItemViewType()) {
            case PUBLIKASI:
            	configureViewHolder2((ViewHolderPublikasi) baseHolder, position);
                break;
            case VIEW_TYPE_LOADING:
                ((LoadingViewHolderFrontDoa)baseHolder).progressBarFrontDoa.setIndeterminate(true);
                break;
        }        
    }    

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;   
        if (viewType == PUBLIKASI) {
            v = inflater.inflate(R.layout.cell, parent, false);
            vh = new ViewHolderPublikasi(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = inflater.inflate(R.layout.layout_loading_item_doa, parent, false);
            vh = new LoadingViewHolderFrontDoa(v);
        } else {
            return null;
        }
        return vh;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemCount() {
    	// A null list counts as zero rows, so no position is ever asked for its type or bound.
    	return mainActivity.artikel3 == null ? 0 : mainActivity.artikel3.size();
    }    
       
    /**
     * Clears the latch set by the scroll listener; until it runs, no further onLoadMore call is
     * made however far the user scrolls.
     */
    public void setLoaded() {
    	isLoading = false;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// A null slot in artikel3 becomes a spinner row, any other entry a publication row.
    	return mainActivity.artikel3.get(position) == null ? VIEW_TYPE_LOADING : PUBLIKASI;
	}	
	
	/**
	 * Every view is set on every bind, because a recycled holder still shows the previous item
	 * until overwritten.
	 */
	private void configureViewHolder2(ViewHolderPublikasi vh2, final int position) {
		vh2.judul.setText(html2text(mainActivity.artikel3.get(position).Judul));
		vh2.nid.setText(mainActivity.artikel3.get(position).nid.toString());
		vh2.namapublikasi.setText(html2text(mainActivity.artikel3.get(position).namapublikasi));
		ImageView gambar = vh2.thumbnail;
		String thumbnailUrl = mainActivity.artikel3.get(position).thumbnail_url.toString();
		// The name checks below compare this raw value, not the html2text form shown in the row,
		// so a name stored with markup or entities matches none of them.
		String namaPublikasi = mainActivity.artikel3.get(position).namapublikasi.toString();
		// A recycled row drops the image and the pending load of the item it showed before.
		Picasso.with(mainActivity.getActivity()).cancelRequest(gambar);
		gambar.setImageDrawable(null);
		// With no thumbnail URL, the image is picked by exact publication name. A name outside
		// this list leaves the ImageView empty.
		if (thumbnailUrl.equals("")) {
			if (namaPublikasi.equals("e-RH")) {
				vh2.thumbnail.setImageResource(R.drawable.erh);
			} else if (namaPublikasi.equals("e-SH")) {
				vh2.thumbnail.setImageResource(R.drawable.esh);
			} else if (namaPublikasi.equals("Berita PESTA")) {
				vh2.thumbnail.setImageResource(R.drawable.pesta);
			} else if (namaPublikasi.equals("Berita YLSA")) {
				vh2.thumbnail.setImageResource(R.drawable.ylsa);
			} else if (namaPublikasi.equals("e-BinaAnak")) {
				vh2.thumbnail.setImageResource(R.drawable.binaanak);
			} else if (namaPublikasi.equals("e-BinaSiswa")) {
				vh2.thumbnail.setImageResource(R.drawable.binasiswa);
			} else if (namaPublikasi.equals("Bio-Kristi")) {
				vh2.thumbnail.setImageResource(R.drawable.biokristi);
			} else if (namaPublikasi.equals("e-Buku")) {
				vh2.thumbnail.setImageResource(R.drawable.buku);
			} else if (namaPublikasi.equals("e-Humor")) {
				vh2.thumbnail.setImageResource(R.drawable.humor);
			} else if (namaPublikasi.equals("e-JEMMi")) {
				vh2.thumbnail.setImageResource(R.drawable.jemmi);
			} else if (namaPublikasi.equals("e-Konsel")) {
				vh2.thumbnail.setImageResource(R.drawable.konsel);
			} else if (namaPublikasi.equals("e-Leadership")) {
				vh2.thumbnail.setImageResource(R.drawable.leadership);
			} else if (namaPublikasi.equals("e-Penulis")) {
				vh2.thumbnail.setImageResource(R.drawable.penulis);
			} else if (namaPublikasi.equals("e-Reformed")) {
				vh2.thumbnail.setImageResource(R.drawable.reformed);
			} else if (namaPublikasi.equals("e-Wanita")) {
				vh2.thumbnail.setImageResource(R.drawable.wanita);
			} else if (namaPublikasi.equals("ICW - Buletin Internet")) {
				vh2.thumbnail.setImageResource(R.drawable.i_c_w);
			} else if (namaPublikasi.equals("e-Doa")) {
				vh2.thumbnail.setImageResource(R.drawable.doa);
			} else if (namaPublikasi.equals("OpenDoors - Pokok Doa")) {
				vh2.thumbnail.setImageResource(R.drawable.opendoors);
			} else if (namaPublikasi.equals("40 Hari Doa")) {
				vh2.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
			} else if (namaPublikasi.equals("KADOS - Pokok Doa")) {
				vh2.thumbnail.setImageResource(R.drawable.kados);
			} else if (namaPublikasi.equals("KISAH")) {
				vh2.thumbnail.setImageResource(R.drawable.kisah);
			}
		} else {
			// The extension is the text after the last dot, matched case-sensitively: a path
			// ending in a.jpg loads from the network, one ending in a.JPG or a.gif falls back to
			// the name table, and a URL with no dot compares the whole string.
			if (thumbnailUrl.substring(
					thumbnailUrl.lastIndexOf('.') + 1).equals("jpg")
					|| thumbnailUrl.substring(
							thumbnailUrl.lastIndexOf('.') + 1).equals(
							"jpeg")
					|| thumbnailUrl.substring(
							thumbnailUrl.lastIndexOf('.') + 1).equals(
							"png")) {
				// fit() waits until the ImageView is measured and resizes the image to it;
				// centerCrop fills that size by cropping the overflow.
				Picasso.with(mainActivity.getActivity())
						.load(mainActivity.artikel3.get(position).thumbnail_url)
						.centerCrop().fit().into(gambar);
			} else {
				// Same name table as the empty-URL case, used when the URL is not a jpg, jpeg or
				// png.
				if (namaPublikasi.equals("e-RH")) {
					vh2.thumbnail.setImageResource(R.drawable.erh);
				} else if (namaPublikasi.equals("e-SH")) {
					vh2.thumbnail.setImageResource(R.drawable.esh);
				} else if (namaPublikasi.equals("Berita PESTA")) {
					vh2.thumbnail.setImageResource(R.drawable.pesta);
				} else if (namaPublikasi.equals("Berita YLSA")) {
					vh2.thumbnail.setImageResource(R.drawable.ylsa);
				} else if (namaPublikasi.equals("e-BinaAnak")) {
					vh2.thumbnail.setImageResource(R.drawable.binaanak);
				} else if (namaPublikasi.equals("e-BinaSiswa")) {
					vh2.thumbnail.setImageResource(R.drawable.binasiswa);
				} else if (namaPublikasi.equals("Bio-Kristi")) {
					vh2.thumbnail.setImageResource(R.drawable.biokristi);
				} else if (namaPublikasi.equals("e-Buku")) {
					vh2.thumbnail.setImageResource(R.drawable.buku);
				} else if (namaPublikasi.equals("e-Humor")) {
					vh2.thumbnail.setImageResource(R.drawable.humor);
				} else if (namaPublikasi.equals("e-JEMMi")) {
					vh2.thumbnail.setImageResource(R.drawable.jemmi);
				} else if (namaPublikasi.equals("e-Konsel")) {
					vh2.thumbnail.setImageResource(R.drawable.konsel);
				} else if (namaPublikasi.equals("e-Leadership")) {
					vh2.thumbnail.setImageResource(R.drawable.leadership);
				} else if (namaPublikasi.equals("e-Penulis")) {
					vh2.thumbnail.setImageResource(R.drawable.penulis);
				} else if (namaPublikasi.equals("e-Reformed")) {
					vh2.thumbnail.setImageResource(R.drawable.reformed);
				} else if (namaPublikasi.equals("e-Wanita")) {
					vh2.thumbnail.setImageResource(R.drawable.wanita);
				} else if (namaPublikasi.equals("ICW - Buletin Internet")) {
					vh2.thumbnail.setImageResource(R.drawable.i_c_w);
				} else if (namaPublikasi.equals("e-Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.doa);
				} else if (namaPublikasi.equals("OpenDoors - Pokok Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.opendoors);
				} else if (namaPublikasi.equals("40 Hari Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
				} else if (namaPublikasi.equals("KADOS - Pokok Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.kados);
				} else if (namaPublikasi.equals("KISAH")) {
					vh2.thumbnail.setImageResource(R.drawable.kisah);
				}
			}
		}
		gambar.setScaleType(ImageView.ScaleType.FIT_XY);
		// "in" is the language code Java uses for Indonesian, so weekday and month names come out
		// in Indonesian.
		Locale ind = new Locale("in", "ID");
		// An empty date clears the field, so a recycled row does not keep the previous item's
		// date.
		if (!mainActivity.artikel3.get(position).tanggal.equals("")) {
			// parse reads only the leading yyyy-MM-dd part in the default time zone; trailing text
			// such as a time is ignored.
			try {
				// A date that fails to parse throws into the catch below, which shows it as it is.
				Date tanggalpublikasi = new SimpleDateFormat(
						"yyyy-MM-dd").parse(mainActivity.artikel3.get(position).tanggal);
				Calendar beforeOrAfterCalendar = Calendar.getInstance();
				beforeOrAfterCalendar.setTime(tanggalpublikasi);
				// The shown date is one day after the stored one; Calendar carries over, so the
				// last day of a month shows as the first of the next.
				beforeOrAfterCalendar.add(Calendar.DATE, +1);
				Date newDate = beforeOrAfterCalendar.getTime();
				// EEEE and MMMM spell out the weekday and month in full; dd keeps the day to two
				// digits.
				vh2.tanggal.setText(tampilkanTanggalDanWaktu(newDate,
						"EEEE, dd MMMM yyyy", ind));
			} catch (Exception ex) {
				vh2.tanggal.setText(mainActivity.artikel3.get(position).tanggal);
			}
		} else {
			vh2.tanggal.setText("");
		}
	}

	/**
	 * A null locale falls back to the device default locale.
	 */
	protected static String tampilkanTanggalDanWaktu(Date date, String format,
			Locale locale) {
		SimpleDateFormat sdf = locale == null ? new SimpleDateFormat(format)
				: new SimpleDateFormat(format, locale);
		return (sdf.format(date));
	}	
	
	public static String html2text(String html) {
		// Jsoup strips the tags and decodes entities. Callers show the result as it is.
		return Jsoup.parse(html).text();
	}
	
	/**
	 * Holder for the loading row; it keeps the ProgressBar found by id progressBarDoa.
	 */
	static class LoadingViewHolderFrontDoa extends RecyclerView.ViewHolder {
		public ProgressBar progressBarFrontDoa;

		public LoadingViewHolderFrontDoa(View itemView) {
			super(itemView);
			progressBarFrontDoa = (ProgressBar) itemView.findViewById(R.id.progressBarDoa);
		}
	}
}
