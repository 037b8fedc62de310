/*
 * Shows one row per entry of the fragment's artikel list in a ListView. The title and publication
 * name are stripped of HTML, the date text is copied, and a thumbnail is chosen. A thumbnail URL
 * ending in jpg or png is loaded with Picasso; any other URL, or none, falls back to a bundled
 * drawable picked by exact publication name. The adapter keeps no copy of the data and reads
 * mainActivity.artikel on every call. The nested AsyncTask downloads and decodes one bitmap off
 * the UI thread and then sets it on its ImageView.
 */
package org.rennobex.publikasi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.format.DateFormat;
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

import org.jsoup.Jsoup;

/**
 * Rows are identified only by position: getItem returns null and getItemId returns 0, so callers
 * must index mainActivity.artikel themselves.
 */
public class ListAdapter4FrontArtikel extends BaseAdapter {
	private String[] data;
	private Activity activity;
	/**
	 * The fragment whose artikel list is the only data source; getCount and getView read it live,
	 * so edits to it show only after the adapter is notified.
	 */
	MainActivity.PlaceholderFragment mainActivity;
	
	ListAdapter4FrontArtikel(MainActivity.PlaceholderFragment act){
		mainActivity=act;
	}

	@Override
	public int getCount() {
		// A null artikel list throws here rather than counting as empty.
		return mainActivity.artikel.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
    /**
     * Caches a row's child views after one findViewById pass; it is stored as the row's tag so
     * recycled rows skip the lookups.
     */
    static class ViewHolderItem {
        TextView judul;
        TextView nid;
        TextView namapublikasi;
        TextView tanggal;
        ImageView thumbnail;
    }
    @Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		 View vi = convertView;
	        // A fresh holder is built on every call, but for a recycled row it is replaced by the
	        // one stored in that row's tag.
	        ViewHolderItem viewHolder = new ViewHolderItem();
		if (convertView == null) {
             LayoutInflater inflater = (LayoutInflater) mainActivity.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             // A null parent means the cell root's layout parameters are not resolved against the
             // ListView.
             vi = inflater.inflate(R.layout.cell, null);
             viewHolder.judul=(TextView) vi.findViewById(R.id.name);
            viewHolder.nid=((TextView) vi.findViewById(R.id.nid));
             viewHolder.thumbnail=((ImageView) vi.findViewById(R.id.list_image));
             viewHolder.tanggal=(TextView) vi.findViewById(R.id.tanggal);
             viewHolder.namapublikasi=(TextView) vi.findViewById(R.id.nama_publikasi);
             vi.setTag(viewHolder);
         }	
		 else {
             viewHolder = (ViewHolderItem) convertView.getTag();
          }
		
		viewHolder.namapublikasi.setText(html2text(mainActivity.artikel.get(position).namapublikasi));
		viewHolder.judul.setText(html2text(mainActivity.artikel.get(position).Judul));
		DateFormat.getDateFormat(vi.getContext());
		// Both branches write the text, so a recycled row never keeps the date of the item it
		// showed before.
		if(!mainActivity.artikel.get(position).tanggal.equals("")){
	          viewHolder.tanggal.setText(mainActivity.artikel.get(position).tanggal);
	        }
	        else{
	          viewHolder.tanggal.setText("");
	        }
		ImageView imgv= viewHolder.thumbnail;
		String link=mainActivity.artikel.get(position).thumbnail_url;
		String namapublikasi=mainActivity.artikel.get(position).namapublikasi;
		// A recycled row drops the image and the pending load of the item it showed before.
		Picasso.with(mainActivity.getActivity()).cancelRequest(imgv);
		imgv.setImageDrawable(null);
		// No URL at all: the thumbnail comes only from the name table below.
		if(link.equals("")){
         // Names are matched exactly and case-sensitively. If none matches, imgv stays empty.
         if (namapublikasi.equals("e-RH")){
           imgv.setImageResource(R.drawable.erh);
         }
         else if (namapublikasi.equals("e-SH")){
           imgv.setImageResource(R.drawable.esh);
         }
         else if (namapublikasi.equals("Berita PESTA")){
           imgv.setImageResource(R.drawable.pesta);
         }
         else if (namapublikasi.equals("Berita YLSA")){
           imgv.setImageResource(R.drawable.ylsa);
         }
         else if (namapublikasi.equals("e-BinaAnak")){
           imgv.setImageResource(R.drawable.binaanak);
         }
         else if (namapublikasi.equals("e-BinaSiswa")){
           imgv.setImageResource(R.drawable.binasiswa);
         }
         else if (namapublikasi.equals("Bio-Kristi")){
           imgv.setImageResource(R.drawable.biokristi);
         }
         else if (namapublikasi.equals("e-Buku")){
           imgv.setImageResource(R.drawable.buku);
         }
         else if (namapublikasi.equals("e-Humor")){
           imgv.setImageResource(R.drawable.humor);
         }
         else if (namapublikasi.equals("e-JEMMi")){
           imgv.setImageResource(R.drawable.jemmi);
         }
         else if (namapublikasi.equals("e-Konsel")){
           imgv.setImageResource(R.drawable.konsel);
         }
         else if (namapublikasi.equals("e-Leadership")){
           imgv.setImageResource(R.drawable.leadership);
         }
         else if (namapublikasi.equals("e-Penulis")){
           imgv.setImageResource(R.drawable.penulis);
        }
        else if (namapublikasi.equals("e-Reformed")){
          imgv.setImageResource(R.drawable.reformed);
       }
       else if (namapublikasi.equals("e-Wanita")){
         imgv.setImageResource(R.drawable.wanita);
        }
         else  if (namapublikasi.equals("ICW - Buletin Internet")){
           imgv.setImageResource(R.drawable.i_c_w);
         }
         else  if (namapublikasi.equals("e-Doa")){
           imgv.setImageResource(R.drawable.doa);
         }
         else   if (namapublikasi.equals("OpenDoors - Pokok Doa")){
           imgv.setImageResource(R.drawable.opendoors);
         }
         else   if (namapublikasi.equals("40 Hari Doa")){
           imgv.setImageResource(R.drawable.empatpuluhharidoa);
         }
         else if (namapublikasi.equals("KADOS - Pokok Doa")){
           imgv.setImageResource(R.drawable.kados);
         }
         else if (namapublikasi.equals("KISAH")){
           imgv.setImageResource(R.drawable.kisah);
         }
        }
        else{
          if(link.substring(link.lastIndexOf('.')+1).equals("jpg")||link.substring(link.lastIndexOf('.')+1).equals("png")){
            // fit() waits until the ImageView is measured and sizes the request to it, and
            // centerCrop() crops the image to fill those bounds.
            Picasso.with(mainActivity.getActivity()).load(mainActivity.artikel.get(position).thumbnail_url).centerCrop().fit().into(imgv);
          }
         else if (namapublikasi.equals("e-RH")){
           imgv.setImageResource(R.drawable.erh);
         }
         else if (namapublikasi.equals("e-SH")){
           imgv.setImageResource(R.drawable.esh);
         }
         else if (namapublikasi.equals("Berita PESTA")){
           imgv.setImageResource(R.drawable.pesta);
         }
         else if (namapublikasi.equals("Berita YLSA")){
           imgv.setImageResource(R.drawable.ylsa);
         }
         else if (namapublikasi.equals("e-BinaAnak")){
           imgv.setImageResource(R.drawable.binaanak);
         }
         else if (namapublikasi.equals("e-BinaSiswa")){
           imgv.setImageResource(R.drawable.binasiswa);
         }
         else if (namapublikasi.equals("Bio-Kristi")){
           imgv.setImageResource(R.drawable.biokristi);
         }
         else if (namapublikasi.equals("e-Buku")){
           imgv.setImageResource(R.drawable.buku);
         }
         else if (namapublikasi.equals("e-Humor")){
           imgv.setImageResource(R.drawable.humor);
         }
         else if (namapublikasi.equals("e-JEMMi")){
           imgv.setImageResource(R.drawable.jemmi);
         }
         else if (namapublikasi.equals("e-Konsel")){
           imgv.setImageResource(R.drawable.konsel);
         }
         else if (namapublikasi.equals("e-Leadership")){
           imgv.setImageResource(R.drawable.leadership);
         }
         else if (namapublikasi.equals("e-Penulis")){
           imgv.setImageResource(R.drawable.penulis);
        }
        else if (namapublikasi.equals("e-Reformed")){
          imgv.setImageResource(R.drawable.reformed);
       }
       else if (namapublikasi.equals("e-Wanita")){
         imgv.setImageResource(R.drawable.wanita);
        }
         else  if (namapublikasi.equals("ICW - Buletin Internet")){
           imgv.setImageResource(R.drawable.i_c_w);
         }
         else  if (namapublikasi.equals("e-Doa")){
           imgv.setImageResource(R.drawable.doa);
         }
         else   if (namapublikasi.equals("OpenDoors - Pokok Doa")){
           imgv.setImageResource(R.drawable.opendoors);
         }
         else   if (namapublikasi.equals("40 Hari Doa")){
           imgv.setImageResource(R.drawable.empatpuluhharidoa);
         }
         else if (namapublikasi.equals("KADOS - Pokok Doa")){
           imgv.setImageResource(R.drawable.kados);
         }
         else if (namapublikasi.equals("KISAH")){
           imgv.setImageResource(R.drawable.kisah);
         }
        }
        // Picasso output is already cropped to the view's size, so FIT_XY stretches only the
        // bundled drawables to the view bounds.
        imgv.setScaleType(ImageView.ScaleType.FIT_XY);
    
        // The nid view is cleared on every bind and never shows the item's nid.
        viewHolder.nid.setText("");
  			
	 return vi;
}

	/**
	 * Parses the string as an HTML document and returns its text with tags removed, entities
	 * decoded and whitespace collapsed, e.g. "<b>Hari</b> &amp; Doa" becomes "Hari & Doa".
	 */
	public static String html2text(String html) {
	    return Jsoup.parse(html).text();
	}
	/**
	 * doInBackground runs on a worker thread and returns null after logging if opening or decoding
	 * fails. onPostExecute then runs on the UI thread, so a null result clears the image.
	 */
	private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
	    ImageView imageView;

	    public DownloadImageFromInternet(ImageView imageView) {
	        this.imageView = imageView;
	    }
	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        String imageURL = urls[0];
	        Bitmap bmp = null;
	        try {
	            // Download Image from URL
	            InputStream input = new URL(imageURL).openStream();
	            // Decode Bitmap
	            bmp = BitmapFactory.decodeStream(input);
	        } catch (Exception e) {
	            Log.e("Error Message", e.getMessage());
	            e.printStackTrace();
	        }
	        return bmp;
	    }
	    @Override
	    protected void onPostExecute(Bitmap result) {
	        imageView.setImageBitmap(result);
	    }
	}
}
