package org.rennobex.publikasi;

/**
 * Download_data for the ROC devotional: hands the body to caller.get_data_roc.
 */
public class Download_data_ROC extends Download_data {

	public interface download_complete {
		void get_data_roc(String data);
	}

	Download_data_ROC(final download_complete caller) {
		super(new Download_data.download_complete() {
			@Override
			public void get_data(String data) {
				caller.get_data_roc(data);
			}
		});
	}
}
