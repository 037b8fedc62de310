/*
 * Shows the fragment's artikel list in a RecyclerView, picks one of three row layouts for each
 * entry, and asks for more data while the user scrolls. getItemCount, getItemViewType and
 * configureViewHolder2 all read that same shared list by position. A null entry becomes a loading
 * row, an entry named "RenunganHarian" gets the renungan layout, and every other entry becomes a
 * publication row. A publication row shows the title, id, publication name, a network or bundled
 * thumbnail and a reformatted date. The scroll listener calls the load-more listener once near the
 * end, and setLoaded or an upward scroll lets it fire again.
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

public class ComplexRecyclerViewAdapterbackup extends RecyclerView.Adapter {
	    MainActivity.PlaceholderFragment mainActivity ;
	    /**
	     * View-type codes that getItemViewType returns and that onCreateViewHolder and
	     * onBindViewHolder switch on. The three must stay distinct.
	     */
	    private final int RENUNGAN = 0, PUBLIKASI = 1, VIEW_TYPE_LOADING = 2;
	    private OnLoadMoreListener mOnLoadMoreListener;
		/**
		 * Set after a load request so that further scrolling does not repeat it. setLoaded clears
		 * it once the new page has been added.
		 */
		private boolean isLoading;
		/**
		 * How close, in rows, the last visible row may come to the trimmed end before a load is
		 * requested. It works together with the minus-three offset in onScrolled.
		 */
		private int visibleThreshold = 5;
		private int lastVisibleItem, totalItemCount;
		public RecyclerView mRecyclerView;
		public String url;

	    public ComplexRecyclerViewAdapterbackup(MainActivity.PlaceholderFragment fragment, RecyclerView recyclerView) {
	    mainActivity = fragment ;
	    mRecyclerView = recyclerView;
        // The layout manager is read only once, here. The RecyclerView must already have a
        // LinearLayoutManager set, because any other kind makes this cast throw. A manager swapped
        // in later is not seen by the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                          @Override
                                          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                              super.onScrolled(recyclerView, dx, dy);
                                              // Three is taken off the count and visibleThreshold
                                              // is added to the last position. For 20 items,
                                              // totalItemCount is 17, so a load is asked for once
                                              // the last visible position reaches 12.
                                              totalItemCount = linearLayoutManager.getItemCount()-3;
                                              lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();                                  
                                              // An upward scroll clears isLoading. The load check
                                              // runs when dy is zero or positive, and at most
                                              // once until isLoading is cleared again.
                                              if (dy < 0) {
                                                  //Check for scroll up
                                                isLoading = false;
                                              } else if (!isLoading
                                                       && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                                         // isLoading is set even when no listener exists. A
                                                         // listener registered afterwards therefore fires
                                                         // only after setLoaded or an upward scroll.
                                                         if (mOnLoadMoreListener != null) {
                                                             mOnLoadMoreListener.onLoadMore();
                                                         }
                                                         isLoading = true;
                                              }
                                          }

                                      }
                    );

	}
	    
	    /**
	     * Holder for the loading row, which shows only the progress bar; onBindViewHolder binds
	     * nothing to it.
	     */
	    static class LoadingViewHolder extends RecyclerView.ViewHolder {
	    	public ProgressBar progressBar;

	    	public LoadingViewHolder(View itemView) {
	    		super(itemView);	    		
	    		progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
	    	}
	    }

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	 	// The type comes from the holder, so it matches what onCreateViewHolder built. Loading
	 	// rows match no case and get no binding.
	 	switch (holder.getItemViewType()) {
	        case RENUNGAN:
	 		configureViewHolder1((ViewHolderRenungan) holder, position);
	 		break;
	 	case PUBLIKASI:
	 		configureViewHolder2((ViewHolderPublikasi) holder, position);
	 		break;
	 	}
	    
	 }

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        RecyclerView.ViewHolder viewHolder = null;
			View view;
	        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	        // getItemViewType returns only the three listed codes, so the adapter's own types
	        // never reach the default branch.
	        switch (viewType) {
	            case RENUNGAN:
				view = inflater.inflate(R.layout.layout_view_renungan, parent, false);
	            viewHolder = new ViewHolderRenungan(view);
	            break;
	            case PUBLIKASI:
	            view = inflater.inflate(R.layout.cell, parent, false);
	            viewHolder = new ViewHolderPublikasi(view);
	            break;
				case VIEW_TYPE_LOADING:
					view = inflater.inflate(R.layout.layout_loading_item, parent, false);
					viewHolder = new LoadingViewHolder(view);
					break;
	            default:          	
	            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
	            viewHolder = new ViewHolderPublikasi(view);
	            break;
	         }
	        return viewHolder;
	     }

	    private void configureViewHolder1(ViewHolderRenungan vh1, int position) {
	}

		/**
		 * Fills a publication row from the entry at position. The entry must be non-null, which
		 * getItemViewType ensures for PUBLIKASI rows. Its nid, thumbnail_url, namapublikasi and
		 * tanggal must also be non-null, because their methods are called directly.
		 */
		private void configureViewHolder2(ViewHolderPublikasi vh2, int position) {
			// The title and publication name may hold HTML, and html2text turns them into plain
			// text.
			vh2.judul.setText(html2text(mainActivity.artikel.get(position).Judul));
			vh2.nid.setText(mainActivity.artikel.get(position).nid.toString());
			vh2.namapublikasi.setText(html2text(mainActivity.artikel.get(position).namapublikasi));
			ImageView thumbnail = vh2.thumbnail;
			final String thumbnailUrl = mainActivity.artikel.get(position).thumbnail_url.toString();
			final String nama_publikasi = mainActivity.artikel.get(position).namapublikasi.toString();
			// A recycled row drops the image and the pending load of the item it showed before.
			Picasso.with(mainActivity.getActivity()).cancelRequest(thumbnail);
			thumbnail.setImageDrawable(null);
			// Both fallback chains match names exactly and case-sensitively. A name not listed
			// sets no image, so the row shows none.
			if (thumbnailUrl.equals("")) {
				// no thumbnail: fall back to the publication's bundled image
				if (nama_publikasi.equals("e-RH")) {
					vh2.thumbnail.setImageResource(R.drawable.erh);
				} else if (nama_publikasi.equals("e-SH")) {
					vh2.thumbnail.setImageResource(R.drawable.esh);
				} else if (nama_publikasi.equals("Berita PESTA")) {
					vh2.thumbnail.setImageResource(R.drawable.pesta);
				} else if (nama_publikasi.equals("Berita YLSA")) {
					vh2.thumbnail.setImageResource(R.drawable.ylsa);
				} else if (nama_publikasi.equals("e-BinaAnak")) {
					vh2.thumbnail.setImageResource(R.drawable.binaanak);
				} else if (nama_publikasi.equals("e-BinaSiswa")) {
					vh2.thumbnail.setImageResource(R.drawable.binasiswa);
				} else if (nama_publikasi.equals("Bio-Kristi")) {
					vh2.thumbnail.setImageResource(R.drawable.biokristi);
				} else if (nama_publikasi.equals("e-Buku")) {
					vh2.thumbnail.setImageResource(R.drawable.buku);
				} else if (nama_publikasi.equals("e-Humor")) {
					vh2.thumbnail.setImageResource(R.drawable.humor);
				} else if (nama_publikasi.equals("e-JEMMi")) {
					vh2.thumbnail.setImageResource(R.drawable.jemmi);
				} else if (nama_publikasi.equals("e-Konsel")) {
					vh2.thumbnail.setImageResource(R.drawable.konsel);
				} else if (nama_publikasi.equals("e-Leadership")) {
					vh2.thumbnail.setImageResource(R.drawable.leadership);
				} else if (nama_publikasi.equals("e-Penulis")) {
					vh2.thumbnail.setImageResource(R.drawable.penulis);
				} else if (nama_publikasi.equals("e-Reformed")) {
					vh2.thumbnail.setImageResource(R.drawable.reformed);
				} else if (nama_publikasi.equals("e-Wanita")) {
					vh2.thumbnail.setImageResource(R.drawable.wanita);
				} else if (nama_publikasi.equals("ICW - Buletin Internet")) {
					vh2.thumbnail.setImageResource(R.drawable.i_c_w);
				} else if (nama_publikasi.equals("e-Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.doa);
				} else if (nama_publikasi.equals("OpenDoors - Pokok Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.opendoors);
				} else if (nama_publikasi.equals("40 Hari Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
				} else if (nama_publikasi.equals("KADOS - Pokok Doa")) {
					vh2.thumbnail.setImageResource(R.drawable.kados);
				} else if (nama_publikasi.equals("KISAH")) {
					vh2.thumbnail.setImageResource(R.drawable.kisah);
				}
			} else {
				// The extension is whatever follows the last dot, compared case-sensitively.
				// "foto.jpg" loads from the network, while "foto.JPG" or "foto.png?w=1" fall back
				// to the bundled image. A URL with no dot keeps the whole string, which also falls
				// back.
				final String extension = thumbnailUrl.substring(thumbnailUrl.lastIndexOf('.') + 1);
				if (!extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("png")) {
					// not a supported image: fall back to the publication's bundled image
					if (nama_publikasi.equals("e-RH")) {
						vh2.thumbnail.setImageResource(R.drawable.erh);
					} else if (nama_publikasi.equals("e-SH")) {
						vh2.thumbnail.setImageResource(R.drawable.esh);
					} else if (nama_publikasi.equals("Berita PESTA")) {
						vh2.thumbnail.setImageResource(R.drawable.pesta);
					} else if (nama_publikasi.equals("Berita YLSA")) {
						vh2.thumbnail.setImageResource(R.drawable.ylsa);
					} else if (nama_publikasi.equals("e-BinaAnak")) {
						vh2.thumbnail.setImageResource(R.drawable.binaanak);
					} else if (nama_publikasi.equals("e-BinaSiswa")) {
						vh2.thumbnail.setImageResource(R.drawable.binasiswa);
					} else if (nama_publikasi.equals("Bio-Kristi")) {
						vh2.thumbnail.setImageResource(R.drawable.biokristi);
					} else if (nama_publikasi.equals("e-Buku")) {
						vh2.thumbnail.setImageResource(R.drawable.buku);
					} else if (nama_publikasi.equals("e-Humor")) {
						vh2.thumbnail.setImageResource(R.drawable.humor);
					} else if (nama_publikasi.equals("e-JEMMi")) {
						vh2.thumbnail.setImageResource(R.drawable.jemmi);
					} else if (nama_publikasi.equals("e-Konsel")) {
						vh2.thumbnail.setImageResource(R.drawable.konsel);
					} else if (nama_publikasi.equals("e-Leadership")) {
						vh2.thumbnail.setImageResource(R.drawable.leadership);
					} else if (nama_publikasi.equals("e-Penulis")) {
						vh2.thumbnail.setImageResource(R.drawable.penulis);
					} else if (nama_publikasi.equals("e-Reformed")) {
						vh2.thumbnail.setImageResource(R.drawable.reformed);
					} else if (nama_publikasi.equals("e-Wanita")) {
						vh2.thumbnail.setImageResource(R.drawable.wanita);
					} else if (nama_publikasi.equals("ICW - Buletin Internet")) {
						vh2.thumbnail.setImageResource(R.drawable.i_c_w);
					} else if (nama_publikasi.equals("e-Doa")) {
						vh2.thumbnail.setImageResource(R.drawable.doa);
					} else if (nama_publikasi.equals("OpenDoors - Pokok Doa")) {
						vh2.thumbnail.setImageResource(R.drawable.opendoors);
					} else if (nama_publikasi.equals("40 Hari Doa")) {
						vh2.thumbnail.setImageResource(R.drawable.empatpuluhharidoa);
					} else if (nama_publikasi.equals("KADOS - Pokok Doa")) {
						vh2.thumbnail.setImageResource(R.drawable.kados);
					} else if (nama_publikasi.equals("KISAH")) {
						vh2.thumbnail.setImageResource(R.drawable.kisah);
					}
				} else {
					// Picasso fetches the image asynchronously, scales it to the view's measured
					// size and crops the overflow from the center.
					Picasso.with(mainActivity.getActivity()).load(mainActivity.artikel.get(position).thumbnail_url).centerCrop().fit().into(thumbnail);
				}
			}
			thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			// Java uses "in" as the language code for Indonesian, so day and month names come out
			// in Indonesian.
			Locale locale = new Locale("in", "ID");
			if (!mainActivity.artikel.get(position).tanggal.equals("")) {
				// If tanggal does not parse as yyyy-MM-dd, the date text shows it as it is.
				try {
					Date strdate = new SimpleDateFormat("yyyy-MM-dd").parse(mainActivity.artikel.get(position).tanggal);
					Calendar cal = Calendar.getInstance();
					cal.setTime(strdate);
					// One day is added to the parsed date before it is shown. Calendar carries
					// over month and year ends, so the last day of a month displays as the first
					// day of the next.
					cal.add(Calendar.DATE, 1);
					Date convertedDate = cal.getTime();
					// The pattern gives the full weekday name, a two-digit day, the full month
					// name and a four-digit year.
					vh2.tanggal.setText(tampilkanTanggalDanWaktu(convertedDate, "EEEE, dd MMMM yyyy", locale));
				} catch (Exception ex) {
					vh2.tanggal.setText(mainActivity.artikel.get(position).tanggal);
				}
			} else
				vh2.tanggal.setText("");

		}

	/**
	 * Formats date with the pattern in locale, or in the default locale when locale is null. A new
	 * formatter is built on every call.
	 */
	protected static String tampilkanTanggalDanWaktu(final java.util.Date date, final String format, final Locale locale) {
		final java.text.SimpleDateFormat df;
		if (locale == null)
			df = new java.text.SimpleDateFormat(format);
		else
			df = new java.text.SimpleDateFormat(format, locale);
		return df.format(date);
	}

	public static String html2text(String html) {
		// Jsoup parses the input as a document and returns its text with tags dropped, entities
		// decoded and whitespace collapsed. For example, "<b>Hi</b> &amp; bye" becomes "Hi & bye".
		return Jsoup.parse(html).text();
	}
		
		
	      public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
	        this.mOnLoadMoreListener = onLoadMoreListener;
	    }
	
	
	 @Override
	    public int getItemCount() {
			// A list that has not been created yet counts as empty, so no row is bound before data
			// arrives.
			return mainActivity.artikel == null ? 0 : mainActivity.artikel.size();
	    }
	      /**
	       * Call this after the requested page has been added, so that the next approach to the
	       * end can request another.
	       */
	      public void setLoaded() {
	        isLoading = false;
	    }

	    @Override
	    public int getItemViewType(int position) {
			int type = 0;
			// A null entry is the placeholder for the loading row. Checking for it first avoids
			// reading namapublikasi from null.
			if (mainActivity.artikel.get(position) != null) {
				// Only an exact match on "RenunganHarian" gives the renungan layout. Any other
				// non-null entry becomes a publication row.
				if (mainActivity.artikel.get(position).namapublikasi.toString().equals("RenunganHarian")) {
					return RENUNGAN;
				}
			}

	       	type = mainActivity.artikel.get(position) == null ? VIEW_TYPE_LOADING : PUBLIKASI;
	        return type;
	    }


}
