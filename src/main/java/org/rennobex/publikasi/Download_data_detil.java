package org.rennobex.publikasi;

/**
 * Download_data for one article's details (ShowArtikel).
 */
public class Download_data_detil extends Download_data {

	public interface download_complete extends Download_data.download_complete {
	}

	Download_data_detil(download_complete caller) {
		super(caller);
	}
}
